/*
 * Periodic timer tick that keeps the presenter in step with the device's cellular switch and
 * network type. In the foreground it posts switch-state and net-type updates to the view on the UI
 * thread and records the new net type in the owner. For acceleration types 1 and 2 on WiFi with a
 * SIM, it also refetches the decrease config when the switch flips. Every tick then runs the
 * midnight app-start report, checks the navigation bar when in the foreground, and once per minute
 * refreshes the VPN IP and network type used in reports. Shared state lives in the owner's
 * netType, lastMobileSwitchOpen and tickCount.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.Calendar;
import java.util.TimerTask;

import unnamed.Logger;

/**
 * 定时检测手机蜂窝开关和网络类型的任务
 */
class MobileSwitchCheckTask extends TimerTask {

    final AccelerationPresenter owner;
    /**
     * Passed unchanged to reportAppStartIfMidnight on every tick.
     */
    final Calendar lastCheckTime;

    MobileSwitchCheckTask(AccelerationPresenter presenter, Calendar cal) {
        this.owner = presenter;
        this.lastCheckTime = cal;
    }


    @Override
    public void run() {
        // Skipped while in the background or while a capture is starting; the midnight report and
        // the periodic refresh below still run.
        if (!VpnStaticVariable.sIsBackground && !owner.isCaptureStarting) {
            // The switch state is posted on every foreground tick, not only when it changes.
            if (!DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
                owner.runOnUiThread(new NotifyMobileSwitchClosedRunnable(this));
            } else {
                owner.runOnUiThread(new NotifyMobileSwitchOpenedRunnable(this));
            }
            int curNetType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
            Logger.logWarn("startCheckMobileSwitchStatus curNetType:" + curNetType + ",mLastNetType:" + owner.netType);
            // Only a change seen while a view is attached triggers onNetTypeChanged, which runs
            // here on the timer thread before the UI notification is queued.
            if (curNetType != owner.netType && owner.isViewAttached()) {
                Logger.logDebug("startCheckMobileSwitchStatus netType changed curNetType:" + curNetType + ",mLastNetType:" + owner.netType);
                owner.onNetTypeChanged(curNetType);
                owner.runOnUiThread(new NotifyNetTypeChangedRunnable(this, curNetType));
            }
            // Stored even when no view is attached, so a change seen with no view is not reported
            // on a later tick.
            owner.netType = curNetType;
            owner.updateNetworkInfo(curNetType);
            //有sim卡的情况才检查是否手机在开关开启和关闭的切换上
            if (owner.accType == 1 || owner.accType == 2) {
                if (DeviceInfo.isWiFiNetWork(curNetType) && DeviceInfoManager.getInstance().ishasSimCard()) {
                    Logger.logWarn("startCheckMobileSwitchStatus accType:" + owner.accType + ",mIsMobileOpened:" + owner.lastMobileSwitchOpen);
                    // lastMobileSwitchOpen holds the last seen switch state, so each fetch fires
                    // only on a switch transition, not on every tick.
                    if (!owner.lastMobileSwitchOpen && DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
                        int tmpAccType = owner.accType;
                        owner.lastMobileSwitchOpen = true;
                        owner.fetchDecreaseConfig(tmpAccType, VpnStaticVariable.sSpeedIp, VpnStaticVariable.sSpeedPort, owner.accGameAppId, owner.accGameSubId, "0");
                    } else if (owner.lastMobileSwitchOpen && !DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
                        owner.lastMobileSwitchOpen = false;
                        // When the switch turns off, the fetch uses type 7 instead of the current
                        // accType.
                        owner.fetchDecreaseConfig(7, VpnStaticVariable.sSpeedIp, VpnStaticVariable.sSpeedPort, owner.accGameAppId, owner.accGameSubId, "0");
                    }
                }
            }
        }
        owner.reportAppStartIfMidnight(lastCheckTime);
        if (!VpnStaticVariable.sIsBackground) {
            owner.checkNavigationBar();
        }
        //周期更新 vpnIp和网络类型，更新到上报参数中
        if (owner.tickCount * AccelerationPresenter.NAV_CHECK_INTERVAL_MS % AccelerationPresenter.ONE_MINUTE_MS == 0) {
            NetworkUtil.DtTypeInfo dtTypeInfo = NetworkUtil.getDtTypeInfo(MnaContext.INSTANCE.getApplicationContext());
            // Falls back to "0" when the VPN dt type is not available.
            ReportEntity.sVpnIp = NetworkUtil.checkDtTypeAvailable(dtTypeInfo.dtType, NetworkUtil.DT_VPN) ? dtTypeInfo.vpnIp : "0";
            ReportEntity.sNetworkType = String.valueOf(DeviceInfo.getNetworkType(MnaContext.INSTANCE.getApplicationContext(), dtTypeInfo.wifiAuxiliaryIp));
            Logger.logWarn("ReportEntity.sVpnIp:" + ReportEntity.sVpnIp + ",ReportEntity.sNetworkType:" + ReportEntity.sNetworkType);
        }
        // Incremented on every tick, whatever the background or capture-starting state.
        owner.tickCount++;
    }
}
