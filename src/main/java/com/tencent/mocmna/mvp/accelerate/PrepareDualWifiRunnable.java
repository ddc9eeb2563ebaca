/*
 * Handles a network change event for dual-WiFi acceleration. When the auxiliary WiFi is part of
 * the new dt type but wlan1 has no valid IPv4 address, it marks the network unprepared, selects
 * WIFI_WIFI binding and calls prepareNetwork again.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccSpeedState;
import unnamed.AccelerateManager;
import unnamed.Logger;
import unnamed.NetworkChangeEvent;

/**
 * 网络变化后检查双WiFi网络是否需要重新准备
 */
class PrepareDualWifiRunnable implements Runnable {

    final AccelerationPresenter owner;
    final NetworkChangeEvent netInfo;

    PrepareDualWifiRunnable(AccelerationPresenter presenter, NetworkChangeEvent event) {
        this.owner = presenter;
        this.netInfo = event;
    }


    @Override
    public void run() {
        //检查wlan1的ip是否已经获取
        if (owner.accType != -1 && owner.isViewAttached() && (netInfo.lastNetType != netInfo.netType || netInfo.lastDtType != netInfo.dtType)) {

            if (NetworkUtil.checkDtTypeAvailable(netInfo.dtType, NetworkUtil.DT_WIFI_AUXILIARY)) {
                String localIp = NetworkUtil.getWlan1Ip();
                Logger.logDebug("prepareNetwork dual wifi wlan1Ip = " + localIp);
                // A valid wlan1 IPv4 address leaves the prepared state and binding as they are.
                if (!IpUtils.isValidIpv4Address(localIp)) {
                    Logger.logDebug("prepareNetwork dual wifi again");
                    // Both flags are reset before prepareNetwork, so it sees networkBound false
                    // and sBindNetType WIFI_WIFI.
                    AccSpeedState.preparedNetwork = false;
                    VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_WIFI;
                    //再次准备网络
                    AccelerateManager.getInstance().prepareNetwork();
                }
            }

        }
    }
}
