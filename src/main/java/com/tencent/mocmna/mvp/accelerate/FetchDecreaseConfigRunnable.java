/*
 * Refreshes the shared decrease setting. It picks a speed server from the game's cloud config or
 * the static fallback, then asks NetStdRequester for the network standard using the current net
 * type and acceleration type. It stores the decrease field of the JSON reply in
 * VpnStaticVariable.sDecrease. Nothing runs while the owner's accType is -1.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccSpeedAppInfoProvider;
import unnamed.AccelerateManager;

/**
 * 获取降档配置的线程
 */
class FetchDecreaseConfigRunnable implements Runnable {

    final AccelerationPresenter owner;

    FetchDecreaseConfigRunnable(AccelerationPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        if (owner.accType != -1) {
            String speedIp;
            int speedPort;
            // accGameAppId must parse as an int; otherwise parseInt throws out of run before any
            // request is made.
            AccConfigFromCloud tmpConfig = AccelerateManager.getInstance()
                    .getAccConfigWithKey(Integer.parseInt(owner.accGameAppId), AccSpeedAppInfoProvider.get());
            if (tmpConfig.errno == 0) {
                speedIp = tmpConfig.getSpeedIp();
                speedPort = tmpConfig.getSpeedPort();
            } else {
                // Any nonzero errno uses the static fallback server pair instead of the cloud one.
                speedIp = VpnStaticVariable.sSpeedIp;
                speedPort = VpnStaticVariable.sSpeedPort;
            }
            String effectiveDtIp = IpUtils.getDomainFirstIp("probe.example");
            // Official builds probe port 31002, others 31001.
            int detectPort = MnaContext.INSTANCE.isOfficial() ? 31002 : 31001;
            int localNetType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
            // netFlag is "0" on a WiFi net type and "1" for anything else.
            String netFlag = DeviceInfo.isWiFiNetWork(localNetType) ? "0" : "1";
            // 加速类型为5时按2请求
            int accType = 5 == owner.accType ? 2 : owner.accType;
            // accGameSubId fills the argument slot where WifiQualityDetectRunnable passes its
            // region.
            String netStdInfo = com.tencent.mocmna.vpn.NetStdRequester.requestNetStd(localNetType, accType, 0, speedIp,
                    speedPort,
                    effectiveDtIp,
                    detectPort,
                    owner.accGameAppId,
                    owner.accGameSubId,
                    netFlag,
                    owner.isUsePackageFilter);
            try {
                // A null or empty reply, or one without a decrease key, leaves sDecrease
                // unchanged; parse errors are only printed.
                if (netStdInfo != null && netStdInfo.length() > 0) {
                    JSONObject jDecrease = new JSONObject(netStdInfo);
                    VpnStaticVariable.sDecrease = jDecrease.getString("decrease");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
