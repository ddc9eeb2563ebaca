/*
 * Connects to the device that a list row shows: it stops any running discovery, cuts the address
 * from the row text and hands it to the fragment.
 */
package com.tencent.mocmna.bluetooth;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

//list item 点击监听
class DeviceClickListener implements AdapterView.OnItemClickListener {

    final BluetoothFragment fragment;

    DeviceClickListener(BluetoothFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        fragment.bluetoothAdapter.cancelDiscovery();
        String fullName = ((TextView) v).getText().toString();
        // The address is the last 17 characters, the length of a colon-separated MAC such as
        // 00:11:22:33:44:55. Row text shorter than 17 characters throws here.
        String address = fullName.substring(fullName.length() - 17);
        fragment.connectToAddress(address);
    }
}
