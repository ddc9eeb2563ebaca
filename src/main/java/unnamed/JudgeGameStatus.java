package unnamed;

import android.net.VpnService;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.vpn.service.CapCapture;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Judges, while the VPN runs, whether the accelerated game is in a match (pvp). Every tick
 * GameStatusJudgeTask turns the tunnel's UDP counters into per-tick deltas; a run of ticks inside
 * the game's start window starts a match (PvpStartTask), a run of quiet ticks ends it (PvpEndTask).
 * With a model for the game, the end is judged from the tunnel's model probability instead.
 */
public class JudgeGameStatus {
    private static final String LOG_TAG = "JudgeGameStatus::";
    /** The model's probability (percent) below which a tick counts as out of the match. */
    private static final int MODEL_END_PROBABILITY = 50;
    /** Seconds into a recorded match after which the video recording right is used. */
    private static final long VIDEO_RECORD_RIGHT_DELAY = 60 * 1000L;
    /** The stream is stopped this long after the match ends, so the result screen is recorded. */
    private static final long SCREEN_RECORD_STOP_DELAY = 10 * 1000L;

    /* udp counters of the tunnel: the last tick's cumulative values */
    static int udpRecvCount = 0;
    static int lastUdpRecvCount = 0;
    static int udpSendCount = 0;
    static int lastUdpSendCount = 0;
    static int udpSendSize = 0;
    static int lastUdpSendSize = 0;
    static int udpRecvSize = 0;
    static int lastUdpRecvSize = 0;
    static int wifiUdpRecvCount = 0;
    static int lastWifiUdpRecvCount = 0;
    static int wifiUdpRecvSize = 0;
    static int lastWifiUdpRecvSize = 0;

    final AccAppInfo accAppInfo;
    final WeakReference<VpnService> vpnServiceRef;
    final CapCapture.PvpEventForwarder capCallback;

    /** Ticks since the start, the model's sample count. */
    int pendingCount = 0;
    /** Ticks since the last flow report. */
    int flowReportCount = 0;

    /* per-tick deltas for the flow report, each value followed by a comma */
    final StringBuilder sendPktsBuilder = new StringBuilder();
    final StringBuilder recvPktsBuilder = new StringBuilder();
    final StringBuilder sendBytesBuilder = new StringBuilder();
    final StringBuilder recvBytesBuilder = new StringBuilder();
    final StringBuilder wifiRecvPktsBuilder = new StringBuilder();
    final StringBuilder wifiRecvBytesBuilder = new StringBuilder();

    /** The game's model weights; null when the game has none. */
    JSONArray weightJsonArray;

    /** The speed test (delay task) of the acceleration. */
    SpeedTestScheduler speedTestScheduler;
    /** The delay samples of the match; its acc delay is the match's kartin rate. */
    AccNormalReporter kartinRateHolder;

    private TimerScheduler timer;
    private Timer videoTimer;
    private VideoRecordTask videoRecordTask;
    private volatile boolean inGame = false;
    /** Consecutive ticks meeting the start, end and model end conditions. */
    private int startSeries = 0;
    private int endSeries = 0;
    private int modelEndSeries = 0;
    /** Ticks since the match started. */
    private int inGameTicks = 0;
    /** The name of the video being recorded; ScreenRecordStopTask stops only that one. */
    volatile String videoName;

    public JudgeGameStatus(AccAppInfo accAppInfo, WeakReference<VpnService> vpnServiceRef,
                           CapCapture.PvpEventForwarder capCallback) {
        this.accAppInfo = accAppInfo;
        this.vpnServiceRef = vpnServiceRef;
        this.capCallback = capCallback;
        String weights = ModelSamples.udpModelsByPackage.get(VpnStaticVariable.sGamePackageName);
        if (weights != null && weights.length() > 0) {
            try {
                weightJsonArray = new JSONArray(weights);
            } catch (JSONException e) {
                Logger.logWarn(LOG_TAG + "weights exception:" + e.getMessage());
            }
        }
    }

