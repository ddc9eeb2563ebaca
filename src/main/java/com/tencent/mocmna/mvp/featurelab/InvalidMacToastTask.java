/*
 * Runnable, posted to the UI thread by ConnectBluetoothTask, that shows a long toast saying the
 * address is invalid and asking for a rescan.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.widget.Toast;

class InvalidMacToastTask implements Runnable {
    final ConnectBluetoothTask connectTask;

    InvalidMacToastTask(ConnectBluetoothTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        Toast.makeText(this.connectTask.fragment.getContext(), "蓝牙地址不合法，请重扫", 1).show();
    }
}
