/*
 * Saves a Bluetooth state on a background thread and resets the reconnect bookkeeping when the
 * device is connected.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.mvp.featurelab.BluetoothStateInfo;

import unnamed.HandlerThreads;

class SaveBluetoothStateTask implements Runnable {
    final BluetoothInfoObserver observer;
    final BluetoothStateInfo state;

    SaveBluetoothStateTask(BluetoothInfoObserver observer, BluetoothStateInfo state) {
        this.observer = observer;
        this.state = state;
    }

    @Override
    public void run() {
        // On connect, the retry count and reminder flag are cleared and pending reconnects are
        // cancelled, so AccelerateMessageHandler can remind again on a later loss. Either way,
        // "btDurationNs" stores the inverse of the connected state.
        if (state.isConnected()) {
            observer.fragment.bluetoothCheckCount = 0;
            observer.fragment.bluetoothReminderShown = false;
            HandlerThreads.cancelReconnects();
            Config.writeConfig("btDurationNs", "false", false);
        } else {
            Config.writeConfig("btDurationNs", "true", false);
        }
    }

}
