/*
 * Click listener with no logic of its own: each click calls openCarryuWebPage on the owning
 * BluetoothWifiFragment, whatever view was clicked.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

class ThirdActionClickListener implements View.OnClickListener {
    final BluetoothWifiFragment fragment;

    ThirdActionClickListener(BluetoothWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.fragment.openCarryuWebPage();
    }
}
