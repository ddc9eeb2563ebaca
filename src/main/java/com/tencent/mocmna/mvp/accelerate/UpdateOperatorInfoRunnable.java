/*
 * Works out the WiFi and mobile multiset ids for the given network type, records them in the owner
 * and VpnStaticVariable, and posts view updates to the UI thread. WiFi reads the SIM id and the
 * game's cloud config, mobile reads only the SIM id, and Ethernet reads both the cloud config and
 * the mobile config. An id is -1 when unknown, and a -1 WiFi id at the end flags the WiFi operator
 * for refresh.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccSpeedAppInfoProvider;
import unnamed.AccSpeedState;
import unnamed.AccelerateManager;
import unnamed.Logger;

class UpdateOperatorInfoRunnable implements Runnable {

    /**
     * Network type this lookup was started for; the posted runnables read it, not the live type.
     */
    final AccelerationPresenter owner;
    final int networkType;

    UpdateOperatorInfoRunnable(AccelerationPresenter presenter, int netType) {
        this.owner = presenter;
        this.networkType = netType;
    }

    @Override
    public void run() {
        Logger.logWarn("getOperatorInfo networkType:"
                + networkType);
        int setIDWifi = -1;
        int setID4G = -1;
        if (NetworkUtil.isWifiNet(networkType)) {
            setID4G = DeviceInfoManager.getInstance().getMobileMutisetId();
            // Posted before the cloud lookup, so the SSID and SIM operator can show without
            // waiting for it.
            owner.runOnUiThread(new NotifyWifiOperatorRunnable(this, setID4G));
            AccConfigFromCloud tmpConfig = AccelerateManager.getInstance()
                    .getAccConfigWithKey(Integer.parseInt(owner.accGameAppId),
                            AccSpeedAppInfoProvider.get());

            // Any nonzero errno yields -1; for example, errno 0 with multiset id 3 gives 3, and
            // errno 1 gives -1.
            setIDWifi = tmpConfig.errno != 0 ? -1 : tmpConfig.getMutisetID();
            // Becomes the current set id read by ReportNetChangeRunnable.
            owner.currentSetId = setIDWifi;
            owner.runOnUiThread(new NotifyWifiOperatorChangedRunnable(this, setIDWifi));
            Logger.logWarn("getOperatorInfo mNewMutisetId = " + owner.currentSetId
                    + ";setIDWifi = " + setIDWifi
                    + " ;setID4G = " + setID4G);
            VpnStaticVariable.sWifiMutiSetId = setIDWifi;
        } else if (NetworkUtil.isMobileNet(networkType)) {
            setID4G = DeviceInfoManager.getInstance().getMobileMutisetId();
            setIDWifi = -1;
            VpnStaticVariable.sWifiMutiSetId = setIDWifi;
            // On mobile, the SIM id becomes the current set id while the WiFi id is reset to -1.
            owner.currentSetId = setID4G;

            owner.runOnUiThread(new NotifyMobileOperatorRunnable(this, setID4G));
        } else if (NetworkUtil.isEtherNet(networkType)) {
            AccConfigFromCloud tmpConfig = AccelerateManager.getInstance()
                    .getAccConfigWithKey(Integer.parseInt(owner.accGameAppId),
                            AccSpeedAppInfoProvider.get());

            setIDWifi = tmpConfig.errno != 0 ? -1 : tmpConfig.getMutisetID();

            owner.runOnUiThread(new NotifyWifiOperatorUpdateRunnable(this, setIDWifi));
            // Set before the second lookup, which also passes true. currentSetId and
            // sWifiMutiSetId are left unchanged on Ethernet.
            VpnStaticVariable.sBindNetType = AccSpeedState.ETHERNET_WIFI;
            AccConfigFromCloud tmpConfig2 = AccelerateManager.getInstance()
                    .getMobileAccConfig(Integer.parseInt(owner.accGameAppId), true);
            // A failed mobile lookup posts -1 to the Ethernet runnable.
            setID4G = tmpConfig2.errno != 0 ? -1 : tmpConfig2.getMutisetID();
            Logger.logWarn("getOperatorInfo isEtherNet:setID4G:" + setID4G + ",setIDWifi:" + setIDWifi);
            owner.runOnUiThread(new NotifyEthernetOperatorRunnable(this, setID4G));
        }
        //如果WIFI网络下的多网运营商没有获取到，设置需要刷新为true
        VpnStaticVariable.sIsUpdateWifiOperator = setIDWifi == -1;
        Logger.logDebug("getOperatorInfo setID4G:" + setID4G + ",setIDWifi:" + setIDWifi);
    }
}
