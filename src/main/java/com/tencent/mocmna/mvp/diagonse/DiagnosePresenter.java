/*
 * Drives one network diagnosis and its UDP speed test from view lifecycle calls. onStart opens the
 * send descriptor and registers for network-change events. onViewCreated records traffic baselines
 * and queues a DiagnoseTask. startTest starts a countdown and queues a CloudConfigTask, while
 * RecvCallback marks each reply type in recvFlags as replies arrive. When the countdown ends, or
 * onTimeout is called early, the UDP loop stops and DiagnosisResultTask is queued;
 * evaluateAndReport scores measured delays with rule tables and passes them to updateResult, which
 * posts a DiagnosisResultDispatcher. onStop closes descriptors, cancels the timer and shuts the
 * pool, which then rejects any further task.
 */
package com.tencent.mocmna.mvp.diagonse;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.CountDownTimer;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.network.PingUtil;
import com.tencent.mna.utils.network.WifiUtil;
import com.tencent.mna.utils.performance.MemInfo;
import com.tencent.mna.utils.performance.PerfUtil;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mnavpncomm.wrapper.NetCommHandler;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.mvp.BaseModel;
import com.tencent.mocmna.mvp.BasePresenterImpl;
import com.tencent.mocmna.utils.CacheUtils;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.UdpQualityTester;
import unnamed.AccelerateManager;
import unnamed.AccModeManager;
import unnamed.DiagnoseRuleSet;
import unnamed.DiagnosisInfo;
import unnamed.GameDiagResult;
import unnamed.Logger;
import unnamed.NetworkChangeEvent;
import unnamed.ThreadFactoryBuilder;

/**
 * Presenter for the diagnose screen. Diagnosis work runs on a fixed pool of three threads, a
 * countdown timer bounds each test, and results reach the view through post.
 */
