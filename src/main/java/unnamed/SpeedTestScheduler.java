/*
 * Runs periodic latency tests against a configurable speed-test server over three reusable socket
 * fds. It feeds the results to three sample buffers and to the shared report lists. A one-second
 * timer drives ScheduledTickTask, which calls the normal or game-mode test every speedInterval
 * ticks; under access type 2 a second timer also sends proxy heartbeats. startSpeedTest and
 * stopSpeedTest only set flags that the next game-mode tick consumes. The constructor opens the
 * fds and releaseResources closes them, so each scheduler should end with releaseResources.
 */
package unnamed;

import android.content.Intent;
import android.net.VpnService;

import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.update.SpecialModelUtils;
import com.tencent.mna.utils.device.PhoneUtil;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.vpn.service.CapCapture;

import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 描述： 测速任务，独立完成测速流程（可循环执行）
 */
public class SpeedTestScheduler {

    private static final int LARGE_DELAY = 20000;
    /**
     * Heartbeat probes are logged once every 30 game-mode ticks, on counts 1, 31, 61 and so on.
     */
    private static final int HEARTBEAT_PERIOD = 30;
    /**
     * START_DELAY and STOP_DELAY are written into both stored delays after a start or stop
     * request, so the next paired probe receives them as previous delays. INITIAL_DELAY is what
     * both delays hold before any probe.
     */
    private static final int START_DELAY = -10000;
    private static final int STOP_DELAY = -40000;
    private static final int INITIAL_DELAY = -30000;

    /**
     * Number of consecutive lost game-mode ticks that raises the start alert.
     */
    private static final int MAX_LOSS_COUNT = 5;

    /**
     * 日志tag
     */
    public static final String LOG_TAG = "ScheduledWorkerTask::";

    /**
     * 时间间隔，毫秒
     */
    public static final int INTERVAL_MILLIS = 1000;

    /**
     * 优先级
     */
    public static final int DEFAULT_PRIORITY = 1;

    public static final String SPEED_TEST_TAG = "SpeedTest";

    /**
     * 最大延时值
     */
    public static final int DELAY_CAP = 500;

    /**
     * 最大抖动范围
     */
    public static final int JITTER_BOUND = 10;

    /**
     * 定时器
     */
    private TimerScheduler scheduledWorker;

    /**
     * Weak reference, so the scheduler does not keep the service alive. When it is cleared, new
     * fds are created without protect.
     */
    private final WeakReference<VpnService> vpnServiceRef;

    /**
     * Receives the reported delay: the capped post delay in normal mode, or the smaller tunnel
     * delay in game mode.
     */
    private final SignalSampleBuffer postDelayReporter;

    /**
     * Receives the before delay: the jittered mc delay or the cap in normal mode, or the main
     * tunnel delay in game mode.
     */
    private final SignalSampleBuffer beforeDelayReporter;

    /**
     * Receives the raw mc forward delay in normal mode and the main tunnel delay in game mode.
     */
    private final SignalSampleBuffer mainDelayReporter;


    /**
     * 配置
     */
    private final AccAppInfo config;

    /**
     * 随机数
     */
    private final Random random;

    /**
     * Config offsets added to delays measured on WiFi or Ethernet (wifi) and on 4G (mobile).
     */
    private final int wifiDelayOffset;

    private final int mobileDelayOffset;
    /**
     * 测速步长
     */
    final int speedInterval;


    /**
     * When true under mobile or dual-WiFi access, WiFi tests probe through the mobile-bound fd
     * instead of the direct fd.
     */
    private boolean usePackageFilter = false;

    /**
     * mainFd is protected, mobileFd is mobile-bound and protected, and nonProtectFd is neither.
     * The close helpers return 0, and 0 marks a closed slot.
     */
    private int mainFd = 0;
    private int mobileFd = 0;
    private int nonProtectFd = 0;

    /**
     * mcSequence numbers mc forward and game-mode probes; directSequence numbers direct and
     * mobile-bound probes. incrementAndGet gives each probe a fresh value.
     */
    private final AtomicInteger mcSequence = new AtomicInteger(0);
    private final AtomicInteger directSequence = new AtomicInteger(0);

    /**
     * 测速定时器
     */
    int tickCount;

    /**
     * 游戏模式开关
     */
    boolean gameMode = false;

