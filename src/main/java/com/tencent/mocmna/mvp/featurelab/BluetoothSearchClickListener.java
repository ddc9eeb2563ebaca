/*
 * Handles a tap on the search button: the fragment checks and requests permissions, then a
 * "serach_bt_wifi" click event is reported.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;

class BluetoothSearchClickListener implements View.OnClickListener {
    final BluetoothWifiFragment fragment;

    BluetoothSearchClickListener(BluetoothWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkAndRequestPermissions();
        MnaReportHelper.reportClickEventWithName("serach_bt_wifi", "-1000");
    }
}
