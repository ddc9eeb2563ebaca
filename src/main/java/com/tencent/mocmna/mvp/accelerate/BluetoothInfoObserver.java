package com.tencent.mocmna.mvp.accelerate;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mocmna.mvp.featurelab.BluetoothStateInfo;

import unnamed.Logger;
import unnamed.HandlerThreads;

/**
 * Raw lifecycle Observer. Every delivered value must be a BluetoothStateInfo, because onChanged
 * casts it.
 */
class BluetoothInfoObserver implements Observer {
    final AccelerateFragment fragment;

    BluetoothInfoObserver(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object stateInfo) {
        BluetoothStateInfo bluetoothState = (BluetoothStateInfo) stateInfo;
        handleState(bluetoothState);
    }

    /**
     * Does nothing unless realAccType is 5. On that path stateInfo is dereferenced, so it must be
     * non-null.
     */
    public void handleState(@Nullable final BluetoothStateInfo stateInfo) {
        boolean isRealAccBluetooth;
        int currentAccType;
        currentAccType = fragment.realAccType;
        isRealAccBluetooth = currentAccType == 5;

        if (isRealAccBluetooth) {
            StringBuilder logBuilder;
            logBuilder = new StringBuilder();
            logBuilder.append("bluetooth MSG_BLUETOOTH reConnected, lastState:");
            int lastState;
            lastState = stateInfo.getLastState();
            logBuilder.append(lastState);
            logBuilder.append(", curState:");
            int curState;
            curState = stateInfo.getCurState();
            logBuilder.append(curState);
            String logMessage;
            logMessage = logBuilder.toString();
            Logger.logWarn(logMessage);

            int lastState2;
            lastState2 = stateInfo.getLastState();
            int curState2;
            curState2 = stateInfo.getCurState();
            boolean isStateChanged;
            isStateChanged = lastState2 != curState2;

            // The Bluetooth UI is redrawn only on a real state change, while the state is saved on
            // every delivery.
            if (isStateChanged) {
                fragment.updateBluetoothView();
            }

            Runnable updateHeartbeatTask;
            updateHeartbeatTask = new SaveBluetoothStateTask(this, stateInfo);
            // Saving runs on the background pool, so it may finish after the heartbeat log below.
            HandlerThreads.postBg(updateHeartbeatTask);

            StringBuilder heartbeatBuilder;
            heartbeatBuilder = new StringBuilder();
            heartbeatBuilder.append("bluetooth heartbeat update isConnect:");
            boolean isConnected;
            isConnected = stateInfo.isConnected();
            heartbeatBuilder.append(isConnected);
            String heartbeatMessage;
            heartbeatMessage = heartbeatBuilder.toString();
            Logger.logWarn(heartbeatMessage);
        }
    }
}