    /**
     * Seeds passed to the forward delay probes, hashed from the device id and the creation time.
     */
    private int deviceSeed;
    private int mobileSeed;
    private String speedIp;
    /**
     * Integer form of speedIp, kept in step with it by the constructor and updateSpeedIp.
     */
    private int speedIpValue;
    private int speedPort;
    /**
     * Counts game-mode ticks for logHeartbeatDelays.
     */
    private int heartbeatCount = 0;
    /**
     * Set by startSpeedTest or stopSpeedTest and cleared by the next game-mode tick once it has
     * applied the matching delay values.
     */
    private boolean startRequested = false;
    private boolean stopRequested = false;

    /**
     * Last game-mode delays. They are passed into the next paired probe and then overwritten with
     * its result.
     */
    private int mainDelay = INITIAL_DELAY;
    private int auxDelay = INITIAL_DELAY;
    /**
     * UDP receive counter at the previous game-mode tick.
     */
    private int lastUdpRecvCount = 0;
    /**
     * True between startSpeedTest and stopSpeedTest. Game-mode samples and timeouts are only
     * recorded while it is set.
     */
    private boolean speedTestRunning = false;
    /**
     * Consecutive lost game-mode ticks. It resets on any good tick or after an alert.
     */
    private int timeoutCount = 0;
    /**
     * While true, the fd reset helpers do not reopen fds.
     */
    private boolean stopped = false;
    private CapCapture.PvpEventForwarder listener;

    public SpeedTestScheduler(String speedIp, int speedPort,
                              AccNormalReporter signalReporter,
                              AccAppInfo appConfig,
                              WeakReference<VpnService> vpnServiceRef,
                              CapCapture.PvpEventForwarder listener) {
        this.listener = listener;
        this.speedIp = speedIp;
        this.speedIpValue = IpUtils.ips2h(this.speedIp);
        this.speedPort = speedPort;
        this.vpnServiceRef = vpnServiceRef;

        Logger.logDebug(LOG_TAG + "mSpeedIp:" + this.speedIp);

        // Before samples feed beforeDelayReporter and direct samples feed mainDelayReporter.
        this.postDelayReporter = signalReporter.getNormalSamples();
        this.beforeDelayReporter = signalReporter.getBeforeSamples();
        this.mainDelayReporter = signalReporter.getDirectSamples();

        this.config = appConfig;
        this.random = new Random();
        this.wifiDelayOffset = this.config.getWifiDelayOffset();
        this.mobileDelayOffset = this.config.getMobileDelayOffset();
        this.usePackageFilter = this.config.isUsePackageFilter();
        this.speedInterval = this.config.getVpnSpeed();
        this.gameMode = this.config.isTabTypeTwo();

        // 向底层申请fd以复用
        this.mainFd = createProtectedFd();
        this.mobileFd = createMobileBoundFd();
        this.nonProtectFd = createUnprotectedFd();
        // Mixing in the current time gives each scheduler instance different seeds; mobileSeed
        // also mixes in the mobile fd number.
        this.deviceSeed = (PhoneUtil.getDeviceId() + String.valueOf(System.currentTimeMillis())).hashCode();
        this.mobileSeed = (PhoneUtil.getDeviceId() + String.valueOf(mobileFd) + String.valueOf(System.currentTimeMillis())).hashCode();
        Logger.logDebug(LOG_TAG + "mWifiDelayOffset:" + this.wifiDelayOffset +
                ",mMobileDelayOffset:" + this.mobileDelayOffset +
                ",mIsUsePackageFilter:" + this.usePackageFilter +
                ",vpnSpeed:" + this.speedInterval +
                ", mFd:" + mainFd + ", mMobileFd:" + mobileFd + ", mNonProtectFd:" + nonProtectFd);
    }

    /**
     * 创建受 VpnService保护的 fd
     */
    private int createProtectedFd() {
        // protect keeps this socket's traffic outside the VPN tunnel. If the service reference is
        // cleared, the fd is returned unprotected.
        int fd = NetComm.getFd(300);
        VpnService vpnService = vpnServiceRef.get();
        if (vpnService != null) {
            vpnService.protect(fd);
        }
        return fd;
    }

