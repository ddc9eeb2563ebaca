/*
 * Starts the CapCapture VPN service with the current app, the single-Wi-Fi flag and the
 * acceleration mode as intent extras, after handing CapCapture the service's delayHandler for its
 * messages, then records the VPN start times.
 */
package com.tencent.mocmna.service;

import android.content.Intent;
import android.os.Build;

import com.tencent.mna.update.SpecialModelUtils;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.vpn.service.CapCapture;

// Starts the CapCapture VPN service for the current app
class CapCaptureStarter implements Runnable {
    final AccSpeedService service;

    CapCaptureStarter(AccSpeedService service) {
        this.service = service;
    }

    @Override
    public void run() {
        CapCapture.setClientHandler(service.delayHandler);
        service.vpnServiceIntent = new Intent(service, CapCapture.class)
                .putExtra("currentAccAppInfo", VpnStaticVariable.sAccSpeedServiceAppInfo)
                .putExtra("isSingleWiFiAcc", service.isSingleWiFiAcc)
                .putExtra("accType", service.accType);
        // Devices matched by isAsusDevice always use startService; other devices use
        // startForegroundService on Android 8.0 (API 26) and above, where a service started from
        // the background must be started as a foreground service.
        if (SpecialModelUtils.isAsusDevice()) {
            service.startService(service.vpnServiceIntent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                service.startForegroundService(service.vpnServiceIntent);
            } else {
                service.startService(service.vpnServiceIntent);
            }
        }
        VpnStaticVariable.sStartVpnTime = System.currentTimeMillis();
        VpnStaticVariable.sLongTimeUseCloseVpnTime = System.currentTimeMillis();
    }
}
