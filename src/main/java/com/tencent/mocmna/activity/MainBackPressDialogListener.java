/*
 * Handles the exit confirmation dialog: each button dismisses the dialog, yes and no also report a
 * click event stamped in epoch seconds, and only yes finishes the main activity.
 */
package com.tencent.mocmna.activity;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mna.report.MnaReportHelper;

// Confirmation dialog when press back key to exit app.
class MainBackPressDialogListener implements OnDialogListener {

    private final MainActivity activity;
    private final CustomDialog dialog;

    MainBackPressDialogListener(MainActivity mainActivity, CustomDialog d) {
        activity = mainActivity;
        dialog = d;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        MnaReportHelper.reportClickEvent(
                String.valueOf(System.currentTimeMillis() / 1000),
                "on_back_press_yes", "1", "-1000", "-1000",
                "-1000", "-1000", "-1000");
        // The dialog is dismissed first so it is not left attached to the finishing activity's
        // window.
        activity.finish();
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
        MnaReportHelper.reportClickEvent(
                String.valueOf(System.currentTimeMillis() / 1000),
                "on_back_press_no", "1", "-1000", "-1000",
                "-1000", "-1000", "-1000");
    }

    @Override
    public void onCloseClick() {
        // Closing only dismisses, with no report and no exit.
        dialog.dismiss();
    }
}
