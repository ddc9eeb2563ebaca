/*
 * Builds and shows a two-button dialog saying the Bluetooth Wi-Fi dual-channel accelerator failed
 * to connect, with three reset steps; BluetoothRetryDialogListener handles the buttons.
 */
package com.tencent.mocmna.mvp.featurelab;

import com.tencent.mna.lib.ui.dialog.CustomDialog;

class BluetoothConnectFailDialogRunnable implements Runnable {
    final BluetoothWifiFragment fragment;

    BluetoothConnectFailDialogRunnable(BluetoothWifiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CustomDialog dialog = new CustomDialog(fragment.getContext());
        // The listener receives this runnable and the dialog, so it can dismiss the dialog and
        // reach the fragment through parent.fragment.
        dialog.setContent("蓝牙Wi-Fi双通道加速设备连接失败，请按照下面步骤重试：\n 1. 重置蓝牙Wi-Fi双通道加速设备 \n 2. 重置成功后点击下方 “开始重置” 重置双通道加速模式（将自动重启手机蓝牙） \n 3. 点击下方扫一扫重新连接蓝牙Wi-Fi双通道加速设备")
                .setTitle("加速设备连接失败")
                .setPositive("开始重置")
                .setNegtive("放弃重置")
                .setSingle(false).setOnClickBottomListener(new BluetoothRetryDialogListener(this, dialog))
                .show();
    }
}
