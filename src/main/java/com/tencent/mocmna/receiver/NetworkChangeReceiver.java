/*
 * Logs each received broadcast's action and passes the intent, with the application context rather
 * than the short-lived receiver context, to NetworkMonitor.
 */
package com.tencent.mocmna.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;
import unnamed.NetworkMonitor;

public class NetworkChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logWarn("NetworkChangeReceiver onReceive:" + intent.getAction());
        NetworkMonitor.onNetworkChanged(context.getApplicationContext(),intent);
    }
}
