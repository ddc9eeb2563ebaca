/*
 * Runs the end-of-match steps on the JudgeGameStatus owner, mostly undoing what PvpStartTask set:
 * the in-game flag, the exception delay threshold (back to 200), the assist state and the paste
 * delay task. It then stops recording and passes the kartin rate to the VPN layer.
 */
package unnamed;

import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.vpn.VpnStaticVariable;

class PvpEndTask implements Runnable {
    final  JudgeGameStatus owner;

    PvpEndTask(  JudgeGameStatus judgeStatus) {
        this.owner = judgeStatus;
    }

    @Override
    public void run() {
        if (owner.capCallback != null)
            owner.capCallback.onPvpEffectStatus(0);

        GameAssistManager.INSTANCE.onPause();

        VpnStaticVariable.sExceptionDalayStd = 200;

        AccReportUtils.updateReportCounters();
        VpnStaticVariable.sIsInGame = false;

        /** 处理粘贴业务 */
        if (owner.accAppInfo != null && owner.accAppInfo.isPasteSwitch()) {
            if (owner.accAppInfo.isTabTypeTwo()) {
                owner.resumeDelayTask();
            } else {
                owner.stopDelayTask();
            }
        } else {
            if (owner.kartinRateHolder != null) {
                owner.kartinRateHolder.setAccDelay(0);
            }
        }

        owner.stopScreenRecord();

        float rat = 0;
        if (owner.kartinRateHolder != null) {
            // The rate is sent as a percent, so 0.035 becomes 3.5. With no holder it stays 0, and
            // outside paste mode it was just set to 0.
            rat = owner.kartinRateHolder.getAccDelay() * 100;
        }

        VpnComm.endPvpWithKartinRate(rat);

        owner.clearVideoInfoData();

        owner.handleLongTimeUse();
    }
}