    /** Starts ticking every intervalMillis; speedIp:speedPort is the game's speed-test server. */
    public synchronized void startTimer(String speedIp, int speedPort, int intervalMillis) {
        if (timer != null) {
            return;
        }
        Logger.logDebug("JudgeGameStatus startTimer " + speedIp + ":" + speedPort + ", interval:" + intervalMillis);
        lastUdpRecvCount = VpnComm.getUdpRecvCount();
        lastUdpSendCount = VpnComm.getUdpSendCount();
        lastUdpSendSize = VpnComm.getUdpSendSize();
        lastUdpRecvSize = VpnComm.getUdpRecvSize();
        lastWifiUdpRecvCount = VpnComm.getWifiUdpRecvCount();
        lastWifiUdpRecvSize = VpnComm.getWifiUdpRecvSize();

        kartinRateHolder = new AccNormalReporter(capCallback);
        speedTestScheduler = new SpeedTestScheduler(speedIp, speedPort, kartinRateHolder, accAppInfo, vpnServiceRef, capCallback);
        // With paste on, a game not of tab two is speed tested only during its matches.
        if (accAppInfo == null || !accAppInfo.isPasteSwitch() || accAppInfo.isTabTypeTwo()) {
            speedTestScheduler.startScheduledWorker();
        }

        timer = new TimerScheduler();
        timer.schedulePeriodic(new GameStatusJudgeTask(this), intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            Logger.logDebug("JudgeGameStatus stopTimer");
            timer.stop();
            timer = null;
        }
        if (speedTestScheduler != null) {
            speedTestScheduler.stopScheduledWorker();
            speedTestScheduler.releaseResources();
        }
        if (videoTimer != null) {
            videoTimer.cancel();
            videoTimer = null;
        }
        inGame = false;
    }

    public boolean isInGame() {
        return inGame;
    }

    /** Judges one tick from the UDP packets received in it. */
    void onUdpRecvPackets(int packets) {
        if (!inGame) {
            judgeStart(packets);
            return;
        }
        inGameTicks++;
        // Quiet ticks end the match, once it has lasted continueSeconds.
        if (packets <= accAppInfo.getEndMax()) {
            endSeries++;
        } else {
            endSeries = 0;
        }
        if (endSeries >= accAppInfo.getEndConditionSeries() && inGameTicks >= accAppInfo.getContinueSeconds()) {
            onPvpEnd();
        }
    }

    /** Judges one tick from the model's in-match probability (percent) and the packets received. */
    void handleJudgeModeResult(int probability, int packets) {
        if (!inGame) {
            judgeStart(packets);
            return;
        }
        inGameTicks++;
        if (probability < MODEL_END_PROBABILITY) {
            modelEndSeries++;
        } else {
            modelEndSeries = 0;
        }
        if (modelEndSeries >= accAppInfo.getIntelligentModelEndConditionSeries() && inGameTicks >= accAppInfo.getContinueSeconds()) {
            onPvpEnd();
        }
    }

    private void judgeStart(int packets) {
        if (packets >= accAppInfo.getStartMin() && packets <= accAppInfo.getStartMax()) {
            startSeries++;
        } else {
            startSeries = 0;
        }
        if (startSeries >= accAppInfo.getStartConditionSeries()) {
            onPvpStart();
        }
    }

    private void onPvpStart() {
        Logger.logWarn(LOG_TAG + "pvp start, appid:" + accAppInfo.getAppId());
        inGame = true;
        startSeries = 0;
        inGameTicks = 0;
        HandlerThreads.postVpn(new PvpStartTask(this));
    }

    private void onPvpEnd() {
        Logger.logWarn(LOG_TAG + "pvp end, appid:" + accAppInfo.getAppId() + ", ticks:" + inGameTicks);
        inGame = false;
        endSeries = 0;
        modelEndSeries = 0;
        HandlerThreads.postVpn(new PvpEndTask(this));
    }

    /** Starts the speed test for the match, with fresh samples. */
    void startDelayTask() {
        kartinRateHolder.resetSamples();
        speedTestScheduler.startScheduledWorker();
    }

    /** Stops the match's speed test and reports its samples (the match record). */
    void stopDelayTask() {
        speedTestScheduler.stopScheduledWorker();
        kartinRateHolder.reportPvpData();
    }

    void pauseDelayTask() {
        speedTestScheduler.stopScheduledWorker();
    }

    void resumeDelayTask() {
        speedTestScheduler.startScheduledWorker();
    }

    /** Reports the game acceleration at the match start. */
    void reportAccStart() {
        String[] loadInfo = AccReportUtils.getSetAndProxyIds();
        EventReporter.reportGameInfo(ReportEntity.sGameAppid, ReportEntity.sAccStartTime, ReportEntity.sPvpStartTime,
                ReportEntity.sAccSpeedMode, loadInfo[0], loadInfo[1], ReportEntity.sSpeedIp);
    }