    private int createMobileBoundFd() {
        int fd = NetComm.getFd(300);
        VpnService vpnService = vpnServiceRef.get();
        // The bind result is stored as a string for reporting, and the fd is protected whatever
        // that result is.
        int bindState = CapCapture.bindFdToMobile(fd);
        ReportEntity.sSpeedTestFdBindFailed = String.valueOf(bindState);
        if (vpnService != null) {
            vpnService.protect(fd);
        }
        return fd;
    }

    private int createUnprotectedFd() {
        int fd = NetComm.getFd(300);
        return fd;
    }

    /**
     * Returns 0 so callers can write fd = closeFd(fd), which marks the slot closed. A 0 or
     * negative fd is not closed.
     */
    private int closeFd(int fd) {
        if (fd > 0) {
            NetComm.closeFd(fd);
        }
        return 0;
    }

    /**
     * Unbinds from the mobile network before closing. Like closeFd, it returns 0 for reassignment.
     */
    private int unbindAndCloseFd(int fd) {
        if (fd > 0) {
            CapCapture.unbindFd(fd);
            NetComm.closeFd(fd);
        }
        return 0;
    }

    private int releaseFd(int fd) {
        return closeFd(fd);
    }

    /**
     * Only sets flags; the next game-mode tick applies the start delay value and runs the battery
     * check.
     */
    public void startSpeedTest() {
        startRequested = true;
        speedTestRunning = true;
    }

    public void stopSpeedTest() {
        stopRequested = true;
        speedTestRunning = false;
    }

