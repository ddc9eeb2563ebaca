package com.tencent.mocmna.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import unnamed.Logger;

/**
 * Wi-Fi connection listener of the application: register/unregister one shared receiver that keeps
 * whether Wi-Fi is connected (from the Wi-Fi state broadcasts).
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private static NetworkChangeReceiver receiver;
    private static volatile boolean wifiConnected;

    public static synchronized void register(Context context) {
        if (receiver != null || context == null) {
            return;
        }
        receiver = new NetworkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    public static synchronized void unregister(Context context) {
        if (receiver == null || context == null) {
            return;
        }
        try {
            context.getApplicationContext().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            Logger.logWarn("NetworkChangeReceiver unregister:" + e.getMessage());
        }
        receiver = null;
    }

    public static boolean isWifiConnected() {
        return wifiConnected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            int state = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN);
            if (state == WifiManager.WIFI_STATE_DISABLED) {
                wifiConnected = false;
            }
        } else if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            wifiConnected = info != null && info.isConnected();
        }
        Logger.logWarn("wifi state " + intent.getAction() + " connected:" + wifiConnected);
    }
}
