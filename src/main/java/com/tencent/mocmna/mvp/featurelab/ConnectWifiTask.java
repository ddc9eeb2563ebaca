package com.tencent.mocmna.mvp.featurelab;

import com.tencent.mna.lib.devices.WifiManagerWrapper;

import unnamed.Logger;

/**
 * Runnable that scans and then connects Wi-Fi with the given int.
 */
class ConnectWifiTask implements Runnable {
    final BluetoothWifiFragment fragment;
    final int position;

    ConnectWifiTask(BluetoothWifiFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.logWarn(" BluetoothWifiFragment -> 准备连接Wi-FI：" + this.position);
        // The scan is started first; connectWifi gets the int unchanged.
        WifiManagerWrapper.Companion.getInstance().startScan();
        WifiManagerWrapper.Companion.getInstance().connectWifi(this.position);
    }
}
