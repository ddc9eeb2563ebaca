/*
 * Forwards a view click to the owning dialog's listener as the Bluetooth Wi-Fi mode choice; with
 * no listener set, the click does nothing.
 */
package com.tencent.vpn.ui;

import android.view.View;

class BluetoothWifiModeClickListener implements View.OnClickListener {
    final ModeSelectDialog dialog;

    BluetoothWifiModeClickListener(ModeSelectDialog owner) {
        dialog = owner;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onBluetoothWifiModeClick();
        }
    }
}
