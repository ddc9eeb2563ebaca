/*
 * Handles the logout confirmation dialog: yes dismisses, reports logout_yes, runs LoginManager's
 * checkLogin and finishes the settings screen; no dismisses and reports logout_no; close only
 * dismisses.
 */
package com.tencent.mocmna.activity;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.framework.login.LoginManager;

// Confirmation dialog action.
class SettingsLogoutDialogListener implements OnDialogListener {

    private final SettingsActivity activity;
    private final CustomDialog dialog;

    SettingsLogoutDialogListener(SettingsActivity settingsActivity, CustomDialog d) {
        activity = settingsActivity;
        dialog = d;
    }

    @Override
    public void onPositiveClick() {
        // The dialog is dismissed before finishing so it is not left on the finishing activity's
        // window.
        dialog.dismiss();
        MnaReportHelper.reportClickEvent(
                String.valueOf(System.currentTimeMillis() / 1000),
                "logout_yes", "1", "-1000",
                "-1000", "-1000", "-1000", "-1000");
        LoginManager.INSTANCE.checkLogin();
        activity.finish();
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
        MnaReportHelper.reportClickEvent(
                String.valueOf(System.currentTimeMillis() / 1000),
                "logout_no", "1", "-1000",
                "-1000", "-1000", "-1000", "-1000");
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
    }
}
