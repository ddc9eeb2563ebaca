/*
 * Click listener that opens the vendor's dual Wi-Fi switch settings through VendorUtils, then
 * reports the click.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.manufacturer.VendorUtils;

class SwitchWifiClickListener implements View.OnClickListener {
    final DualWifiFragment fragment;

    SwitchWifiClickListener(DualWifiFragment dualWifiFragment) {
        fragment = dualWifiFragment;
    }

    @Override
    public void onClick(View v) {
        VendorUtils.openDualWifiSwitchActivity();
        // The timestamp is in whole seconds, and the event is sent even if the settings screen
        // does not open.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                "dualsetting_switch_wifi_setting", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
    }
}
