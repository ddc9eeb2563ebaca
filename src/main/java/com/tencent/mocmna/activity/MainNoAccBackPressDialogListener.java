/*
 * Only reports the yes or no choice in the back-press dialog, stamped in epoch seconds; unlike
 * MainBackPressDialogListener it neither dismisses the dialog nor finishes the activity itself.
 */
package com.tencent.mocmna.activity;

import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mna.report.MnaReportHelper;

// Reports the choice in the back-press dialog shown without acceleration.
class MainNoAccBackPressDialogListener implements OnDialogListener {

    private final MainActivity activity;

    MainNoAccBackPressDialogListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onPositiveClick() {
        MnaReportHelper.reportClickEvent(
                String.valueOf(System.currentTimeMillis() / 1000),
                "noacc_on_back_press_yes", "1", "-1000", "-1000",
                "-1000", "-1000", "-1000");
    }

    @Override
    public void onNegtiveClick() {
        MnaReportHelper.reportClickEvent(
                String.valueOf(System.currentTimeMillis() / 1000),
                "noacc_on_back_press_no", "1", "-1000", "-1000",
                "-1000", "-1000", "-1000");
    }

    /**
     * Closing is not reported.
     */
    @Override
    public void onCloseClick() {

    }
}