public class DiagnosePresenter extends BasePresenterImpl<DiagnoseContract.DiagnoseCallback> implements
        DiagnoseContract.Presenter {

    public static final String PING_DOMAIN_TAOBAO = "www.taobao.com";
    public static final String PING_DOMAIN_LOGIN = "www.auth-portal.example";
    public static final String PING_DOMAIN_BAIDU = "www.baidu.com";

    private static final int POOL_SIZE = 3;
    private static final int RECV_TYPE_COUNT = 2;
    /**
     * Shared by DiagnoseTask, CloudConfigTask and DiagnosisResultTask. It is final and is shut
     * down in onStop, so a presenter cannot run another diagnosis after it has stopped.
     */
    private final ExecutorService executor;
    @Override
    public void onDetach() {

    }
    /**
     * Runs on its own thread outside the pool, so it needs no presenter instance and is not
     * affected by the pool shutdown in onStop.
     */
    public static void runPingAsync(String appId) {
        new Thread(new DiagnosisTask(appId)).start();
    }
    @Override
    public BaseModel createModel() {
        return createDiagnoseModel();
    }
    public DiagnosePresenter(DiagnoseContract.DiagnoseCallback viewCallback) {
        super(viewCallback);
        ThreadFactory factory = new ThreadFactoryBuilder().setName("diagnose-pool-%d").build();
        // Equal core and maximum sizes give three threads. The queue holds up to 1024 waiting
        // tasks, and AbortPolicy makes execute throw RejectedExecutionException when that queue is
        // full or after shutdown.
        executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(1024), factory
                , new ThreadPoolExecutor.AbortPolicy());
    }

    public DiagnoseContract.Model createDiagnoseModel() {
        return new DiagnoseModel(this);
    }
    /**
     * Static, so the value startTest writes is shared by every presenter instance; it stays at 20
     * s until the first startTest.
     */
    static int diagnoseTimeMs = 20 * 1000;
    static int defaultTimeoutMs = 2000;
    static int retryIntervalMs = 1500;

    @Override
    public void onStart() {
        ((DiagnoseContract.Model) model).init();
        // A descriptor below 1 means none was obtained. A second request is made once; if that
        // also fails, sendFd stays below 1 and onStop skips closing it.
        sendFd = NetComm.getFd(500);
        if (sendFd < 1) {
            // one retry when no descriptor was handed out
            sendFd = NetComm.getFd(500);
        }
        // Seeds the tunnel flag from the current network; networkChange keeps it current
        // afterwards.
        UdpQualityTester.setTunnelWork(NetworkUtil.isWifiNet(MnaContext.INSTANCE.getApplicationContext()));
        // Must be paired with the unregister in onStop, or the bus keeps a reference to this
        // presenter and keeps delivering events to it.
        AppEventBus.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        ((DiagnoseContract.Model) model).release();
        // Each descriptor is reset to 0 after closing, so a repeated onStop does not close it a
        // second time.
        if (sendFd > 0) {
            NetComm.closeFd(sendFd);
            sendFd = 0;
        }
        if (recvFd > 0) {
            NetComm.closeFd(recvFd);
            AccelerateManager.getInstance().unbindFd(recvFd);
            recvFd = 0;
        }

        AppEventBus.getEventBus().unregister(this);
        // Cancelling here stops the countdown's onFinish from later calling onTimeout on a stopped
        // presenter, whose pool would reject DiagnosisResultTask.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Tasks already queued still run, but any later execute call throws
        // RejectedExecutionException.
        executor.shutdown();
        detachView();
        detachModel();
    }

    /**
     * Returns batteryLife × (e^f − 1) rounded to two decimals, where f is level/scale and
     * batteryLife comes from config with 4.54 as its default. As a side effect it sets
     * batteryLifeColor to 0 when f is at least the given minimum, or to 2 otherwise. Example:
     * level 50 and scale 100 give f = 0.5, and 4.54 × 0.6487 = 2.945, which is returned as 2.95; a
     * full battery gives 7.80. Any exception leaves the result at 5.0.
     */
    private static double calcBatteryLife(double batteryLevelSpecificValue,DiagnosisInfo diagnosisInfo) {
        double ret = 5.0;

        try {
            double batteryLifeParam = Config.readConfig("batteryLife", 4.54f);

            IntentFilter iF = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            Intent battery = MnaContext.INSTANCE.getApplicationContext().registerReceiver(null, iF);
            int iLevel = battery.getIntExtra("level", 0);
            int iScale = battery.getIntExtra("scale", 100);
            // Integer level over integer scale would truncate to 0 at any charge below full, so
            // the division is done in floating point.
            double batteryElectricity = (double) iLevel / (float) iScale;

            if (Double.compare(batteryElectricity, batteryLevelSpecificValue) >= 0) {
                diagnosisInfo.batteryLifeColor = 0;
            } else {
                diagnosisInfo.batteryLifeColor = 2;
            }

            // Formatting with Locale.US fixes the decimal point, so parseDouble can read the
            // two-decimal string back on devices whose locale writes a comma.
            double result =  Double.parseDouble(String.format(Locale.US, "%.2f", batteryLifeParam * (Math.exp(batteryElectricity) - 1)));

            Logger.logWarn("getBatteryLife batteryElectricity:" + batteryElectricity + ",result:" + result);
            ret = result;
        } catch (Exception e) {
            Logger.logFatal("getBatteryLife failed:" + e.getMessage());
        }
        return ret;
    }

    /**
     * Read by isDualNetAvailable; while it is false, the acc and package-filter check there
     * passes.
     */
    boolean accEnabled = false;
    boolean diagnoseStarted = false;
    /**
     * RecvCallback sets bit 1 on the first type-0 reply and bit 2 on the first type-1 reply.
     * FLAG_ALL (3) means both reply types have arrived.
     */
    byte recvFlags = 0;
    private final static byte FLAG_TYPE0 = 1;
    private final static byte FLAG_TYPE1 = 1 << 1;
    private final static byte FLAG_ALL = FLAG_TYPE0 | FLAG_TYPE1;

    /**
     * True only when every bit of theFlag is set in sourceFlag. With sourceFlag 1, hasFlag(1, 3)
     * is false because 1 & 3 = 1; with sourceFlag 3 it is true. A theFlag of 0 always yields true.
     */
    boolean hasFlag(byte sourceFlag, byte theFlag) {
        return theFlag == (sourceFlag & theFlag);
    }

    boolean hasAllFlags(byte flags) {
        return hasFlag(flags, FLAG_ALL);
    }

    /**
     * Descriptors obtained from NetComm. 0 means none is held, and onStop closes only values above
     * 0.
     */
    int sendFd = 0;
    int recvFd = 0;

    AccConfigFromCloud accConfig = null;
    @Override
    public void onViewCreated() {
        // The start notice is posted first. The start time and traffic baselines captured next are
        // what updateResult measures traffic against, so updateResult depends on this method
        // having run.
        post(new DiagnosisStartNotifier(this));
        startTimeMillis = System.currentTimeMillis();
        initialTxBytes = ((DiagnoseContract.Model) model).getTxBytes();
        initialRxBytes = ((DiagnoseContract.Model) model).getRxBytes();
        startDiagnose();
    }
    @Override
    public void onTimeout(int clickMode) {
        // A non-null timer marks a running test. Clearing it here makes the result task run once
        // per test, even if both the countdown's onFinish and a manual call arrive; the later call
        // only logs.
        if (timer != null) {
            timer.cancel();
            timer = null;
            UdpQualityTester.stopUdpLoop();
            // The click mode is passed through unchanged; the countdown's own end uses 0.
            executor.execute(new DiagnosisResultTask(this, clickMode));
        } else {
            Logger.logWarn("LRCConfig Countdown already time out");
        }
    }

    // Names the second channel after the link that carries it in the current mode.
    void replaceChannelNames(GameDiagResult result) {
        if (VpnStaticVariable.sIsAcc && 5 == VpnStaticVariable.sUIAccType) {
            result.minorSummaryDesc = result.minorSummaryDesc.replace("4G", "\u84dd\u7259");
            result.detailResult = result.detailResult.replace("4G", "\u84dd\u7259");
        }
        if (11 == VpnStaticVariable.sUIAccType || 11 == VpnStaticVariable.sUIClickMode) {
            result.minorSummaryDesc = result.minorSummaryDesc.replace("4G", "\u526fWIFI");
            result.detailResult = result.detailResult.replace("4G", "\u526fWIFI");
        }
        // In the special acc mode, Wi-Fi text is renamed before 4G becomes Wi-Fi, because the
        // reverse order would also rename the newly written Wi-Fi. The three checks are
        // independent, so if an earlier block already replaced 4G, the later 4G replacements find
        // nothing.
        if (VpnStaticVariable.sIsAcc && AccModeManager.isSpecialAccMode(VpnStaticVariable.sUIAccType)) {
            result.mainSummaryDesc = result.mainSummaryDesc.replace("Wi-Fi", "\u6709\u7ebf");
            result.detailResult = result.detailResult.replace("Wi-Fi", "\u6709\u7ebf");
            result.minorSummaryDesc = result.minorSummaryDesc.replace("4G", "Wi-Fi");
            result.detailResult = result.detailResult.replace("4G", "Wi-Fi");
        }
    }

    /**
     * Reset to false by each startTest. While it is true under acc type 5, RecvCallback drops
     * type-1 replies.
     */
    boolean packageFilterInUse = false;

    /** The last speed-test result, kept for the log upload. */
    volatile GameDiagResult lastResult;

    /** Keeps the finished speed-test result for the log upload. */
    void saveLogForHttp(GameDiagResult result) {
        // The field is volatile, so a result saved on a pool thread is visible to whichever thread
        // later reads it for the upload.
        lastResult = result;
        Logger.logWarn("diagnose result saved: " + result.summaryDesc);
    }

    /** Tells the view that the speed test could not start or failed (code below 0). */
    void reportError(final int code) {
        // Posted because the caller may be a pool thread. The view is checked when the runnable
        // executes, since it can detach in between.
        post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onStartDiagnoseResult(code);
                }
            }
        });
    }

    /** The view confirmed the start of a speed test. */
    public void onDiagnoseStarted() {
        diagnoseStarted = true;
    }
    @Override
    public void updateResult(DiagnosisInfo diagnosisInfo, AccConfigFromCloud oneSecondDiagnoseConfig) {
        // A detached view, a null info or a null config each ends the call with nothing posted.
        if (!isViewAttached()) {
            return;
        }
        if (diagnosisInfo == null) {
            return;
        }
        if (oneSecondDiagnoseConfig == null) {
            return;
        }
        // passed is captured before the fields below are overwritten; a flag of 0 counts as
        // passed.
        boolean passed = (diagnosisInfo.flag == 0);
        {
            // With usage set to 0, the check below picks color 0 and its text whenever the
            // configured maximum is 0 or more.
            diagnosisInfo.cpuUsagePercent = 0;

            if (Double.compare(diagnosisInfo.cpuUsagePercent, oneSecondDiagnoseConfig.getKPLValue().getCpuUsageMax()) <= 0) {
                diagnosisInfo.cpuUsagePercentColor = 0;
                diagnosisInfo.cpuUsagePercentDesc = "CPU\u6b63\u5e38";
            } else {
                diagnosisInfo.cpuUsagePercentColor = 1;
                diagnosisInfo.cpuUsagePercentDesc = "CPU\u4f7f\u7528\u7387\u504f\u9ad8";
            }
        }

        double memUsage;
        double memFree;
        {
            MemInfo memInfo = ((DiagnoseContract.Model) model).getMemInfo();
            memUsage = memInfo.getMemUsage();
            // Usage is a fraction scaled to a whole percent by truncation, so 0.734 becomes 73. At
            // or below the configured maximum it gives color 0; above it gives color 1.
            diagnosisInfo.memUsagePercent = (int) (100 * memUsage);
            memFree = memInfo.memFree;

            if (Double.compare(diagnosisInfo.memUsagePercent, oneSecondDiagnoseConfig.getKPLValue().getMemUsageMax()) <= 0) {
                diagnosisInfo.memUsageColor = 0;
                diagnosisInfo.memUsagePercentDesc = "\u5185\u5b58\u6b63\u5e38";
            } else {
                diagnosisInfo.memUsageColor = 1;
                diagnosisInfo.memUsagePercentDesc = "\u5185\u5b58\u4f7f\u7528\u7387\u504f\u9ad8";
            }
        }

        double trafficRateDownload;
        {
            // Traffic since the onViewCreated baselines is divided by 1024 and truncated for the
            // stored field. For example, 5000 gives 4.88, which is stored as 4 and then graded
            // like memory.
            double tx = ((DiagnoseContract.Model) model).getTxTraffic(initialTxBytes, startTimeMillis);
            trafficRateDownload = tx / 1024;
            diagnosisInfo.trafficRateDownload = (int) trafficRateDownload;

            if (Double.compare(diagnosisInfo.trafficRateDownload, oneSecondDiagnoseConfig.getKPLValue().getTrafficMax()) <= 0) {
                diagnosisInfo.trafficRateDownloadColor = 0;
                diagnosisInfo.trafficRateDownloadDesc = "\u7f51\u5361\u6d41\u91cf\u6b63\u5e38";
            } else {
                diagnosisInfo.trafficRateDownloadColor = 1;
                diagnosisInfo.trafficRateDownloadDesc = "\u7f51\u5361\u6d41\u91cf\u504f\u9ad8";
            }
        }

        double rxTraffic = ((DiagnoseContract.Model) model).getRxTraffic(initialRxBytes, startTimeMillis);
        double trafficRateUpload = rxTraffic / 1024;
        // These texts travel to DiagnosisResultDispatcher alongside the info rather than being
        // stored on it.
        String goodStatus = ((DiagnoseContract.Model) model).getStatusText();
        String goodDetail = ((DiagnoseContract.Model) model).getDetailText();
        // Also sets batteryLifeColor, using the config's minimum charge fraction as the threshold.
        diagnosisInfo.batteryLife = calcBatteryLife(oneSecondDiagnoseConfig.getKPLValue().getBatteryLifeMin(), diagnosisInfo);

        // The dispatcher goes through post, so the view is updated from there and not from the
        // calling thread.
        post(new DiagnosisResultDispatcher(this, diagnosisInfo, passed, goodStatus, goodDetail));
        String content = diagnosisInfo.netType + "_" + diagnosisInfo.flag + "_" + diagnosisInfo.desc + "_"
                + diagnosisInfo.edgeDelay + "_" + diagnosisInfo.gsvrDelay + "_" + diagnosisInfo.routerDelay + "_" +
                diagnosisInfo.wifiNeibs + "_" + 0.0 + "_" + memUsage + "_" + memFree + "_" +
                trafficRateDownload + "_" + trafficRateUpload + "_" + goodStatus + "_" + goodDetail;
    }

    /**
     * Null means no countdown is running. The field is volatile, so a change made on one thread is
     * seen by the others.
     */
    private volatile DiagnoseCountDownTimer timer;
    private long initialTxBytes;
    private long initialRxBytes;
    private long startTimeMillis;
    SampleState sampleState = new SampleState();

    public class SampleState {
        int sampleCount = 0;
        long lastTimestamp = 0;
        void reset() {
            sampleCount = 0;
            lastTimestamp = 0;
        }
    }

    /**
     * Created with this presenter, so reply handling reads and sets this instance's recvFlags and
     * packageFilterInUse.
     */
    UdpQualityTester.LossListener recvListener = new RecvCallback(this);

    UdpQualityTester.LogListener statusListener = new SpeedTestProgressListener(this);

    /**
     * Adapter that NetComm calls with send and receive records. Each call is forwarded to
     * UdpQualityTester, and its return value is passed back unchanged.
     */
    public static class NetCommHandlerImpl implements  NetCommHandler {
        @Override
        public int addSendPkg(int seq, int type, long timestamp) {
            return UdpQualityTester.addSendTime(seq, type, timestamp);
        }

        @Override
        public int addBlockingRecvQueue(int seq, int type, int delay, long timestamp) {
            return UdpQualityTester.addBlockingRecvQueue2(seq, type, delay, timestamp);
        }
    }

    @Override
    public void startTest(int wifiDelayOffset, int mobileDelayOffset, String appId,boolean usePackageFilter) {
        // Cancelling any earlier countdown first leaves only one timer able to fire onTimeout.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // Test length is read in seconds from preferences, with 20 as the default. A stored 30
        // gives a 30000 ms countdown ticking each second, so about 30 progress updates are posted.
        int diagTestTime = CacheUtils.getIntOrDefault(MnaContext.INSTANCE.getApplicationContext(),"preference_setting", "preference_diagnose_test_time",20);
        Logger.logWarn("diagTestTime:" + diagTestTime + ",appid:" + appId);
        diagnoseTimeMs = diagTestTime * 1000;
        this.packageFilterInUse = false;
        timer = new DiagnoseCountDownTimer(diagnoseTimeMs, 1000);
        timer.start();

        // Cloud configuration is fetched on the pool while the countdown is already running, so
        // the countdown includes the fetch time.
        executor.execute(new CloudConfigTask(this, appId, usePackageFilter, wifiDelayOffset, mobileDelayOffset));
    }

    /**
     * Without an app id from the view, nothing is queued and only a log is written; a null view
     * counts as an empty id. Both paths return false.
     */
    private boolean startDiagnose() {
        String tmpAppid = (view != null) ? view.getGameAppId() : "";
        if (tmpAppid != null && tmpAppid.length() > 0) {
            executor.execute(new DiagnoseTask(this, tmpAppid));
            return false;
        } else {
            Logger.logFatal("diagnose dgnConfig tmp_appid is null");
            return false;
        }
    }
    boolean isDualNetAvailable(UdpQualityTester.LrcConfig lrcConfig, NetworkUtil.DtTypeInfo dtTypeInfo) {
        boolean isXiaomi = VendorUtils.isModelSurportForXiaomi();
        boolean isVivo = VendorUtils.isModelSurportDualWifiForVivo();
        boolean isDualWifiDtType = NetworkUtil.checkDtTypeAvailable(dtTypeInfo.dtType, NetworkUtil.DT_WIFI_AUXILIARY);
        boolean special = false;

        // special is true only in a special click mode when dtTypeInfo.dtType has both the
        // Ethernet and Wi-Fi types. On its own, it makes the result true while acc is off.
        if (AccModeManager.isSpecialAccMode(VpnStaticVariable.sUIClickMode)
                && NetworkUtil.checkDtTypeAvailable(dtTypeInfo.dtType, NetworkUtil.DT_ETHERNET)
                && NetworkUtil.checkDtTypeAvailable(dtTypeInfo.dtType, NetworkUtil.DT_WIFI)) {
            special = true;
        }
        // && binds tighter than ||. The result is true when both of these hold: Wi-Fi is the
        // current network and the acc/package-filter check passes, and either the mobile switch is
        // open outside click mode 11, or acc is off in click mode 11 and the vendor dual-Wi-Fi
        // check passes. It is also true, on its own, when acc is off and special holds. Models
        // that are neither Xiaomi nor Vivo skip the DT_WIFI_AUXILIARY check.
        return DeviceInfo.isWiFiNetWork(WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()))
                && (!accEnabled || lrcConfig.isUsePackageFilter && 5 != VpnStaticVariable.sUIAccType)
                && (DeviceInfoManager.getInstance().isMobileSwitchOpened() && 11 != VpnStaticVariable.sUIClickMode
                || !accEnabled && 11 == VpnStaticVariable.sUIClickMode && ((isXiaomi || isVivo)
                && isDualWifiDtType || (!isXiaomi && !isVivo)))
                || (!accEnabled && special);
    }

    /**
     * Pings pingDomain three times through PingUtil and keeps the returned value in avgDelay for
     * the caller to read after run. avgDelay stays 0 if the ping throws.
     */
    static class ExportSpeedTestTask implements Runnable {
        int avgDelay;
        String pingDomain;

        public ExportSpeedTestTask(String pingDomain) {
            this.pingDomain = pingDomain;
        }

        @Override
        public void run() {
            try {
                avgDelay = PingUtil.ping(pingDomain, 3);
                Logger.logWarn("NewExportSpeedTestTask avgDelay:" + avgDelay + ",pingDomain:" + pingDomain);
            } catch (Exception e) {
                Logger.logWarn("GetRouterInfoTask run exception:" + e.getMessage());
            }
        }
    }

    static class PingGatewayTask implements Runnable {

        /**
         * -2 remains when accConfig is null or pingGateway throws.
         */
        int gatewayPingResult = -2;
        int defaultGatewayPing = -10;

        AccConfigFromCloud accConfig = null;

        public PingGatewayTask(AccConfigFromCloud accConfig) {
            this.accConfig = accConfig;
        }

        @Override
        public void run() {
            if (accConfig == null) {
                return;
            }
            try {
                gatewayPingResult = WifiUtil.pingGateway( MnaContext.INSTANCE.getApplicationContext(), 3);
            } catch (Exception e) {
                Logger.logWarn("PingGateWayTask run exception:" + e.getMessage());
            }
        }
    }

    static class RouterInfoTask implements Runnable {
        WifiUtil.RouterInfo routerInfo;
        AccConfigFromCloud accConfig = null;

        public RouterInfoTask(AccConfigFromCloud accConfig) {
            this.accConfig = accConfig;
        }

        @Override
        public void run() {
            if (accConfig == null) {
                return;
            }
            try {
                routerInfo = WifiUtil.getRouterInfo(MnaContext.INSTANCE.getApplicationContext());
            } catch (Exception e) {
                Logger.logWarn("diagnose, getRouterInfo exception:" + e.getMessage());
            }
        }

        /**
         * Never returns null. A lookup that was skipped or failed yields RouterInfo(-1), so
         * callers read terminals without a null check.
         */
        WifiUtil.RouterInfo getRouterInfo() {
            if (routerInfo != null) {
                return routerInfo;
            }
            return new WifiUtil.RouterInfo(-1);
        }
    }
    /**
     * Builds a scored DiagnosisInfo without posting anything. Delays are clamped and the rule
     * groups applied inline; then memory and battery are graded against the Wi-Fi acc config from
     * AccConfigManager, not against a passed config. The netType argument feeds only the signal
     * level, and the stored netType is read fresh.
     */
    static DiagnosisInfo buildDiagnosisInfo(
        int netType, int routerDelay,
        WifiUtil.RouterInfo wifiNeibs,
        int websiteDelay1,
        int websiteDelay2,
        AccConfigFromCloud accConfig
    ) {
        DiagnosisInfo diagnosisInfo = new DiagnosisInfo();
        diagnosisInfo.netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        // Delays of 0 or less and of 500 or more both become 500. For example, inputs -1 and 120
        // give 500 and 120, so edgeDelay is 120.
        if (websiteDelay1 <= 0 || websiteDelay1 >= 500) {
            websiteDelay1 = 500;
        }
        if (websiteDelay2 <= 0 || websiteDelay2 >= 500) {
            websiteDelay2 = 500;
        }
        diagnosisInfo.edgeDelay = Math.min(websiteDelay1, websiteDelay2);
        diagnosisInfo.routerDelay = routerDelay;
        diagnosisInfo.wifiNeibs = wifiNeibs.terminals;
        diagnosisInfo.signalLevel = NetworkUtil.getSignalLevel(MnaContext.INSTANCE.getApplicationContext(), netType);
        diagnosisInfo.reserved1 = websiteDelay1;
        diagnosisInfo.reserved2 = websiteDelay2;

        // Each group stops at the first rule whose expression evaluates to 1, so rule order
        // decides priority. If no rule matches, that group's color and text keep their defaults.
        DiagnoseRuleSet rules = new DiagnoseRuleSet();
        DiagnoseRule[] routers = rules.routerRules;
        DiagnoseRule[] terminals = rules.terminalRules;
        DiagnoseRule[] edges = rules.exportRules;
        DiagnoseRule[] signals = rules.signalRules;
        final Map<String, Long> params = buildRuleParams(diagnosisInfo);
        ExpressionCalculator calculator = new ExpressionCalculator(params);
        for (DiagnoseRule router : routers) {
            Logger.logWarn("KartinRule routerRule:" + router);
            if (calculator.calculate(router.expression) == 1) {
                diagnosisInfo.routerColor = router.color;
                diagnosisInfo.routerDesc = router.desc;
                break;
            }
        }

        for (DiagnoseRule edge : edges) {
            Logger.logWarn("KartinRule exportRule:" + edge);
            if (calculator.calculate(edge.expression) == 1) {
                diagnosisInfo.edgeColor = edge.color;
                diagnosisInfo.edgeDesc = edge.desc;
                break;
            }
        }

        for (DiagnoseRule signal : signals) {
            Logger.logWarn("KartinRule signalRule:" + signal);
            if (calculator.calculate(signal.expression) == 1) {
                diagnosisInfo.signalColor = signal.color;
                diagnosisInfo.signalDesc = signal.desc;
                break;
            }
        }
        for (DiagnoseRule terminal : terminals) {
            Logger.logWarn("KartinRule terminalRule:" +
                    terminal);
            if (calculator.calculate(terminal.expression) == 1) {
                diagnosisInfo.wifiNeibsColor = terminal.color;
                diagnosisInfo.wifiNeibsDesc = terminal.desc;
                break;
            }
        }
        MemInfo memInfo = PerfUtil.getTotalAndFreeMemory(MnaContext.INSTANCE.getApplicationContext());
        diagnosisInfo.memUsagePercent = (int) (100 * memInfo.getMemUsage());
        long memFree = memInfo.memFree;

        if (Double.compare(diagnosisInfo.memUsagePercent, AccConfigManager.INSTANCE.getWiFiAccConfig().getKPLValue().getMemUsageMax()) <= 0) {
            diagnosisInfo.memUsageColor = 0;
            diagnosisInfo.memUsagePercentDesc = "\u5185\u5b58\u6b63\u5e38";
        } else {
            diagnosisInfo.memUsageColor = 1;
            diagnosisInfo.memUsagePercentDesc = "\u5185\u5b58\u4f7f\u7528\u7387\u504f\u9ad8";
        }

        diagnosisInfo.batteryLife = calcBatteryLife(AccConfigManager.INSTANCE.getWiFiAccConfig().getKPLValue().getBatteryLifeMin(), diagnosisInfo);
        return diagnosisInfo;
    }
    /**
     * Uses the same clamping as buildDiagnosisInfo, but the rules come from applyAllRules.
     * Grading, battery and posting are left to updateResult with the given config, which drops the
     * result when accConfig is null or the view is detached.
     */
    final void evaluateAndReport(
        int netType, int routerDelay,
        WifiUtil.RouterInfo wifiNeibs,
        int websiteDelay1,
        int websiteDelay2,
        AccConfigFromCloud accConfig
    ) {
        DiagnosisInfo diagnosisInfo = new DiagnosisInfo();
        diagnosisInfo.netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        if (websiteDelay1 <= 0 || websiteDelay1 >= 500) {
            websiteDelay1 = 500;
        }
        if (websiteDelay2 <= 0 || websiteDelay2 >= 500) {
            websiteDelay2 = 500;
        }
        diagnosisInfo.edgeDelay = Math.min(websiteDelay1, websiteDelay2);
        diagnosisInfo.routerDelay = routerDelay;
        diagnosisInfo.wifiNeibs = wifiNeibs.terminals;
        diagnosisInfo.signalLevel = NetworkUtil.getSignalLevel(MnaContext.INSTANCE.getApplicationContext(), netType);
        diagnosisInfo.reserved1 = websiteDelay1;
        diagnosisInfo.reserved2 = websiteDelay2;
        applyAllRules(diagnosisInfo);

        updateResult(diagnosisInfo, accConfig);
    }
    /**
     * Evaluates the router, export, signal and terminal groups in that order against one shared
     * parameter map; the export group writes the edge fields.
     */
    private void applyRules(DiagnosisInfo diagnosisInfo,
                            DiagnoseRule[] routerRules,
                            DiagnoseRule[] terminalRules,
                            DiagnoseRule[] gsvrRules,
                            DiagnoseRule[] exportRules,
                            DiagnoseRule[] edgeRules,
                            DiagnoseRule[] signalRules,
                            DiagnoseRule[] fluctRules
    ) {

        final Map<String, Long> params = buildRuleParams(diagnosisInfo);
        ExpressionCalculator calculator = new ExpressionCalculator(params);
        for (DiagnoseRule router : routerRules) {
            Logger.logWarn("KartinRule routerRule:" + router);
            if (calculator.calculate(router.expression) == 1) {
                diagnosisInfo.routerColor = router.color;
                diagnosisInfo.routerDesc = router.desc;
                break;
            }
        }

        for (DiagnoseRule edge : exportRules) {
            Logger.logWarn("KartinRule exportRule:" + edge);
            if (calculator.calculate(edge.expression) == 1) {
                diagnosisInfo.edgeColor = edge.color;
                diagnosisInfo.edgeDesc = edge.desc;
                break;
            }
        }

        for (DiagnoseRule signal : signalRules) {
            Logger.logWarn("KartinRule signalRule:" + signal);
            if (calculator.calculate(signal.expression) == 1) {
                diagnosisInfo.signalColor = signal.color;
                diagnosisInfo.signalDesc = signal.desc;
                break;
            }
        }
        for (DiagnoseRule terminal : terminalRules) {
            Logger.logWarn("KartinRule terminalRule:" +
                    terminal);
            if (calculator.calculate(terminal.expression) == 1) {
                diagnosisInfo.wifiNeibsColor = terminal.color;
                diagnosisInfo.wifiNeibsDesc = terminal.desc;
                break;
            }
        }
    }


    /**
     * Rule expressions refer to values by single letters: B is the network type, C the signal
     * level, F the router delay, G and H both the clamped edge delay, and M the neighbour terminal
     * count. Every other letter in the map is 0. The map is built from the info at call time, so
     * colors set later are not visible to the rules.
     */
    private static Map<String, Long> buildRuleParams(DiagnosisInfo info) {
        Map<String, Long> params = new ConcurrentHashMap<>(26);
        params.put("A", 0L);
        params.put("B", (long) info.netType);
        params.put("C", (long) info.signalLevel);
        params.put("D", 0L);
        params.put("E", 0L);
        params.put("F", (long) info.routerDelay);
        params.put("G", (long) info.edgeDelay); //min{gateway delay, wifi gateway delay}
        params.put("H", (long) info.edgeDelay);
        params.put("I", 0L);
        params.put("J", 0L);
        params.put("K", 0L);
        params.put("L", 0L);
        params.put("M", (long) info.wifiNeibs); //neibs
        params.put("N", 0L);
        params.put("O", 0L);
        params.put("P", 0L);
        params.put("R", 0L);
        params.put("S", 0L);
        params.put("T", 0L);
        params.put("U", 0L);
        params.put("V", 0L);
        params.put("W", 0L);
        params.put("X", 0L);
        params.put("Y", 0L);
        params.put("Z", 0L);
        return params;
    }
    /**
     * A fresh DiagnoseRuleSet is built for each evaluation.
     */
    private void applyAllRules(DiagnosisInfo diagnosisInfo) {
        DiagnoseRuleSet rules = new DiagnoseRuleSet();
        applyRules(diagnosisInfo, rules.routerRules, rules.terminalRules, rules.gsvrRules, rules.exportRules,
                rules.edgeRules, rules.signalRules, rules.fluctRules);
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void networkChange(NetworkChangeEvent event) {
        Logger.logWarn("DiagnoseFragmentPresenter networkChange");
        if (isViewAttached()) {
            if (event.netType != event.lastNetType) {
                view.updateUiAfterNetChange();
            }
        }
        UdpQualityTester.setTunnelWork(NetworkUtil.isWifiNet(event.netType));

    }

    /**
     * As an inner class it holds this presenter. onFinish reports with click mode 0, and each tick
     * posts a ProgressUpdater with the remaining milliseconds.
     */
    public class DiagnoseCountDownTimer extends CountDownTimer {
        final DiagnosePresenter presenter = DiagnosePresenter.this;

        public DiagnoseCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            DiagnosePresenter.this.onTimeout(0);
        }

        @Override
        public void onTick(final long millisUntilFinished) {
            post(new ProgressUpdater(this, millisUntilFinished));
        }
    }
}
