/*
 * Positive-button handler for a confirmation dialog. For the VPN authorization type, it reports
 * the click and launches the fragment's VPN prepare intent. If that throws, it resets the
 * acceleration UI to stopped for the current network type, stops capture and logs the error. The
 * fragment's stored intent is cleared afterwards in both cases, so any later launch needs it set
 * again.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.vpn.ui.ConfirmDialog;

import unnamed.Logger;

class VpnPermissionListener implements ConfirmDialog.ConfirmDialogListener {

    final AccelerateFragment fragment;
    final ConfirmDialog dialog;
    final int actionType;

    VpnPermissionListener(AccelerateFragment fragment, ConfirmDialog dialog, int actionType) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.actionType = actionType;
    }

    @Override
    public void onPositiveClick() {
        this.dialog.dismiss();
        // Only DIALOG_VPN_AUTHORIZATION starts the VPN consent flow; other types just dismiss.
        if (this.actionType == AccelerateFragment.DIALOG_VPN_AUTHORIZATION) {
            try {
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L),
                        "vpn_permission_instruction", "1", "-1000", "-1000", "-1000", "-1000","-1000");
                // The result comes back through the fragment's onActivityResult.
                this.fragment.startActivityForResult(this.fragment.vpnPrepareIntent, AccelerateFragment.VPN_REQUEST_CODE);
            } catch (Exception localException) {
                // Any exception from the report or from the launch lands here.
                this.fragment.updateAccStateUI(false, WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
                if (this.fragment.hasPresenter()) {
                    // The fragment's stopCapture runs only when a real acceleration type was
                    // chosen; the presenter's stopCapture runs whenever a presenter exists.
                    if (this.fragment.realAccType != -1) {
                        Logger.logWarn("stopCapture");
                        this.fragment.stopCapture();
                    }
                    if(this.fragment.hasPresenter()){
                        ((AccelerateContract.AcceleratePresenter)fragment.getPresenter()).stopCapture();
                    }
                }
                Logger.logFatal("vpn authorization error:" + localException.getMessage());
            }
            // Cleared after both success and failure.
            this.fragment.vpnPrepareIntent = null;
        }
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onCancel() {
    }
}
