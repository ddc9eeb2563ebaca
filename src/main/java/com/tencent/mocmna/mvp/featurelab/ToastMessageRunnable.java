/*
 * Shows a message as a short toast in the fragment's context, holding the fragment and text until
 * run is called.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.widget.Toast;

class ToastMessageRunnable implements Runnable {
    final BluetoothWifiFragment fragment;
    final String message;

    ToastMessageRunnable(BluetoothWifiFragment fragment, String message) {
        this.fragment = fragment;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(fragment.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
