/*
 * Click listener on DualWifiFragment that explains a failed Wi-Fi SSID lookup, choosing the
 * reminder text by whether fine location permission is granted.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

import com.tencent.mna.utils.others.PermissionUtils;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.R;

class PermissionClickListener implements View.OnClickListener {
    final DualWifiFragment fragment;

    PermissionClickListener(DualWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Without ACCESS_FINE_LOCATION the first message is shown; with it granted, the
        // alternative message is used. Both strings are read through the application context.
        if (!PermissionUtils.verifyPermission(this.fragment.getActivity(), "android.permission.ACCESS_FINE_LOCATION")) {
            this.fragment.showReminderDialog(MnaContext.INSTANCE.getApplicationContext().getString(R.string.wifi_ssid_get_failed_reminder_msg));
        } else {
            this.fragment.showReminderDialog(MnaContext.INSTANCE.getApplicationContext().getString(R.string.wifi_ssid_get_failed_reminder_msg1));
        }
    }
}
