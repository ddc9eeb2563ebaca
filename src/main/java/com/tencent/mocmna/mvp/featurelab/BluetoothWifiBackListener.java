/*
 * Click listener that forwards a click to the held BluetoothWifiActivity's onBackPressed, so the
 * button behaves like the system back key.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

class BluetoothWifiBackListener implements View.OnClickListener {

    final BluetoothWifiActivity activity;

    BluetoothWifiBackListener(BluetoothWifiActivity bluetoothWifiActivity) {
        activity = bluetoothWifiActivity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
