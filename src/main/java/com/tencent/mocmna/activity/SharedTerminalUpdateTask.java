/*
 * Runnable tied to a NetworkInfoActivity.RouterInfoThread that copies the terminal count, its
 * status text and colour, and the router model from mTerminalInfo into the activity's views. It
 * also ends the refresh button's spinning state. Because it touches views, it has to run on the
 * main thread.
 */
package com.tencent.mocmna.activity;

import android.content.Context;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.network.NetworkUtil;

import unnamed.WifiScanState;

/**
 * Applies router results to the screen. Only on WiFi are the shared-terminal count, its
 * status and the router model updated.
 */
class SharedTerminalUpdateTask implements Runnable {
    final NetworkInfoActivity.RouterInfoThread routerInfoThread;
    final Context context;

    SharedTerminalUpdateTask(NetworkInfoActivity.RouterInfoThread routerInfoThread, Context context) {
        this.routerInfoThread = routerInfoThread;
        this.context = context;

    }

    @Override
    public void run() {
        // The network type is checked again when the task runs. If the device has left WiFi since
        // the scan, the old router values are not written over the cleared fields.
        if (WifiManagerWrapper.Companion.getInstance().getNetType(context) == NetworkUtil.NET_TYPE_WIFI) {
            routerInfoThread.activity.mSharedTerminalNumTv.setText(String.valueOf(routerInfoThread.activity.mTerminalInfo.getTerminalCount()));
            WifiScanState.StatusInfo terminalStatus = routerInfoThread.activity.mTerminalInfo.buildTerminalStatus();
            routerInfoThread.activity.mSharedTerminalDescTv.setText(terminalStatus.text);
            routerInfoThread.activity.mSharedTerminalDescTv.setTextColor(terminalStatus.colorValue);
            routerInfoThread.activity.mRouterModelTv.setText(routerInfoThread.activity.mTerminalInfo.getBluetoothName());
        }
        //路由器信息刷新完毕，设置刷新按钮可见（防止多次触发刷新）
        routerInfoThread.activity.mRouterRefreshBtn.clearAnimation();
        // Re-enabling clicks sits outside the WiFi check, so the refresh button stops animating
        // and becomes usable again on every path, even when nothing was updated.
        routerInfoThread.activity.mRouterRefreshBtn.setClickable(true);
    }
}
