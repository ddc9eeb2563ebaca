/*
 * Runnable, posted to the UI thread by ConnectBluetoothTask once the MAC address is valid, that
 * reports the connection start with the task's device name and address.
 */
package com.tencent.mocmna.mvp.featurelab;

import report.ReportManager;

class ReportConnectStartTask implements Runnable {
    final ConnectBluetoothTask connectTask;

    ReportConnectStartTask(ConnectBluetoothTask connectTask) {
        this.connectTask = connectTask;
    }

    @Override // java.lang.Runnable
    public void run() {
        ReportManager.reportConnectStart(this.connectTask.deviceName, this.connectTask.macAddress);
    }
}
