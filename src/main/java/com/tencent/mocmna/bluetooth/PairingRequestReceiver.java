/*
 * Listens for pairing-request broadcasts for the Bluetooth screen and logs the address of each
 * requesting device. Broadcasts with any other action are logged and then ignored.
 */
package com.tencent.mocmna.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;

class PairingRequestReceiver extends BroadcastReceiver {

    final BluetoothFragment fragment;
    final String pairingAction;
    String pin = "1234";  //此处为你要连接的蓝牙设备的引脚号


    BluetoothDevice device = null;

    PairingRequestReceiver(BluetoothFragment fragment) {
        this.fragment = fragment;
        // This string is the value of BluetoothDevice.ACTION_PAIRING_REQUEST, so onReceive goes
        // past its first log only for that broadcast.
        pairingAction = "android.bluetooth.device.action.PAIRING_REQUEST"; //指定处理配对请求的action
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logWarn("pairingRequestReceiver");

        if (intent.getAction().equals(pairingAction)) {
            BluetoothDevice deviceTmp = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE); //获取配对的远程设备的信息
            // A broadcast without a device extra stops here, before any address lookup or
            // bond-state check.
            if (null == deviceTmp) {
                return;
            }
            deviceTmp.getAddress();
            Logger.logWarn("pairingRequestReceiver device = " + deviceTmp.getAddress());
            if (deviceTmp.getBondState() != BluetoothDevice.BOND_BONDED) {
                try {
                    BluetoothService connectService = fragment.controller;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
