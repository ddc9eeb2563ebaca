/*
 * Decides, on a worker thread started by AccSpeedHandler, whether a running acceleration should
 * hot-switch its mode, and applies the switch. It acts only on devices that SpecialModelUtils
 * reports as Asus, while acceleration is in progress, on Wi-Fi with mobile data switched on and a
 * SIM present, and when accType is neither 1 nor 2. When a switch is due, it asks AccModeManager
 * for the new type and writes it to the service, VpnStaticVariable and ReportEntity. It then
 * reports the start event and the network change, and tells the listener. All state is read and
 * written through the handler's service field and shared static fields.
 */
package com.tencent.mocmna.service;

import android.os.RemoteException;
import android.util.Log;

import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.update.SpecialModelUtils;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccModeManager;
import unnamed.AccReportUtils;
import unnamed.EventReporter;

/**
 * 加速方案自动热切换任务。
 */
class AccTypeSwitchTask implements Runnable {
    private AccSpeedHandler handler;

    AccTypeSwitchTask(AccSpeedHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        // All four device and network facts are read up front, even on non-Asus devices where they
        // go unused.
        boolean isAsusDevice = SpecialModelUtils.isAsusDevice();
        boolean hasCard = DeviceInfoManager.getInstance().ishasSimCard();
        boolean isOpen4g = DeviceInfoManager.getInstance().isMobileSwitchOpened();
        int currentNetType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        if (isAsusDevice) {
            // 只有在加速中，才触发模式的切换
            if (handler.service.accInProgress && VpnStaticVariable.sIsAcc && DeviceInfo.isWiFiNetWork(currentNetType)
                    && isOpen4g && hasCard && handler.service.accType != 1
                    && handler.service.accType != 2) {
                // Logging is the only work in the passing branch; the else returns, so the code
                // below runs only when every condition holds.
                Log.i("AccSpeedService:::", "AccSpeedService mIsAcc =" + handler.service.accInProgress + ";mIsSingleWiFiAcc =" + handler.service.isSingleWiFiAcc + ";hasCard =" + hasCard + ";isOpen4g =" + isOpen4g + "; bSupportDevice =" + isAsusDevice + ",mAccType:" + handler.service.accType + ",sRealAccType:" + VpnStaticVariable.sRealAccType);
            } else {
                return;
            }
            // dtType is corrected for the current network type before the DT_WIFI_AUXILIARY check.
            int dtType = NetworkUtil.correctCurrentDtType(NetworkUtil.getDtTypeInfo(MnaContext.INSTANCE.getApplicationContext()), currentNetType).dtType;
            boolean isNeedSwitchMode32 = NetworkUtil.checkDtTypeAvailable(dtType, NetworkUtil.DT_WIFI_AUXILIARY);
            // A switch happens in single Wi-Fi mode, or with accType 11 without DT_WIFI_AUXILIARY.
            // isSingleWiFiAcc is cleared first, so single Wi-Fi mode triggers only one switch.
            if (handler.service.isSingleWiFiAcc || (handler.service.accType == 11 && !isNeedSwitchMode32)) {
                if (handler.service.isSingleWiFiAcc) {
                    handler.service.isSingleWiFiAcc = false;
                }
                String lastAccSpeedMode = "";
                // Without a recorded app id there is nothing to switch for, and the task ends with
                // no state change.
                if (VpnStaticVariable.sAccSpeedServiceAppInfo != null
                        && VpnStaticVariable.sAccSpeedServiceAppInfo.appId != null) {
                    // The mode in effect before the switch is saved here so that
                    // reportNetworkChange can receive both the old and the new mode.
                    lastAccSpeedMode = ReportEntity.sAccSpeedMode;
                    int accTypeTmp = AccModeManager.hotSwitchMode(
                            MnaContext.INSTANCE.getApplicationContext(),
                            handler.service.accType,
                            currentNetType,
                            dtType,
                            VpnStaticVariable.sAccSpeedServiceAppInfo.appId
                    );
                    // A negative result from hotSwitchMode keeps the current type. For example, -1
                    // leaves an accType of 11 unchanged, while 3 replaces it with 3.
                    handler.service.accType = (accTypeTmp > -1) ? accTypeTmp : handler.service.accType;
                    Log.i("AccSpeedService:::", "AccSpeedService mAccType = " + handler.service.accType + ";ReportEntity.sAccSpeedMode = " + ReportEntity.sAccSpeedMode);
                    // These three stores keep VpnStaticVariable and ReportEntity in step with the
                    // service; sAccSwitchModeProcess holds the same text as sAccSpeedMode, for
                    // example "3".
                    VpnStaticVariable.sRealAccType = handler.service.accType;
                    ReportEntity.sAccSpeedMode = handler.service.accType + "";
                    ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSpeedMode;

                    String[] setAndProxyIds = AccReportUtils.getSetAndProxyIds();
                    // Unlike the QoS report in AccSpeedHandler, the result argument here is fixed
                    // at "0", and the second-to-last argument is null rather than an empty string.
                    EventReporter.reportStartAccSpeed(
                            VpnStaticVariable.sAccSpeedServiceAppInfo.appId,
                            ReportEntity.sAccSwitchModeProcess,
                            "0",
                            String.valueOf(ReportEntity.sSpeedErrcode),
                            ReportEntity.sAccStartTime,
                            ReportEntity.sSpeedIp,
                            setAndProxyIds[0],
                            setAndProxyIds[1],
                            ReportEntity.sGetErrno,
                            ReportEntity.sMainChannelSpeedErrcode + "_" + ReportEntity.sViceChannelSpeedErrcode,
                            "0",
                            "0",
                            "0",
                            ReportEntity.iplistCnt,
                            ReportEntity.sSpeedTestFdBindFailed,
                            null,
                            "-1000");
                    // currentNetType is passed for both network arguments, with the old mode from
                    // lastAccSpeedMode and the new one from sAccSwitchModeProcess.
                    handler.service.reportNetworkChange(currentNetType, currentNetType, 5, dtType, lastAccSpeedMode, ReportEntity.sAccSwitchModeProcess);
                    if (handler.service.accSpeedListener != null) {
                        try {
                            // 通知UI加速模式变化
                            handler.service.accSpeedListener.onAccTypeChanged(0, handler.service.accType);
                            Log.i("AccSpeedService:::", "AccSpeedService mAccType = " + handler.service.accType + ";ReportEntity.sAccSpeedMode = " + ReportEntity.sAccSpeedMode);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // With no listener the switch still takes effect; only the UI notification
                        // is lost.
                        Log.i("AccSpeedService:::", "AccSpeedService mIAccSpeedListener == null");
                    }
                }
            }
        }
    }
}
