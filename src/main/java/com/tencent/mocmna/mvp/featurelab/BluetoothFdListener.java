/*
 * Receives the Bluetooth descriptor and, only while sIsAcc is set, posts an
 * UpdateBluetoothFdRunnable to the VPN handler thread, which checks the flag again.
 */
package com.tencent.mocmna.mvp.featurelab;

import com.tencent.mocmna.bluetooth.BluetoothService;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.HandlerThreads;

class BluetoothFdListener implements BluetoothService.FdListener  {
    final BluetoothWifiFragment fragment;

    BluetoothFdListener(BluetoothWifiFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onFdReady(int fd) {
        if (VpnStaticVariable.sIsAcc) {
            HandlerThreads.postVpn(new UpdateBluetoothFdRunnable(this,fd));
        }
    }

}
