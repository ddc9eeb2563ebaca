/*
 * Observes Bluetooth state changes while the acceleration type is 5. It logs each transition,
 * refreshes the fragment's Bluetooth view when the state actually changes, and hands the state to
 * SaveBluetoothStateTask on a background thread. That task resets the reconnect counters that
 * AccelerateMessageHandler and BluetoothReconnectTask use.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mocmna.mvp.featurelab.BluetoothStateInfo;

import unnamed.Logger;
import unnamed.HandlerThreads;

class BluetoothInfoObserver implements Observer {
    final AccelerateFragment fragment;

    BluetoothInfoObserver(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object stateInfo) {
        // The lifecycle value must be a BluetoothStateInfo, or the cast throws.
        BluetoothStateInfo bluetoothState = (BluetoothStateInfo) stateInfo;
        handleState(bluetoothState);
    }

    public void handleState(@Nullable final BluetoothStateInfo stateInfo) {
        // Updates are ignored unless the real acc type is 5.
        if (fragment.realAccType == 5) {
            StringBuilder logBuilder = new StringBuilder();
            logBuilder.append("bluetooth MSG_BLUETOOTH reConnected, lastState:");
            logBuilder.append(stateInfo.getLastState());
            logBuilder.append(", curState:");
            logBuilder.append(stateInfo.getCurState());
            Logger.logWarn(logBuilder.toString());

            // The view is refreshed only when lastState differs from curState. Equal states still
            // get saved below.
            if (stateInfo.getLastState() != stateInfo.getCurState()) {
                fragment.updateBluetoothView();
            }

            // Persisting the state and resetting counters runs off the observer's thread through
            // HandlerThreads.postBg.
            HandlerThreads.postBg(new SaveBluetoothStateTask(this, stateInfo));

            StringBuilder heartbeatBuilder = new StringBuilder();
            heartbeatBuilder.append("bluetooth heartbeat update isConnect:");
            heartbeatBuilder.append(stateInfo.isConnected());
            Logger.logWarn(heartbeatBuilder.toString());
        }
    }
}
