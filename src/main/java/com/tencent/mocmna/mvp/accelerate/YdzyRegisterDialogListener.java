/*
 * Buttons for the Ydzy register dialog. Positive starts right-acceleration for the configured
 * register app, negative goes on to launch the game, and close only dismisses.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.ui.SecondDialog;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AppListManager;

class YdzyRegisterDialogListener implements SecondDialog.OnClickBottomListener {
    final AccelerateFragment fragment;
    final SecondDialog dialog;

    YdzyRegisterDialogListener(AccelerateFragment fragment, SecondDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        // The flag and current app are set before startRightAcc, so it starts with the register
        // app selected.
        VpnStaticVariable.sIsStartRightAcc = true;
        AppListManager.INSTANCE.setCurrentApp(RightAccConfig.INSTANCE.getYDZYRegisterAccAppid());
        fragment.startRightAcc();
        MnaReportHelper.reportClickEventWithName("ydzy_register_diag_yes", "-1000");
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
        // Declining continues to the game launch without right-acceleration.
        fragment.postLaunchGame();
        MnaReportHelper.reportClickEventWithName("ydzy_register_diag_no", "-1000");
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
    }
}
