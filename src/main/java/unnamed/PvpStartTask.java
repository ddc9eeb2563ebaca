/*
 * Runs the start-of-match steps for the JudgeGameStatus owner. It starts the match in the VPN
 * layer, marks the game as running, records the start time and network type, switches the paste
 * delay task, reports the start and begins screen recording. When flow reporting is on, it also
 * sends the per-step flow deltas gathered so far. PvpEndTask reverses most of these steps.
 */
package unnamed;

import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

class PvpStartTask implements Runnable {
    final  JudgeGameStatus owner;

    PvpStartTask(  JudgeGameStatus judgeStatus) {
        this.owner = judgeStatus;
    }

    @Override
    public void run() {
        VpnComm.startPvp();
        GameAssistManager.INSTANCE.onResume();
        if (owner.capCallback != null)
            owner.capCallback.onPvpEffectStatus(1);

        //根据当前游戏报名，做某些机型的异常延迟特判
        VpnStaticVariable.sExceptionDalayStd = VendorUtils.getExceptionDelayStd(VpnStaticVariable.sGamePackageName);
        VpnStaticVariable.sIsInGame = true;
        // The report start time is in seconds, while sPvpStartTime below is in milliseconds.
        ReportEntity.sPvpStartTime = String.valueOf(System.currentTimeMillis()/1000);
        ReportEntity.sPvpEndTime = "-1000";

        VpnStaticVariable.sPvpStartTime = String.valueOf(System.currentTimeMillis());
        // Wi-Fi maps to "0"; anything else maps to "1".
        if(WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()) == NetworkUtil.NET_TYPE_WIFI) {
            VpnStaticVariable.sNetWorkType = "0";
        }else {
            VpnStaticVariable.sNetWorkType = "1";
        }

        /** 处理粘贴业务 */
        if (owner.accAppInfo != null && owner.accAppInfo.isPasteSwitch()) {
            // Tab type two pauses the delay task during the match, and PvpEndTask resumes it.
            // Other tab types start the task here and stop it at the end.
            if (owner.accAppInfo.isTabTypeTwo()) {
                owner.pauseDelayTask();
            } else {
                owner.startDelayTask();
            }
        }

        owner.reportAccStart();

        owner.startScreenRecord();

        // accAppInfo is dereferenced here, with the same null check used above.
        if (2 == VpnStaticVariable.sRealAccType && owner.accAppInfo != null) {
            IntelliFlowSavingHelper.setIntelliFlowSavingConfig(owner.accAppInfo.getAppId());
        }

        /* Report Judge game status callback */
        if (owner.capCallback != null)
            owner.capCallback.onPvpClick();

        /* report game flow information */
        if (AccConfigManager.INSTANCE.getWiFiAccConfig().needReportFlowData()) {
            // Each builder holds comma-terminated deltas appended by GameStatusJudgeTask, such as
            // "12,0,7,". They are read here but not cleared.
            owner.reportFlowData(owner.sendPktsBuilder.toString(),
                owner.recvPktsBuilder.toString(),
                owner.sendBytesBuilder.toString(),
                owner.recvBytesBuilder.toString(),
                owner.wifiRecvPktsBuilder.toString(),
                owner.wifiRecvBytesBuilder.toString(),
                "-1000", "-1000");
        }

    }
}
