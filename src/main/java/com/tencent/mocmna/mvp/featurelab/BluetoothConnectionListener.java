/*
 * Handles Bluetooth connection callbacks by writing straight into BluetoothWifiFragment's shared
 * state. A failure clears isBluetoothConnecting, and an error goes to showBluetoothError. Any
 * other message may restart discovery. When info carries a device address, the matching deviceList
 * entries are marked connected and refreshDeviceList redraws the list.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.bluetooth.BluetoothCallback;
import com.tencent.mocmna.bluetooth.BluetoothService;

import unnamed.Logger;

class BluetoothConnectionListener implements BluetoothCallback {

    final BluetoothWifiFragment fragment;

    BluetoothConnectionListener(BluetoothWifiFragment fragment) {
this.fragment = fragment;
    }
    @Override
    public void onMessage(int what, int currentState, int originState, Object info) {
        Logger.logWarn(" BluetoothWifiFragment -> 蓝牙连接结果：what:" + what + ";currentState:" + currentState + ";originState:" + originState + ";info:" + info);
        if (BluetoothService.MESSAGE_FAILED == what) {
            fragment.isBluetoothConnecting = false;
            Logger.logWarn(" BluetoothWifiFragment -> isConnectBluetooth：MESSAGE_FAILED" + fragment.isBluetoothConnecting);
        } else if (BluetoothService.MESSAGE_ERROR == what) {
            fragment.showBluetoothError();
        } else {
            // A connected state or any negative state ends the connecting phase, and discovery is
            // started again for the fragment's context.
            if (currentState == BluetoothService.STATE_CONNECTED || currentState < 0){ //如果状态等于连接或者小于0，直接置为false
                fragment.isBluetoothConnecting = false;
                Logger.logWarn(" BluetoothWifiFragment -> isConnectBluetooth：STATE_CONNECTED"+ fragment.isBluetoothConnecting);
                fragment.bluetoothHelper.startDiscovery(fragment.getContext());
            }
            if (info != null) {
                // The address is everything after the first underscore, so
                // "name_AA:BB:CC:DD:EE:FF" yields "AA:BB:CC:DD:EE:FF"; with no underscore, indexOf
                // returns -1 and the whole string is kept.
                String btDeviceMac = info.toString().substring(info.toString().indexOf("_") + 1);
                if (BluetoothService.MESSAGE_BOND_FAILED == what) {
                    // Only a bond failure on a device with this address prefix shows the
                    // manual-pairing hint with PIN 1234; other devices get no message.
                    if (btDeviceMac.startsWith("88:12:4E")) {
                        fragment.showMessage("蓝牙自动配对失败，请输入密码 1234 手动配对");
                    }
                }
                Logger.logWarn(" BluetoothWifiFragment -> 蓝牙连接变化，获取设备：" + btDeviceMac);
                // Strings that are not a valid Bluetooth address stop here, before
                // getRemoteDevice, which rejects them with an IllegalArgumentException.
                if (!BluetoothAdapter.checkBluetoothAddress(btDeviceMac)) {
                    return;
                }
                BluetoothDevice btDevice = fragment.bluetoothAdapter.getRemoteDevice(btDeviceMac);
                if (btDevice != null) {
                    if (!NetworkUtil.isValidMac(btDevice.getAddress())) {
                        return;
                    }
                    // Every entry is rewritten: a matching entry takes STATE_CONNECTED only when
                    // currentState is connected, and every non-matching entry is set to
                    // STATE_NONE.
                    for (int i = 0; i < fragment.deviceList.size(); i++) {
                        if (fragment.deviceList.get(i).isSameDevice(btDevice)) {
                            if (currentState == BluetoothService.STATE_CONNECTED) {
                                fragment.deviceList.get(i).setBtConnectedState(BluetoothService.STATE_CONNECTED);
                            } else {
                                fragment.deviceList.get(i).setBtConnectedState(BluetoothService.STATE_NONE);
                            }
                        } else {
                            fragment.deviceList.get(i).setBtConnectedState(BluetoothService.STATE_NONE);
                        }
                        Logger.logWarn(" BluetoothWifiFragment -> 蓝牙连接变化：" + fragment.deviceList.get(i));
                    }
                    fragment.refreshDeviceList();
                }
            }
        }
    }
}
