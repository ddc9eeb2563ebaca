/*
 * Runs after the retry dialog's one-second delay and enables Bluetooth again through the fragment.
 */
package com.tencent.mocmna.mvp.featurelab;

class BluetoothResetRunnable implements Runnable {
    final BluetoothRetryDialogListener parent;

    BluetoothResetRunnable(BluetoothRetryDialogListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.fragment.enableBluetooth();
    }
}