    /**
     * 每秒1次
     */
    public void startScheduledWorker() {
        // A second start while running is refused and logged, so call stopScheduledWorker first.
        if (scheduledWorker != null) {
            Logger.logFatal(LOG_TAG + "startScheduledWorker error, has been started, return");
            return;
        }

        Logger.logDebug(LOG_TAG + "startScheduledWorker mSpeedIp:" + speedIp);
        ReportEntity.sSpeedPostDelayList.clear();
        ReportEntity.sSpeedBeforeDelayList.clear();
        //定时器创建
        scheduledWorker = new TimerScheduler();
        tickCount = 0;
        // Reported interval in milliseconds: speedInterval ticks of one second each.
        VpnStaticVariable.sPvpIntervalMills = String.valueOf(this.speedInterval * 1000);
        ScheduledTickTask scheduledTickTask = new ScheduledTickTask(this);
        stopped = false;
        // Ticks start at once and repeat every second; ScheduledTickTask decides which ticks run a
        // test.
        scheduledWorker.schedulePeriodic(scheduledTickTask, 0, 1000, TimeUnit.MILLISECONDS);
        // Only access type 2 gets the heartbeat timer. Any existing one is stopped first, and the
        // period comes from the WiFi config's up gap.
        if (2 == VpnStaticVariable.sRealAccType) {
            if (proxyHeartbeatWorker != null) {
                proxyHeartbeatWorker.stop();
                proxyHeartbeatWorker = null;
            }
            proxyHeartbeatWorker = new TimerScheduler();
            ProxyHeartbeatTask heartbeatTask = new ProxyHeartbeatTask(this);
            Logger.logWarn(LOG_TAG + "sendProxyHeartbeat getAiModeUpGap:" + AccConfigManager.INSTANCE.getWiFiAccConfig().getAiModeUpGap());
            proxyHeartbeatWorker.schedulePeriodic(heartbeatTask, 0, AccConfigManager.INSTANCE.getWiFiAccConfig().getAiModeUpGap(), TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 停止工作指令
     */
    public void stopScheduledWorker() {
        if (scheduledWorker != null) {
            // Setting stopped makes the reset helpers skip reopening fds from here on.
            stopped = true;
            scheduledWorker.stop();
            scheduledWorker = null;
        }
        if (proxyHeartbeatWorker != null) {
            proxyHeartbeatWorker.stop();
            proxyHeartbeatWorker = null;
        }
        tickCount = 0;
    }

    /**
     * 释放资源
     */
    public void releaseResources() {
        if (listener != null) {
            listener = null;
        }
        // Each helper returns 0, so after release all three fd fields read 0 and later close calls
        // skip them.
        mainFd = closeFd(mainFd);
        mobileFd = unbindAndCloseFd(mobileFd);
        nonProtectFd = releaseFd(nonProtectFd);
    }

    /**
     * Empty intent reused on each call to the network monitor.
     */
    private Intent intent = new Intent();

    private TimerScheduler proxyHeartbeatWorker = null;

    /**
     * 启动优化加速测速
     */
    final void runNormalSpeedTest() {
        // 获取当前网络类型
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());

        // The mc forward delay through mainFd is probed on every run and recorded raw, before any
        // offset or cap.
        int mcDelay = NetComm.getMcForwardDelay(mainFd, 0, deviceSeed, mcSequence.incrementAndGet(), speedIpValue, speedPort, 400, 1, SPEED_TEST_TAG);
        mainDelayReporter.addSample(mcDelay);
        resetMcFd(mcDelay);//底层返回失败时延时重新获取mc文件句柄

        Logger.logDebug(LOG_TAG + "startNormalSpeedTest curNetType:" + netType +
                ",VpnStaticVariable.sRealAccType:" + VpnStaticVariable.sRealAccType +
                ",VpnStaticVariable.sIs4gMode:" + VpnStaticVariable.sIs4gMode
                + ",mcDelay:" + mcDelay);
        // postDelay is the reported delay: the better of the mc and direct paths on WiFi, or the
        // mc path on 4G, plus the matching offset and capped at DELAY_CAP.
        int postDelay;
        // 非4G模式时按当前网络类型测速
        if (!VpnStaticVariable.sIs4gMode) {
            int minimalIpDelay;
            if (NetworkUtil.isWifiNet(netType) || NetworkUtil.isEtherNet(netType)) {
                // && binds before ||, so the mobile-bound probe runs for special mode alone, or
                // for mobile or dual-WiFi mode when package filtering is on.
                if (usePackageFilter && (AccModeManager.isMobileAccMode(VpnStaticVariable.sRealAccType) ||
                        AccModeManager.isDualWifiAccMode(VpnStaticVariable.sRealAccType)) ||
                        AccModeManager.isSpecialAccMode(VpnStaticVariable.sRealAccType)) {
                    minimalIpDelay = NetComm.getMcForwardDelay(0, mobileFd, mobileSeed, directSequence.incrementAndGet(), speedIpValue, speedPort, 400, 1, SPEED_TEST_TAG);
                    resetMobileFd(minimalIpDelay);//底层返回失败时延时重新获取文件句柄
                } else if (VpnStaticVariable.sRealAccType != 8 && VpnStaticVariable.sRealAccType != 7) {
                    minimalIpDelay = NetComm.getDirectDelay(nonProtectFd, speedIpValue, speedPort, directSequence.incrementAndGet(), SPEED_TEST_TAG, DELAY_CAP);
                    // 加速类型为2且直连时延超限时，再直测一次
                    if ((2 == VpnStaticVariable.sRealAccType) && (minimalIpDelay >= DELAY_CAP)) {
                        minimalIpDelay = NetComm.getDirectDelay(nonProtectFd, speedIpValue, speedPort, directSequence.incrementAndGet(), SPEED_TEST_TAG, DELAY_CAP);
                    }
                    resetNonProtectFd(minimalIpDelay);//底层返回失败时延时重新获取文件句柄
                } else {
                    minimalIpDelay = mcDelay;
                }
                // Example: mcDelay 40, jitter 5 and wifiDelayOffset 10 give 55. Any sum of 500 or
                // more is capped to 500.
                int mcDelayForAppHbOptimize = mcDelay;
                if (!AccModeManager.isSpecialAccMode(VpnStaticVariable.sRealAccType)) {
                    // 加上 2~11ms 的随机时延
                    mcDelayForAppHbOptimize = mcDelay + random.nextInt(10) + 2;
                }

                mcDelayForAppHbOptimize += wifiDelayOffset;

                if (mcDelayForAppHbOptimize >= DELAY_CAP) {
                    mcDelayForAppHbOptimize = DELAY_CAP;
                }

                ReportEntity.sSpeedBeforeDelayList.add(String.valueOf(mcDelayForAppHbOptimize));
                beforeDelayReporter.addSample(mcDelayForAppHbOptimize);
            } else {
                // Off WiFi and Ethernet, only access type 5 probes directly, and it then forces
                // mcDelay to the cap so postDelay comes from the direct probe. Other types set the
                // direct value to the cap, so postDelay follows mcDelay.
                if (5 != VpnStaticVariable.sRealAccType) {
                    minimalIpDelay = DELAY_CAP;
                } else {
                    minimalIpDelay = NetComm.getDirectDelay(nonProtectFd, speedIpValue, speedPort, directSequence.incrementAndGet(), SPEED_TEST_TAG, DELAY_CAP);
                    resetNonProtectFd(minimalIpDelay);
                    mcDelay = DELAY_CAP;
                }
                ReportEntity.sSpeedBeforeDelayList.add(String.valueOf(DELAY_CAP));
                beforeDelayReporter.addSample(DELAY_CAP);
            }
            // Example: mcDelay 60, direct delay 45 and offset 10 give postDelay 55.
            postDelay = Math.min(mcDelay, minimalIpDelay) + wifiDelayOffset;
            // 4G网络
        } else {
            // On 4G the before delay gets 2 to 11 of jitter plus the mobile offset. The reported
            // delay uses mcDelay plus the offset, with no jitter.
            int mcDelayForAppHbOptimize = mcDelay + random.nextInt(10) + 2 + mobileDelayOffset;
            if (mcDelayForAppHbOptimize >= DELAY_CAP) {
                mcDelayForAppHbOptimize = DELAY_CAP;
            }
            ReportEntity.sSpeedBeforeDelayList.add(String.valueOf(mcDelayForAppHbOptimize));
            beforeDelayReporter.addSample(mcDelayForAppHbOptimize);
            postDelay = mcDelay + mobileDelayOffset;
        }

        if (postDelay >= DELAY_CAP) {
            postDelay = DELAY_CAP;
        }
        ReportEntity.sSpeedPostDelayList.add(String.valueOf(postDelay));
        // The listener is told only on supported devices, and only when the capped delay exceeds
        // the shared threshold.
        if (SpecialModelUtils.isSurport() && listener != null && postDelay > VpnStaticVariable.sExceptionDalayStd) {
            listener.onPvpExceptionDelay(postDelay);
        }
        postDelayReporter.addSample(postDelay);

        //测速时延列表达到1800条时清空
        if (ReportEntity.sSpeedBeforeDelayList.size() >= 1800 || ReportEntity.sSpeedPostDelayList.size() >= 1800) {
            // Both report lists are cleared together once either reaches 1800 entries, so neither
            // grows past that.
            ReportEntity.sSpeedPostDelayList.clear();
            ReportEntity.sSpeedBeforeDelayList.clear();
        }
    }

    /**
     * 底层返回失败时延时重新生成非 protect 的 fd
     */
    private void resetNonProtectFd(int minimalIpDelay) {
        // Only codes -1 and -3 trigger a rebuild, and never while stopped; the new fd is used from
        // the next probe.
        if (!stopped && isFailureDelay(minimalIpDelay)) {
            Logger.logDebug(LOG_TAG + "majorDelay:" + minimalIpDelay);
            nonProtectFd = releaseFd(nonProtectFd);
            nonProtectFd = createUnprotectedFd();
        }
    }

    /**
     * 底层返回失败时延时重新生成绑定移动网络的 fd
     */
    private void resetMobileFd(int mcDelayWithMobile) {
        // Same rule as resetNonProtectFd, but it unbinds and then rebinds the fd to mobile.
        if (!stopped && isFailureDelay(mcDelayWithMobile)) {
            Logger.logDebug(LOG_TAG + "majorDelay:" + mcDelayWithMobile);
            mobileFd = unbindAndCloseFd(mobileFd);
            mobileFd = createMobileBoundFd();
        }
    }

    /**
     * 底层返回失败时延时重新生成 mFd
     */
    private void resetMcFd(int mcDelay) {
        // 确保当前处于不stop的状态
        if (!stopped && isFailureDelay(mcDelay)) {
            Logger.logDebug(LOG_TAG + "mc delay:" + mcDelay);
            // 关闭 mFd 防止资源泄漏
            mainFd = closeFd(mainFd);
            // 重新获取 mFd
            mainFd = createProtectedFd();
        }
    }

    /**
     * 用于在后台动态更新配置
     */
    public void updateSpeedIp(String ip, int port) {
        // Invalid IPv4 text or a port of 0 or less leaves every field unchanged. Valid values are
        // used from the next probe and copied into the report entity.
        if (IpUtils.isValidIpv4Address(ip) && port > 0) {
            this.speedIp = ip;
            this.speedIpValue = IpUtils.ips2h(speedIp);
            this.speedPort = port;
            ReportEntity.sSpeedIp = ip + ":" + port;
            Logger.logDebug(LOG_TAG + "updateSpeedIp speedIp:" + ip + ",speedPort:" + port);
        }
    }

    /**
     * 启动游戏模式测速
     */
    public void runPvpSpeedTest() {
        // Heartbeat logging runs first on every game-mode tick and advances the heartbeat count.
        logHeartbeatDelays();

        // A pending start request replaces the previous delays for this probe. If start and stop
        // are both pending, stop wins because it is checked second.
        if (startRequested) {
            mainDelay = START_DELAY;
            auxDelay = START_DELAY;
            startRequested = false;
            /**
             * 触发一次电量检查
             */
            MatchAlertHelper.INSTANCE.alertLowBattery(true);
        }

        if (stopRequested) {
            mainDelay = STOP_DELAY;
            auxDelay = STOP_DELAY;
            stopRequested = false;
            /**
             * 触发一次电量检查
             */
            MatchAlertHelper.INSTANCE.alertLowBattery(false);
        }

        // The result packs both delays into one int.
        int delay = MatchDelayHelper.INSTANCE.measureTwoDelays(
                nonProtectFd, speedIp, speedPort,
                config.appId, mcSequence.incrementAndGet(), mainDelay, auxDelay, DELAY_CAP);

        // Example: 0x00280014 gives auxDelay 40 and mainDelay 20. A negative result is a failure
        // code and is copied to both.
        int auxDelayTemp = 0;
        int mainDelayTemp = 0;
        if (delay >= 0) {
            // 高2字节为auxDelay，低2字节为mainDelay
            auxDelayTemp = (delay >> 16) & 0xffff;
            mainDelayTemp = delay & 0xffff;
        } else {
            mainDelayTemp = delay;
            auxDelayTemp = delay;
        }

        // 通道未启用时时延记为1000
        if (VpnStaticVariable.sIsMainTunnelEnable) {
            mainDelay = mainDelayTemp;
        } else {
            mainDelay = 1000;
        }

        if (VpnStaticVariable.sIsAuxTunnelEnable) {
            auxDelay = auxDelayTemp;
        } else {
            auxDelay = 1000;
        }

        // 底层返回失败时延时重新生成非 protect 的 fd
        resetNonProtectFd(mainDelay);
        // 获取上报时延
        int miniDelay = Math.min(mainDelay, auxDelay);

        // 统计实际回包数量
        int recvCount = VpnComm.getUdpRecvCount();
        // Packets received since the previous tick. On the first tick, everything counted so far
        // is included.
        int recvsPerSecond = recvCount - lastUdpRecvCount;
        lastUdpRecvCount = recvCount;

        Logger.logDebug(LOG_TAG + "[delayPvp] dualMinDelay:" + miniDelay + ", mainDelay:" + mainDelay + ", " +
                "auxDelay:" + auxDelay + ", recvsPerSecond:" + recvsPerSecond + ", " +
                "isMainEnable:" + VpnStaticVariable.sIsMainTunnelEnable + ", " +
                "isAuxEnable:" + VpnStaticVariable.sIsAuxTunnelEnable);

        if (MnaContext.INSTANCE.isDebug() && !VpnStaticVariable.sIsBackground) {
            ToastUtil.showShort(MnaContext.INSTANCE.getApplicationContext(), "[" + mainDelay + ", " + auxDelay + "], bind:" + VpnStaticVariable.sBindNetType);
        }

        // 超时发送消息，这里是连续5次丢包，认为超时走通知
        if (speedTestRunning && ((mainDelay >= DELAY_CAP) && (auxDelay >= DELAY_CAP)) && recvsPerSecond <= 0) {
            // A tick counts as lost only while running, with both delays at or above the cap and
            // no new packets. Five in a row raise the start alert and restart the count.
            timeoutCount++;
            Logger.logFatal(LOG_TAG + "start GameSpeedTest timeout mCount:" + timeoutCount);
            if (timeoutCount >= MAX_LOSS_COUNT) {
                MatchAlertHelper.INSTANCE.alertStart();
                Logger.logFatal(LOG_TAG + "start GameSpeedTest MSG_SPEED_TEST_FAILED, " + "timeout mCount >= " + MAX_LOSS_COUNT + ", **and stop vpn**");
                timeoutCount = 0;
            }
        } else {
            timeoutCount = 0;
        }

        // While running, the minimum delay feeds the post reporter and post list; the main delay
        // feeds the other two reporters and the before list.
        if (speedTestRunning) {
            postDelayReporter.addSample(miniDelay);
            beforeDelayReporter.addSample(mainDelay);
            mainDelayReporter.addSample(mainDelay);

            ReportEntity.sSpeedBeforeDelayList.add(String.valueOf(mainDelay));
            ReportEntity.sSpeedPostDelayList.add(String.valueOf(miniDelay));

            if (ReportEntity.sSpeedBeforeDelayList.size() >= 1800 || ReportEntity.sSpeedPostDelayList.size() >= 1800) {
                ReportEntity.sSpeedPostDelayList.clear();
                ReportEntity.sSpeedBeforeDelayList.clear();
            }
        }
    }

    // 心跳测试
    private void logHeartbeatDelays() {
        // Wraps to 0 on reaching Integer.MAX_VALUE, so the counter stays non-negative for the
        // modulo checks.
        heartbeatCount++;
        if (heartbeatCount == Integer.MAX_VALUE) {
            heartbeatCount = 0;
        }

        // 每10次进行一次网络类型的同步
        if (heartbeatCount % 10 == 0) {
            // Every tenth count, the network monitor is rerun to resync the network type.
            NetworkMonitor.onNetworkChanged(MnaContext.INSTANCE.getApplicationContext(), intent);
        }

        if (heartbeatCount % HEARTBEAT_PERIOD != 1) {
            return;
        }

        // With WiFi-Bluetooth binding, both delays come from one paired probe over nonProtectFd.
        // Otherwise each enabled tunnel is probed on its own fd, and a disabled tunnel logs 1000.
        if (VpnStaticVariable.sBindNetType == AccSpeedState.WIFI_BLUETOOTH) {
            int delay = MatchDelayHelper.INSTANCE.measureTwoDelays(nonProtectFd, speedIp, speedPort,
                    config.appId, mcSequence.incrementAndGet(), mainDelay, auxDelay, DELAY_CAP);
            int auxDelayTemp = 0;
            int mainDelayTemp = 0;

            if (delay >= 0) {
                // 高2字节为auxDelay，低2字节为mainDelay
                auxDelayTemp = (delay >> 16) & 0xffff;
                mainDelayTemp = delay & 0xffff;
            } else {
                mainDelayTemp = delay;
                auxDelayTemp = delay;
            }

            int minimalDelay = Math.min(mainDelayTemp, auxDelayTemp);
            Logger.logDebug(LOG_TAG + "<delayHeartbeat> dualMinDelay:" + minimalDelay + ", " +
                    "mainDelay:" + mainDelayTemp + ", auxDelay:" + auxDelayTemp +
                    ", isMainEnable:" + VpnStaticVariable.sIsMainTunnelEnable);
        } else {
            int firstDelay = 1000;
            int secondDelay = 1000;
            if (VpnStaticVariable.sIsMainTunnelEnable) {
                firstDelay = MatchDelayHelper.INSTANCE.measureForwardDelay(
                        mainFd, 0, speedIp, speedPort, config.appId, deviceSeed, mcSequence.incrementAndGet(),
                        mainDelay, auxDelay, true, DELAY_CAP);

            }
            if (VpnStaticVariable.sIsAuxTunnelEnable) {
                secondDelay = MatchDelayHelper.INSTANCE.measureForwardDelay(
                        0, mobileFd, speedIp, speedPort, config.appId, deviceSeed, mcSequence
                                .incrementAndGet(), mainDelay, auxDelay, false, DELAY_CAP);
            }
            // Heartbeat results are only logged; the stored mainDelay and auxDelay are not changed
            // here.
            Logger.logDebug(LOG_TAG + "<delayHeartbeat> mainDelay:" + firstDelay +
                    ", auxDelay:" + secondDelay +
                    ", isMainEnable:" + VpnStaticVariable.sIsMainTunnelEnable);
        }
    }

    /**
     * 用来判断文件句柄是否失败
     */
    private boolean isFailureDelay(int minimalIpDelay) {
        // Only -1 and -3 count as fd failures; other negative codes do not trigger a rebuild.
        return minimalIpDelay == -1 || minimalIpDelay == -3;
    }
}
