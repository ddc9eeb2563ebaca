/*
 * Handles taps on a device row of BluetoothWifiFragment's list. If the tapped device is not
 * connected on both Wi-Fi and Bluetooth, it starts the Wi-Fi connection, then a delayed Bluetooth
 * connection, and saves the device. A device connected on both instead closes the host activity.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.mna.ext.Config;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.bluetooth.BluetoothService;

import unnamed.Logger;

class DeviceItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final BluetoothWifiFragment fragment;

    DeviceItemClickListener(BluetoothWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override // com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // A device counts as connected only when Wi-Fi is connected and the Bluetooth state equals
        // STATE_CONNECTED. If either is missing, the tap goes to the connect path.
        if (!this.fragment.deviceList.get(position).isWifiConnected() || this.fragment.deviceList.get(position).getBtConnectedState() != BluetoothService.STATE_CONNECTED) {
            // ConnectBluetoothTask sets this flag, so a second tap while a connection is running
            // only shows a wait message.
            if (!this.fragment.isBluetoothConnecting) {
                Logger.logWarn(" BluetoothWifiFragment -> " + this.fragment.deviceList.get(position).toString());
                this.fragment.showMessage("开始连接蓝牙Wi-Fi双通道加速设备");
                MnaReportHelper.reportClickEventWithName("click_lab_bt_connect", "-1000");
                Config.writeConfig("btReportResult", "true", false);
                this.fragment.connectWifiNetwork(this.fragment.deviceList.get(position).getWifiNetworkId());
                this.fragment.connectBluetoothDelayed(this.fragment.deviceList.get(position).getBtName(), this.fragment.deviceList.get(position).getBtAddress());
                this.fragment.saveDevice(this.fragment.deviceList.get(position));
                return;
            }
            this.fragment.showMessage("已经有设备在连接，请稍候再试~");
            return;
        }
        MnaReportHelper.reportClickEventWithName("wifi_bluetooth_connect_success_click_to_homepage", "-1000");
        this.fragment.getActivity().finish();
    }
}