    /** Reports the per-tick flow series and starts new ones. */
    void reportFlowData(String sendPkts, String recvPkts, String sendBytes, String recvBytes,
                        String wifiRecvPkts, String wifiRecvBytes, String pvpStartTime, String pvpEndTime) {
        Map<String, String> map = new HashMap<>();
        map.put("game_appid", ReportEntity.sGameAppid);
        map.put("pvpid", PvpInfoManager.INSTANCE.getPvpId());
        map.put("acc_start_time", ReportEntity.sAccStartTime);
        map.put("pvp_start_time", pvpStartTime);
        map.put("pvp_end_time", pvpEndTime);
        map.put("udp_send_pcks", sendPkts);
        map.put("udp_recv_pcks", recvPkts);
        map.put("udp_send_byte", sendBytes);
        map.put("udp_recv_byte", recvBytes);
        map.put("wifi_recv_pcks", wifiRecvPkts);
        map.put("wifi_recv_byte", wifiRecvBytes);
        MnaReportHelper.reportEvent("ino_game_flow_p", map);

        sendPktsBuilder.setLength(0);
        recvPktsBuilder.setLength(0);
        sendBytesBuilder.setLength(0);
        recvBytesBuilder.setLength(0);
        wifiRecvPktsBuilder.setLength(0);
        wifiRecvBytesBuilder.setLength(0);
        flowReportCount = 0;
    }

    /** Reports the flow gathered so far; inPvp gives the match's times with it. */
    void reportBeaconFlow(boolean inPvp) {
        reportFlowData(sendPktsBuilder.toString(), recvPktsBuilder.toString(),
                sendBytesBuilder.toString(), recvBytesBuilder.toString(),
                wifiRecvPktsBuilder.toString(), wifiRecvBytesBuilder.toString(),
                inPvp ? ReportEntity.sPvpStartTime : "-1000", inPvp ? ReportEntity.sPvpEndTime : "-1000");
    }

    /** While the user records the game, names the match's video and uses the recording right. */
    void startScreenRecord() {
        if (!VpnStaticVariable.sIsServiceAlive) {
            return;
        }
        videoName = ReportEntity.sScreenRecordAppid + "_" + VpnStaticVariable.sPvpStartTime;
        if (videoTimer == null) {
            videoTimer = new Timer("JudgeGameStatus-video");
        }
        videoRecordTask = new VideoRecordTask(this);
        videoTimer.schedule(videoRecordTask, VIDEO_RECORD_RIGHT_DELAY);
        if (MnaContext.INSTANCE.isDebug()) {
            VpnStaticVariable.sScreenRecordInfo += (DateUtil.getDateEN(System.currentTimeMillis()) +
                    "：：：开始推流,视频名称：" + videoName + "\n");
        }
    }

    /** Stops the match's video a little after the match ends. */
    void stopScreenRecord() {
        if (videoName == null || videoTimer == null) {
            return;
        }
        videoTimer.schedule(new ScreenRecordStopTask(this, videoName), SCREEN_RECORD_STOP_DELAY);
    }

    /** Drops the ended match's video info: its right is not used once the match is over. */
    void clearVideoInfoData() {
        if (videoRecordTask != null) {
            videoRecordTask.cancel();
            videoRecordTask = null;
        }
    }

    /** After a match, stops the acceleration once the game count or the VPN's life time is used up. */
    void handleLongTimeUse() {
        int maxVpnLifeTime = Config.readConfig("maxVpnLifeTime", 72);
        boolean gamesUsedUp = accAppInfo != null && accAppInfo.getMaxGameNum() > 0
                && VpnStaticVariable.sGameNum >= accAppInfo.getMaxGameNum();
        Logger.logWarn(LOG_TAG + "handleLongTimeUse sGameNum:" + VpnStaticVariable.sGameNum + ",maxVpnLifeTime:" + maxVpnLifeTime);
        if (gamesUsedUp || System.currentTimeMillis() - VpnStaticVariable.sLongTimeUseCloseVpnTime >= maxVpnLifeTime * 60 * 60 * 1000L) {
            VpnStaticVariable.sLongTimeUseCloseVpnTime = System.currentTimeMillis();
            CapCapture.sendEmptyMessage(9);
        }
    }
}
