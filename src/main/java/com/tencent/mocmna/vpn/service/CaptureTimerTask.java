/*
 * Runs one periodic tick of the capture service, driving several jobs off the counter
 * capture.mTickCount that the CapCapture instance holds. Each job fires when mTickCount times 1000
 * divides evenly by its period, so a period of 3000 fires on ticks that are multiples of 3. The
 * delay probe is checked before the counter is bumped and every later job after it, so they test
 * different counts. Which jobs run also depends on capture.mAccType and on flags kept in Config
 * and VpnStaticVariable.
 */
package com.tencent.mocmna.vpn.service;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.devices.ManufacturerUtil;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.TimerTask;

import unnamed.Logger;

/**
 * @package com.tencent.mocmna.vpn.service
 */
class CaptureTimerTask extends TimerTask {
    CaptureTimerTask(CapCapture capture, final String speedIp, final int speedPort) {
        this.capture = capture;
        this.speedIp = speedIp;
        this.speedPort = speedPort;
    }

    final CapCapture capture;

    final String speedIp;

    final int speedPort;

    @Override
    public void run() {
        Thread.currentThread().setName("CapCapture StartTimer");
        // Tested before the increment, so this fires on tick 0, then 3, 6 and so on. The switch
        // app gets an acc status report instead of a delay measurement.
        if ((capture.mTickCount * 1000) % 3000 == 0) {
            Logger.logWarn("getNetworkDelay");
            if (!(RightAccConfig.INSTANCE.getSwitchAccAppid().equals(capture.mCurrentAccAppInfo.getAppId()))) {
                capture.measureNetworkDelay(speedIp, speedPort);
            } else {
                capture.sendAccStatus();
            }
        }

        capture.mTickCount++;

        // Tested after the increment, so this fires on ticks 30, 60 and so on.
        if ((capture.mTickCount * 1000) % 30000 == 0) {
            Logger.logWarn("startClearLruSocket");
            VpnComm.clearLruSocket();
        }

        // 给蓝牙加速发心跳
        AccConfigFromCloud accConfigFromCloud = AccConfigManager.INSTANCE.getWiFiAccConfig();
        if (5 == capture.mAccType) {
            // The period comes from the stored btDurationCurrent and falls back to the cloud's
            // normal heartbeat duration; for example, 5000 sends a heartbeat every 5 ticks.
            int lastDuration = Config.readConfig("btDurationCurrent", accConfigFromCloud.getBtHeartbeatDuration());
            if ((capture.mTickCount * 1000) % lastDuration == 0) {
                Logger.logWarn("sendBluetoothHeartbeat");
                VpnComm.sendBluetoothHeartbeat();

                // MessageDispatchTask sets btDurationNs for message types 4 and 5. The chosen
                // duration is saved only when it differs, so it takes effect from the next tick.
                boolean needShortHeartbeatTime = Config.isSwitchEnabled("btDurationNs", false);
                int latestDuration = needShortHeartbeatTime ? accConfigFromCloud.getBtHeartbeatDurationShort() : accConfigFromCloud.getBtHeartbeatDuration();
                if (lastDuration != latestDuration) {
                    Config.writeConfig("btDurationCurrent", latestDuration, false);
                }
                Logger.logWarn("sendBluetoothHeartbeat needShortHeartbeatTime: " + needShortHeartbeatTime + ", duration:" + lastDuration + ", latestDuration:" + latestDuration);
            }
        }

        // 每小时检查一次VPN使用时长
        if ((capture.mTickCount * 1000) % 3600000 == 0) {
            int maxVpnLifeTime = Config.readConfig("maxVpnLifeTime", 72);
            Logger.logWarn("sGameNum:" + VpnStaticVariable.sGameNum + ",sStartCaptureTime:" + VpnStaticVariable.sLongTimeUseCloseVpnTime + ",sIsInGame:" + VpnStaticVariable.sIsInGame + ",maxVpnLifeTime:" + maxVpnLifeTime);
            // The default of 72 hours is 259,200,000 ms, which fits in an int. Resetting the
            // timestamp before sending message 9 makes the next trigger wait another full
            // lifetime, and nothing happens while sIsInGame is set.
            if (System.currentTimeMillis() - VpnStaticVariable.sLongTimeUseCloseVpnTime >= maxVpnLifeTime * 60 * 60 * 1000 && !VpnStaticVariable.sIsInGame) {
                Logger.logDebug("handleVpnLongTimeUse timer");
                VpnStaticVariable.sLongTimeUseCloseVpnTime = System.currentTimeMillis();
                CapCapture.sendEmptyMessage(9);
            }
        }

        // This setting is read on every tick, so stats are reported on every tick while it is
        // positive.
        int vpnFlowDisplay = Config.readConfig("vpnFlowDisplay", 0);
        if (vpnFlowDisplay > 0) {
            capture.reportTrafficStats();
        }

        if ((capture.mTickCount * 1000) % 3000 == 0) {
            // 3s bssid有变化，就要设置代理
            capture.updateProxyAfterBssidChanged();
        }

        if ((capture.mTickCount * 1000) % 300000 == 0) {
            // 5min运营商有变化，就要设置代理
            capture.updateProxyAfterSimCardChanged();
        }

        if (11 == capture.mAccType && ManufacturerUtil.isSupportDualWifiDeviceOfXiaomi()) {
            // 小米双WiFi加速，每30s通知一次
            if ((capture.mTickCount * 1000) % 30000 == 0) {
                CapCapture.sendEmptyMessage(19);
            }
        }

        if ((12 == capture.mAccType)) {
            // 流量延时算法，每秒调用一次updateTrafficDelayStatus
            if ((capture.mTickCount * 1000) % 1000 == 0) {
                // The condition holds on every tick. Exceptions are caught here, because one
                // leaving run() under java.util.Timer would cancel all later ticks.
                try {
                    Logger.logDebug("updateTrafficDelayStatus call");
                    VpnComm.updateTrafficDelayStatus();
                } catch (Exception e) {
                }
            }
        }
    }

}
