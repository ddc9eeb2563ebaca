package com.tencent.mocmna.mvp.featurelab;

import com.tencent.mna.lib.devices.WifiManagerWrapper;

import unnamed.Logger;

/**
 * Runnable that scans and then connects Wi-Fi with the given network id.
 */
class ConnectWifiTask implements Runnable {
    final BluetoothWifiFragment fragment;
    final int networkId;

    ConnectWifiTask(BluetoothWifiFragment fragment, int networkId) {
        this.fragment = fragment;
        this.networkId = networkId;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.logWarn(" BluetoothWifiFragment -> 准备连接Wi-FI：" + this.networkId);
        // The scan is started first; connectWifi gets the network id unchanged.
        WifiManagerWrapper.Companion.getInstance().startScan();
        WifiManagerWrapper.Companion.getInstance().connectWifi(this.networkId);
    }
}
