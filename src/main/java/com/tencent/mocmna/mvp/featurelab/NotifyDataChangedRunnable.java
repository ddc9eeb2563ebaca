/*
 * Copies the fragment's deviceList into the adapter and redraws it. When not accelerating, it may
 * also show an auto-start dialog. The first device that is both Wi-Fi connected and Bluetooth
 * connected, while connectedDialogShown is still false, triggers a report and the dialog.
 * DismissDialogRunnable then closes the dialog and finishes the activity 3000 ms later.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.app.Dialog;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.bluetooth.BluetoothService;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.BluetoothWifiLabData;
import unnamed.Logger;
import unnamed.R;

class NotifyDataChangedRunnable implements Runnable {
    final BluetoothWifiFragment fragment;

    NotifyDataChangedRunnable(BluetoothWifiFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * 蓝牙数据有变化
     */
    @Override
    public void run() {
        Logger.logWarn(" BluetoothWifiFragment -> notifyDataSetChanged ："+fragment.deviceList.size());
        // Clearing before addAll replaces the data rather than appending, so removed devices
        // disappear and the adapter holds exactly deviceList's entries.
        fragment.deviceListAdapter.getData().clear();
        fragment.deviceListAdapter.getData().addAll(fragment.deviceList);
        fragment.deviceListAdapter.notifyDataSetChanged();

        // 加速中不展示弹框
        if (!VpnStaticVariable.sIsAcc) {
            for (BluetoothWifiLabData labData : fragment.deviceList) {
                // connectedDialogShown is set before the dialog, so only the first Wi-Fi-connected
                // device in state 3 shows it; later runs skip the dialog.
                if (fragment.connectedDialogShown == false && labData.isWifiConnected() && labData.getBtConnectedState() == BluetoothService.STATE_CONNECTED) {
                    MnaReportHelper.reportClickEventWithName("wifi_bluetooth_connect_success_auto_to_homepage", "-1000");
                    fragment.connectedDialogShown = true;
                    Dialog dialog = fragment.showDisconnectDialog(fragment.getString(R.string.wifi_bluetoth_start_acc));
                    // The delay is posted on the device RecyclerView, so it runs on that view's UI
                    // thread.
                    fragment.deviceRecyclerView.postDelayed(new DismissDialogRunnable(this, dialog), 3000);
                }
            }
        }
    }
}
