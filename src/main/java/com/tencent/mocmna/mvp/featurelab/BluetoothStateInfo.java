package com.tencent.mocmna.mvp.featurelab;

import com.tencent.mocmna.bluetooth.BluetoothService;

/**
 * One change of the Bluetooth accelerator link: the state before and after (BluetoothService.STATE_*)
 * and the name of the device.
 */
public class BluetoothStateInfo {
    private final int lastState;
    private final int curState;
    private final String displayName;

    public BluetoothStateInfo(int lastState, int curState, String displayName) {
        this.lastState = lastState;
        this.curState = curState;
        this.displayName = displayName;
    }

    public int getLastState() {
        return lastState;
    }

    public int getCurState() {
        return curState;
    }

    public boolean isConnected() {
        return curState == BluetoothService.STATE_CONNECTED;
    }

    public String getDisplayName() {
        return displayName;
    }
}
