/*
 * Opens the system Wi-Fi settings when clicked. On models the vendor check accepts it uses a dual
 * Wi-Fi settings action, and elsewhere the standard action, starting the activity from the
 * application context rather than the dialog.
 */
package com.tencent.vpn.ui;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.tencent.mna.lib.utils.apk.APKUtils;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mocmna.framework.MnaContext;

class WifiSettingsClickListener implements View.OnClickListener {
    final ModeSelectDialog dialog;

    WifiSettingsClickListener(ModeSelectDialog owner) {
        dialog = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            if (VendorUtils.isModelSurportForXiaomi()) {
                Intent intent;
                // Above API 28 one action string is used; API 28 and below get a different one.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    intent = new Intent("android.settings.DUAL_WIFI.WIFI_SETTINGS");
                } else {
                    intent = new Intent("com.mi.emapal.DUAL_WIFI_CONFIG");
                }
                APKUtils.startIntent(MnaContext.INSTANCE.getApplicationContext(), intent);
            } else {
                Intent intent = new Intent("android.settings.WIFI_SETTINGS");
                APKUtils.startIntent(MnaContext.INSTANCE.getApplicationContext(), intent);
            }
        } catch (Exception ex) {
            // Any exception from the vendor check or from starting the intent is caught and
            // answered with a short toast.
            Toast.makeText(MnaContext.INSTANCE.getApplicationContext(), "\u8bf7\u5728\u7cfb\u7edf\u8bbe\u7f6e\u4e2d\u8fdb\u884c\u8bbe\u7f6e", Toast.LENGTH_SHORT).show();
        }
    }
}
