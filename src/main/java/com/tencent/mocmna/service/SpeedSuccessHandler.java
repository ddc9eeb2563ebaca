/*
 * On devices matched by isAsusDevice that are on Wi-Fi, tries a hot switch of the acceleration
 * mode when the Wi-Fi auxiliary address is a valid IPv4 address and sRealAccType is not 11. The dt
 * type is first corrected against the current net type, then AccModeManager.hotSwitchMode picks
 * the new mode. The result is copied into the service, the report fields, sRealAccType and
 * sUIAccType, and the listener gets 0 with the mode. On other devices or networks nothing changes.
 */
package com.tencent.mocmna.service;

import android.os.RemoteException;
import android.util.Log;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.update.SpecialModelUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccModeManager;

// After a successful speed test on Asus devices, switches the acceleration mode on Wi-Fi
class SpeedSuccessHandler implements Runnable {
    final AccSpeedService service;

    SpeedSuccessHandler(AccSpeedService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (SpecialModelUtils.isAsusDevice()) {
            int curNetType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
            NetworkUtil.DtTypeInfo dtTypeInfo = NetworkUtil.correctCurrentDtType(
                    NetworkUtil.getDtTypeInfo(MnaContext.INSTANCE.getApplicationContext()),
                    curNetType);
            Log.i("AccSpeedService:::", "MSG_SPEED_SUCCESS curNetType = " + curNetType
                    + ";dtTypeInfo = " + dtTypeInfo + ",VpnStaticVariable.sRealAccType:" + VpnStaticVariable.sRealAccType);
            // All three conditions are needed: a Wi-Fi net type, a current mode other than 11, and
            // a valid IPv4 wifiAuxiliaryIp; a malformed address skips the switch entirely.
            if (NetworkUtil.isWifiNet(curNetType) && VpnStaticVariable.sRealAccType != 11
                    && IpUtils.isValidIpv4Address(dtTypeInfo.wifiAuxiliaryIp)
            ) {
                int newAccMode = AccModeManager.hotSwitchMode(MnaContext.INSTANCE.getApplicationContext(),
                        VpnStaticVariable.sRealAccType, curNetType,
                        dtTypeInfo.dtType, VpnStaticVariable.sAccSpeedServiceAppInfo.appId);
                Log.i("AccSpeedService:::", "MSG_SPEED_SUCCESS switchedMode = " + newAccMode
                        + ";mAccType = " + service.accType);
                // A negative result keeps the old mode, e.g. -1 leaves accType at its current
                // value, yet the report and UI fields are still rewritten and the listener still
                // gets 0.
                service.accType = (newAccMode > -1) ? newAccMode : service.accType;
                service.isSingleWiFiAcc = false;
                ReportEntity.sAccSpeedMode = String.valueOf(service.accType);
                VpnStaticVariable.sUIAccType = AccModeManager.normalizeAccMode(service.accType);
                ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSpeedMode;
                VpnStaticVariable.sRealAccType = service.accType;
                if (service.accSpeedListener != null) {
                    try {
                        service.accSpeedListener.onPingChanged(0, service.accType);
                        Log.i("AccSpeedService:::", "MSG_SPEED_SUCCESS AccSpeedService mAccType = " + service.accType
                                + ";ReportEntity.sAccSpeedMode = " + ReportEntity.sAccSpeedMode);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {
                    Log.i("AccSpeedService:::", "MSG_SPEED_SUCCESS AccSpeedService mIAccSpeedListener == null");
                }
            }
        }
    }
}
