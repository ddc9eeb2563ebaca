/*
 * Reacts to the auto-acceleration switch on SettingsActivity. It saves the choice, copies it onto
 * the activity's start-app switch and reports a click event.
 */
package com.tencent.mocmna.activity;

import com.tencent.mna.ext.Config;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.vpn.ui.SwitchButton;

import unnamed.Logger;

class AutoAccSwitchListener implements SwitchButton.OnSwitchChangeListener {
    final SettingsActivity activity;

    AutoAccSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchChanged(SwitchButton button, boolean isChecked) {
        Logger.logDebug("mSwitchButtonStartApp，startApp = " + isChecked);
        // The choice is stored as the string "true" or "false" under the key startGameCtlUser.
        Config.writeConfig("startGameCtlUser", isChecked ? "true" : "false");

        activity.mSwitchButtonStartApp.setChecked(isChecked);
        // The timestamp is in whole seconds, the state is sent as "1" or "0", and the remaining
        // five fields carry -1000.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                "user_setting_auto_acc", isChecked ? "1" : "0"
                , "-1000", "-1000", "-1000", "-1000", "-1000");
    }
}
