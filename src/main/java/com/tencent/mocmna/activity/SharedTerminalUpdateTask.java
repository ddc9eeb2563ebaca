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
    final NetworkInfoActivity.RouterInfoThread outer;
    final Context context;

    SharedTerminalUpdateTask(NetworkInfoActivity.RouterInfoThread outer, Context context) {
        this.outer = outer;
        this.context = context;

    }

    @Override
    public void run() {
        if (WifiManagerWrapper.Companion.getInstance().getNetType(context) == NetworkUtil.NET_TYPE_WIFI) {
            outer.activity.mSharedTerminalNumTv.setText(String.valueOf(outer.activity.mTerminalInfo.getTerminalCount()));
            WifiScanState.StatusInfo terminalStatus = outer.activity.mTerminalInfo.buildTerminalStatus();
            outer.activity.mSharedTerminalDescTv.setText(terminalStatus.text);
            outer.activity.mSharedTerminalDescTv.setTextColor(terminalStatus.colorValue);
            outer.activity.mRouterModelTv.setText(outer.activity.mTerminalInfo.getBluetoothName());
        }
        //路由器信息刷新完毕，设置刷新按钮可见（防止多次触发刷新）
        outer.activity.mRouterRefreshBtn.clearAnimation();
        outer.activity.mRouterRefreshBtn.setClickable(true);
    }
}
