/*
 * Forwards a view click to the owning dialog's listener as the Ethernet Wi-Fi mode choice; with no
 * listener set, nothing happens.
 */
package com.tencent.vpn.ui;

import android.view.View;

class EthWifiModeClickListener implements View.OnClickListener {
    final ModeSelectDialog dialog;

    EthWifiModeClickListener(ModeSelectDialog owner) {
        dialog = owner;
    }

    @Override
    public void onClick(View view) {
        if (dialog.listener != null) {
            dialog.listener.onEthWifiModeClick();
        }
    }
}
