/*
 * Runs one sampling step of the game-status judgement. It reads the VPN's cumulative UDP counters,
 * turns each into the change since the previous step through the last* statics on JudgeGameStatus,
 * and feeds the receive delta either to the LR model or to onUdpRecvPackets. When flow reporting
 * is enabled, the deltas are also appended to the owner's builders, which PvpStartTask reads. The
 * counter fields are static and shared, so each delta is only meaningful if steps run one after
 * another.
 */
package unnamed;

import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.vpn.VpnStaticVariable;

class GameStatusJudgeTask implements Runnable {
    final  JudgeGameStatus owner;

    GameStatusJudgeTask(  JudgeGameStatus judgeStatus) {
        this.owner = judgeStatus;
    }

    @Override
    public void run() {
        try {
            // Reset happens before the increment so the count never overflows: at MAX_VALUE it
            // becomes 0 and then 1.
            if (owner.pendingCount == Integer.MAX_VALUE) {
                owner.pendingCount = 0;
            }
            ++owner.pendingCount;
            // The flow report below tests for exactly 200, so it fires only on the step where this
            // count equals 200.
            ++owner.flowReportCount;

            /* udp packet receipt counter */
            JudgeGameStatus.udpRecvCount = VpnComm.getUdpRecvCount();
            // Example: a cumulative count of 1500 after a previous 1200 gives a delta of 300.
            int udpRecvDelta = JudgeGameStatus.udpRecvCount - JudgeGameStatus.lastUdpRecvCount;
            JudgeGameStatus.lastUdpRecvCount = JudgeGameStatus.udpRecvCount;

            /* report game flow information counters */
            if (AccConfigManager.INSTANCE.getWiFiAccConfig().needReportFlowData()) {
                // The remaining counters use the same read, subtract and store pattern. Their
                // last* values only move while reporting is on, so the first delta after reporting
                // resumes spans the whole gap.
                JudgeGameStatus.udpSendCount = VpnComm.getUdpSendCount();
                String sUdpSendInterval = String.valueOf(JudgeGameStatus.udpSendCount - JudgeGameStatus.lastUdpSendCount);
                JudgeGameStatus.lastUdpSendCount = JudgeGameStatus.udpSendCount;

                JudgeGameStatus.udpSendSize = VpnComm.getUdpSendSize();
                String sUdpSendSizeInterval = String.valueOf(JudgeGameStatus.udpSendSize - JudgeGameStatus.lastUdpSendSize);
                JudgeGameStatus.lastUdpSendSize = JudgeGameStatus.udpSendSize;

                JudgeGameStatus.udpRecvSize = VpnComm.getUdpRecvSize();
                String sUdpRecvSizeInterval = String.valueOf(JudgeGameStatus.udpRecvSize - JudgeGameStatus.lastUdpRecvSize);
                JudgeGameStatus.lastUdpRecvSize = JudgeGameStatus.udpRecvSize;

                JudgeGameStatus.wifiUdpRecvCount = VpnComm.getWifiUdpRecvCount();
                String sUdpWifiRecvInterval = String.valueOf(JudgeGameStatus.wifiUdpRecvCount - JudgeGameStatus.lastWifiUdpRecvCount);
                JudgeGameStatus.lastWifiUdpRecvCount = JudgeGameStatus.wifiUdpRecvCount;

                JudgeGameStatus.wifiUdpRecvSize = VpnComm.getWifiUdpRecvSize();
                String sUdpWifiRecvSizeInterval = String.valueOf(JudgeGameStatus.wifiUdpRecvSize - JudgeGameStatus.lastWifiUdpRecvSize);
                JudgeGameStatus.lastWifiUdpRecvSize = JudgeGameStatus.wifiUdpRecvSize;

                // Each builder gets one comma-terminated value per tick.
                owner.sendPktsBuilder.append(sUdpSendInterval + ",");
                owner.recvPktsBuilder.append(String.valueOf(udpRecvDelta) + ",");

                owner.sendBytesBuilder.append(sUdpSendSizeInterval + ",");
                owner.recvBytesBuilder.append(sUdpRecvSizeInterval + ",");

                owner.wifiRecvPktsBuilder.append(sUdpWifiRecvInterval + ",");
                owner.wifiRecvBytesBuilder.append(sUdpWifiRecvSizeInterval + ",");
            }

            // The model path needs both loaded weights and a positive end-condition series; the
            // probability comes from VpnComm using pendingCount.
            if (owner.weightJsonArray != null
               && owner.accAppInfo.getIntelligentModelEndConditionSeries() > 0) {
                /* for lr calculation */
                int probability = VpnComm.lrCalculate(owner.pendingCount);

                owner.handleJudgeModeResult(
                   probability, /* probability */
                   udpRecvDelta      /* udp receipt count */
                );
            } else {
                owner.onUdpRecvPackets(udpRecvDelta);
            }

            /* report game flow information */
            if (AccConfigManager.INSTANCE.getWiFiAccConfig().needReportFlowData() &&
                    owner.flowReportCount == 200 &&
                    !VpnStaticVariable.sIsInGame) {
                owner.reportBeaconFlow(false);
            }
        } catch (Throwable th) {
            // Any throwable is logged here, not rethrown.
            Logger.logFatal("JudgeGameStatus::startTimer throwable:" + th.getMessage());
        }
    }
}
