/*
 * Listener for the dual Wi-Fi switch. It saves the new state to preferences, mirrors it onto the
 * fragment's featureSwitch, and reports the change as a click event with "1" for on and "0" for
 * off.
 */
package com.tencent.mocmna.mvp.featurelab;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.vpn.ui.SwitchButton;
import com.tencent.mocmna.utils.CacheUtils;

import unnamed.Logger;

class DualWifiSwitchListener implements SwitchButton.OnSwitchChangeListener {

    final DualWifiFragment fragment;

    DualWifiSwitchListener(DualWifiFragment dualWifiFragment) {
        fragment = dualWifiFragment;
    }

    @Override
    public void onSwitchChanged(SwitchButton button, boolean isChecked) {
        Logger.logDebug("mSwitchButtonStartApp，startApp = " + isChecked);
        // Stored in the preference_setting file under the key preference_setting_dual_wifi.
        CacheUtils.putBoolean(fragment.getActivity(), "preference_setting", "preference_setting_dual_wifi", isChecked);
        fragment.featureSwitch.setChecked(isChecked);
        // Turning the switch on also disables featureSwitch. Turning it off leaves featureSwitch's
        // enabled state as it was.
        if (isChecked) {
            fragment.featureSwitch.setEnabled(false);
        }

        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                "dual_wifi_switch", isChecked ? "1" : "0", "-1000", "-1000", "-1000", "-1000", "-1000");
    }
}
