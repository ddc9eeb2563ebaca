/*
 * Click listener that opens the system Wi-Fi settings. If starting that screen throws, it shows a
 * toast asking the user to set it in system settings. The click is reported in both cases.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import com.tencent.mna.lib.utils.apk.APKUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.framework.MnaContext;

class WifiSettingsClickListener implements View.OnClickListener {

    final DualWifiFragment fragment;

    WifiSettingsClickListener(DualWifiFragment dualWifiFragment) {
        fragment = dualWifiFragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // The application context is used, so the call does not depend on the fragment being
            // attached.
            APKUtils.startIntent(MnaContext.INSTANCE.getApplicationContext(), new Intent(Settings.ACTION_WIFI_SETTINGS));
        } catch (Exception e) {
            Toast.makeText(MnaContext.INSTANCE.getApplicationContext(), "请在系统设置中进行设置", Toast.LENGTH_SHORT).show();
        }
        // Runs after the try/catch, so the event is reported whether or not the settings screen
        // opened.
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                "dualsetting_major_wifi_setting", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
    }
}
