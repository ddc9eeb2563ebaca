/*
 * Handles a confirmation dialog's buttons. A positive click dismisses the dialog, reports the
 * click and starts the stored intent for a result with request code 0; negative and cancel do
 * nothing here.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.vpn.ui.ConfirmDialog;

class VpnPermissionCallback implements ConfirmDialog.ConfirmDialogListener {
    final AccelerateManager owner;
    final ConfirmDialog dialog;
    final Context activity;
    final Intent intent;

    VpnPermissionCallback(AccelerateManager owner, ConfirmDialog dialog, Context activity, Intent intent) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void onNegativeClick() {
    }

    @Override
    public void onPositiveClick() {
        this.dialog.dismiss();
        try {
            // The report and the launch share one try, so a failing report skips the launch. A
            // Context that is not an Activity fails the cast and is only logged.
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "vpn_permission_instruction", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            ((Activity) this.activity).startActivityForResult(this.intent, 0);
        } catch (Exception e) {
            Logger.logFatal("AccelerateManager:::startActivityForResult failed:" + e.getMessage());
        }
    }

    @Override
    public void onCancel() {
    }
}
