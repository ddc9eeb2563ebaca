/*
 * Logout button handler that reports a logout click stamped in epoch seconds and then hands off to
 * the settings activity's startLogout.
 */
package com.tencent.mocmna.activity;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;

// Logout button click.
class SettingsLogoutListener implements View.OnClickListener {

    private final SettingsActivity activity;

    SettingsLogoutListener(SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View view) {
        MnaReportHelper.reportClickEvent(
                String.valueOf(System.currentTimeMillis() / 1000),
                "logout", "1", "-1000", "-1000",
                "-1000", "-1000", "-1000");
        activity.startLogout();
    }
}
