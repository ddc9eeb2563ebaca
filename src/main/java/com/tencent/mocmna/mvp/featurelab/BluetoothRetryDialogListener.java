/*
 * Handles the connection-failure dialog's buttons. Each button dismisses the dialog and clears
 * bluetoothErrorShown. The positive button also turns Bluetooth off, empties deviceList and
 * deviceConfigMap, redraws the list, and writes an empty "MNA_BLUTTOOTH" config. It then schedules
 * BluetoothResetRunnable to enable Bluetooth one second later.
 */
package com.tencent.mocmna.mvp.featurelab;

import android.os.Handler;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;

import unnamed.Logger;

class BluetoothRetryDialogListener implements OnDialogListener {
    final BluetoothConnectFailDialogRunnable parent;
    final CustomDialog dialog;

    BluetoothRetryDialogListener(BluetoothConnectFailDialogRunnable parent, CustomDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
        parent.fragment.bluetoothErrorShown = false;
        parent.fragment.bluetoothHelper.getAdapter().disable();

        parent.fragment.deviceList.clear();
        parent.fragment.deviceConfigMap.clear();
        // The list is redrawn only after both collections are emptied, so no stale device stays
        // visible during the reset.
        parent.fragment.refreshDeviceList();

        Config.writeConfig("MNA_BLUTTOOTH","");
        // new Handler() binds to the looper of the thread delivering the click, and the 1000 ms
        // wait separates disabling from enableBluetooth.
        new Handler().postDelayed(new BluetoothResetRunnable(this), 1000);
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
        parent.fragment.bluetoothErrorShown = false;
        // Cancel and close both end the connecting phase without touching Bluetooth or the stored
        // devices.
        parent.fragment.isBluetoothConnecting = false;
        Logger.logWarn(" BluetoothWifiFragment -> isConnectBluetooth：onNegtiveClick" + parent.fragment.isBluetoothConnecting);
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
        parent.fragment.bluetoothErrorShown = false;
        parent.fragment.isBluetoothConnecting = false;
        Logger.logWarn(" BluetoothWifiFragment -> isConnectBluetooth：onCloseClick" + parent.fragment.isBluetoothConnecting);
    }
}
