/*
 * Asks NetStdRequester for the network standard using the current net type, the given acceleration
 * type and region, and the static speed server. It then records whether the WiFi BSSID differs
 * from the one saved at speed time. When the reply's wifi field equals WIFI_QUALITY_ENABLE, it
 * posts NotifyWifiQualityRunnable, which calls showWifiQualityBadDialog.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger;

/**
 * 检测wifi网络质量的线程
 */
class WifiQualityDetectRunnable implements Runnable {

    final AccelerationPresenter owner;
    final int accType;
    final String region;

    WifiQualityDetectRunnable(AccelerationPresenter presenter, int accType, String region) {
        this.owner = presenter;
        this.accType = accType;
        this.region = region;
    }

    @Override
    public void run() {
        String effectiveDtIp = IpUtils.getDomainFirstIp("probe.example");
        // Official builds probe port 31002, others 31001, the same as FetchDecreaseConfigRunnable.
        int detectPort = MnaContext.INSTANCE.isOfficial() ? 31002 : 31001;
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        String netStdInfo = com.tencent.mocmna.vpn.NetStdRequester.requestNetStd(netType, accType, 0, VpnStaticVariable.sSpeedIp,
                VpnStaticVariable.sSpeedPort,
                effectiveDtIp,
                detectPort,
                owner.accGameAppId,
                region,
                "0",
                owner.isUsePackageFilter);
        owner.currentBssid = WifiManagerWrapper.Companion.getInstance().getWiFiBssID();
        Logger.logWarn("detectSingleWiFiNetworkQualityDuringAcceleration curBssid:" + owner.currentBssid + ",mLastBssid:" + owner.speedBssid);
        // Reset on every run so a true left over from an earlier run cannot reach the dialog.
        owner.bssidChanged = false;
        // Needs a nonempty current BSSID and a saved one that is neither null nor "-1" and differs
        // ignoring case; a saved "-1" keeps it false.
        if (owner.currentBssid != null && owner.currentBssid.length() > 0 && owner.speedBssid != null && !owner.speedBssid.equalsIgnoreCase("-1") && !owner.speedBssid.equalsIgnoreCase(owner.currentBssid)) {
            owner.bssidChanged = true;
        }
        try {
            // A missing wifi key throws JSONException, which is only printed, and no dialog is
            // posted.
            if (netStdInfo != null && netStdInfo.length() > 0) {
                JSONObject jNet = new JSONObject(netStdInfo);
                int vpnWifi = jNet.getInt("wifi");
                if (vpnWifi == AccelerationPresenter.WIFI_QUALITY_ENABLE) {
                    owner.runOnUiThread(new NotifyWifiQualityRunnable(this));
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
