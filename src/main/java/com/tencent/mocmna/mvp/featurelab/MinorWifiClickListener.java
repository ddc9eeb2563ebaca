/*
 * Click listener that opens the vendor's auxiliary Wi-Fi settings screen through VendorUtils, then
 * reports the click.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.manufacturer.VendorUtils;

class MinorWifiClickListener implements View.OnClickListener{
    final DualWifiFragment fragment;

    MinorWifiClickListener(DualWifiFragment dualWifiFragment) {
        fragment = dualWifiFragment;
    }

    @Override
    public void onClick(View v) {
        VendorUtils.openMinorWifiSettingActivity();
        // The event is reported after the settings call returns, with the click time in whole
        // seconds.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                "dualsetting_minor_wifi_setting", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
    }
}
