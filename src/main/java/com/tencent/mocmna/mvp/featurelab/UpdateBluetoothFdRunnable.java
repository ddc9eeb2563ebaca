/*
 * Hands a Bluetooth descriptor to VpnComm.updateBluetoothFd, checking sIsAcc again when run
 * because acceleration may have stopped since posting.
 */
package com.tencent.mocmna.mvp.featurelab;

import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.vpn.VpnStaticVariable;

class UpdateBluetoothFdRunnable implements Runnable {
    final BluetoothFdListener parent;
    final int fd ;

    UpdateBluetoothFdRunnable(BluetoothFdListener parent, int fd) {
        this.parent = parent;
        this.fd = fd;
    }

    @Override
    public void run() {
        if (VpnStaticVariable.sIsAcc) {
            VpnComm.updateBluetoothFd(fd);
        }
    }
}
