/*
 * Dialog handler for a switch-guide prompt. Every button dismisses it, the positive one opens the
 * "switch_guide" route, and the positive and negative ones report which was clicked.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.ui.SecondDialog;

class SwitchGuideDialogListener implements SecondDialog.OnClickBottomListener {

    final AccelerateFragment fragment;
    final SecondDialog dialog;

    SwitchGuideDialogListener(AccelerateFragment fragment, SecondDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        MnaRouter.INSTANCE.open("switch_guide");
        MnaReportHelper.reportClickEventWithName("switch_acc_diag_yes", "-1000");
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
        MnaReportHelper.reportClickEventWithName("switch_acc_diag_no", "-1000");
    }

    @Override
    public void onCloseClick() {
        // Closing sends no report.
        dialog.dismiss();
    }
}
