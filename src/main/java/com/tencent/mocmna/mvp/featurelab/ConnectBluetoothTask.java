/*
 * Runnable that checks a Bluetooth MAC address and starts a connection to that device through the
 * owning fragment's adapter and helper. An invalid address posts a toast task to the UI thread and
 * stops. A valid one marks the fragment as connecting, posts a connect-start report to the UI
 * thread, then disconnects and connects with false as the second argument, matching the
 * secure:false log line.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.bluetooth.BluetoothDevice;

import com.tencent.mna.utils.network.NetworkUtil;

import unnamed.Logger;

class ConnectBluetoothTask implements Runnable {
    final BluetoothWifiFragment fragment;
    final String deviceName;
    final String macAddress;

    ConnectBluetoothTask(BluetoothWifiFragment fragment, String macAddress, String deviceName) {
        this.fragment = fragment;
        this.macAddress = macAddress;
        this.deviceName = deviceName;
    }

    @Override // java.lang.Runnable
    public void run() {
        Logger.logWarn(" BluetoothWifiFragment -> 准备连接蓝牙：" + this.macAddress);
        try {
            Logger.logWarn("bluetooth connectBluetoothDevice " + this.macAddress + ", secure:" + false);
            // The check comes before getRemoteDevice, so a malformed address ends here with a
            // toast instead of reaching the adapter.
            if (!NetworkUtil.isValidMac(this.macAddress)) {
                Logger.logWarn(" BluetoothWifiFragment -> 蓝牙地址不合法");
                this.fragment.getActivity().runOnUiThread(new InvalidMacToastTask(this));
                return;
            }
            BluetoothDevice device = this.fragment.bluetoothAdapter.getRemoteDevice(this.macAddress);
            Logger.logWarn(" BluetoothWifiFragment -> 开始连接蓝牙：" + device);
            if (this.fragment.bluetoothHelper.isConnected()) {
                this.fragment.bluetoothHelper.disconnect();
            }
            // This is set before connecting so that DeviceItemClickListener turns away further
            // taps. Nothing in this method clears it, and the catch below does not clear it
            // either.
            this.fragment.isBluetoothConnecting = true;
            Logger.logWarn(" BluetoothWifiFragment -> isConnectBluetooth：connectBluetoothDevice" + this.fragment.isBluetoothConnecting);
            this.fragment.getActivity().runOnUiThread(new ReportConnectStartTask(this));
            this.fragment.bluetoothHelper.disconnect();
            this.fragment.bluetoothHelper.connect(device, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
