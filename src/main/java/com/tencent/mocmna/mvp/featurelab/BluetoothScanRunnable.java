/*
 * Restarts Bluetooth discovery for the fragment, logging the connected device and the number of
 * stored MNA devices first.
 */
package com.tencent.mocmna.mvp.featurelab;

import unnamed.Logger;

class BluetoothScanRunnable implements Runnable {
    final BluetoothWifiFragment fragment;

    BluetoothScanRunnable(BluetoothWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        Logger.logWarn(" BluetoothWifiFragment -> 获取当前设备正在配对的蓝牙信息:" + fragment.bluetoothHelper.getConnectedDevice());
        Logger.logWarn(" BluetoothWifiFragment -> 开始扫描……");
        Logger.logWarn(" BluetoothWifiFragment -> 获取已经配对的MNA蓝牙:" + fragment.deviceConfigMap.size());
        // Cancelling first means startDiscovery begins a fresh scan even if one is already
        // running.
        fragment.bluetoothHelper.cancelDiscovery();
        fragment.bluetoothHelper.startDiscovery(fragment.getContext());
        fragment.bluetoothHelper.getConnectedDevice();
    }
}
