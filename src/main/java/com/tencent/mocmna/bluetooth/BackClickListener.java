/*
 * Closes the Bluetooth screen when the bound view is clicked, by finishing the activity passed in
 * at construction.
 */
package com.tencent.mocmna.bluetooth;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final BluetoothMainActivity activity;

    BackClickListener(BluetoothMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
