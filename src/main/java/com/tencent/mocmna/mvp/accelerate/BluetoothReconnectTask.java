/*
 * A delayed Bluetooth reconnect attempt, posted by AccelerateMessageHandler after a receive error
 * while Bluetooth is on.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.bluetooth.BluetoothDevice;

import com.tencent.mocmna.bluetooth.BluetoothService;

import unnamed.Logger;

class BluetoothReconnectTask implements Runnable {
    final AccelerateMessageHandler handler;

    BluetoothReconnectTask(AccelerateMessageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        int prevRetry = handler.fragment.bluetoothCheckCount;
        // The counter is incremented before the device check. Attempts with no requested device
        // still count toward the 600 limit that the handler enforces.
        handler.fragment.bluetoothCheckCount = prevRetry + 1;
        BluetoothService bluetoothService = BluetoothService.getInstance();
        BluetoothDevice device = bluetoothService.getRequestedDevice();

        if (device == null) {
            return;
        }

        String address = device.getAddress();
        int count = handler.fragment.bluetoothCheckCount;
        Logger.logWarn("bluetooth MSG_BLUETOOTH_RECV_ERROR lost and reconnect, reconnect : " + address + ", count:" + count);

        // Reconnects to the last requested device, passing false for the second argument.
        BluetoothService.getInstance().connect(device, false);
    }
}
