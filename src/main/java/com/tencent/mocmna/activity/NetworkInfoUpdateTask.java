package com.tencent.mocmna.activity;

import android.graphics.Color;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.WifiScanState;

/**
 * Fills the network info screen from mTerminalInfo. It sets views directly, so it must run on the
 * UI thread.
 */
class NetworkInfoUpdateTask implements Runnable {
    final NetworkInfoActivity activity;

    NetworkInfoUpdateTask(NetworkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Only NET_TYPE_WIFI is treated as WiFi. In the other branch every router field is cleared
        // and the router name shows a red warning.
        if (WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()) != NetworkUtil.NET_TYPE_WIFI) { //非wifi状态下
            activity.mRouterNameTv.setText("当前非WiFi网络");
            activity.mRouterNameTv.setTextColor(Color.RED);
            activity.mGateWayIpTv.setText("");

            activity.mSignalLevelView.setSignalLevel(0);
            activity.mSignalValTv.setText("");
            activity.mWifiSignalDescTv.setText("");

            activity.mRouterModelTv.setText("");
            activity.mSharedTerminalNumTv.setText("");
            activity.mSharedTerminalDescTv.setText("");

            activity.mChannelTv.setText("");
            activity.mSharedChannelApNumTv.setText("");
            activity.mSharedChannelApDescTv.setText("");

            // 2G, 3G and 4G still show the client IP; any other non-WiFi type leaves that field
            // as it was. getNetType is queried again for each comparison.
            if (WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()) == NetworkUtil.NET_TYPE_4G
                    || WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()) == NetworkUtil.NET_TYPE_3G
                    || WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()) == NetworkUtil.NET_TYPE_2G) {
                activity.mClientIpTv.setText(activity.mTerminalInfo.getMacAddress());
            }
            activity.mInternalIpTv.setText("");
        } else {
            activity.mRouterNameTv.setText(activity.mTerminalInfo.getSsid());
            // mOldColors restores the text colour that the red warning replaced.
            activity.mRouterNameTv.setTextColor(activity.mOldColors);
            activity.mGateWayIpTv.setText(activity.mTerminalInfo.getBssid());
            // The signal value gets a " dB" suffix; for example, -55 is shown as "-55 dB".
            activity.mSignalValTv.setText(activity.mTerminalInfo.getRssi() + " dB");
            activity.mSignalLevelView.setSignalLevel(activity.mTerminalInfo.getChannel());
            WifiScanState.StatusInfo status = activity.mTerminalInfo.buildWifiSignalStatus();
            activity.mWifiSignalDescTv.setText(status.text);
            activity.mWifiSignalDescTv.setTextColor(status.colorValue);

            // The activity keeps the 1-5 signal level in channel and the channel number in
            // cpuLoad. Channel 0 is treated as missing GPS access: both channel fields show a red
            // prompt and the description is cleared.
            if (activity.mTerminalInfo.getCpuLoad() == 0) {
                activity.mChannelTv.setText("请授予GPS权限并开启GPS");
                activity.mChannelTv.setTextColor(Color.RED);
                activity.mSharedChannelApNumTv.setText("请授予GPS权限并开启GPS");
                activity.mSharedChannelApNumTv.setTextColor(Color.RED);
                activity.mSharedChannelApDescTv.setText("");
            } else {
                activity.mChannelTv.setText(String.valueOf(activity.mTerminalInfo.getCpuLoad()));
                activity.mChannelTv.setTextColor(activity.mOldColors);
                activity.mSharedChannelApNumTv.setText(String.valueOf(activity.mTerminalInfo.getApCount()));
                activity.mSharedChannelApNumTv.setTextColor(activity.mOldColors);

                WifiScanState.StatusInfo apStatus = activity.mTerminalInfo.buildApStatus();
                activity.mSharedChannelApDescTv.setText(apStatus.text);
                activity.mSharedChannelApDescTv.setTextColor(apStatus.colorValue);
            }

            activity.mClientIpTv.setText(activity.mTerminalInfo.getMacAddress());
            activity.mInternalIpTv.setText(activity.mTerminalInfo.getIpAddress());
        }
    }
}
