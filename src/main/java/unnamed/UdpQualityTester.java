/*
 * Measures UDP packet loss and delay for a simulated game session over a Wi-Fi path and a mobile
 * path, and for a downlink push stream. runUdpLoop resets the shared static state and runs a set
 * of tasks on a thread pool for the configured time. Meanwhile, callers feed receive events
 * through addBlockingRecvQueue2 and send times through addSendTime. recvLoop drains the blocking
 * queue and drops duplicates, and checkSeqOrder tells a LossListener as it goes which seqs arrived
 * and which timed out. After the run, buildReport turns the collected send times and received
 * packets into a QualityReport, which computes loss, delay, stutter and high-delay figures and
 * renders them as a map, plain text or HTML. Every run shares the same static fields, which
 * runUdpLoop clears at its start.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.util.SparseArray;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import io.reactivex.annotations.Nullable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONObject;

public class UdpQualityTester {

    /**
     * Packet types after normalisation. recvLoop maps raw game types 4 and 5 to 0 and 1, and push
     * types 3 and 6 keep their values. checkSeqOrder keys its expected-seq counter on these four
     * values and returns at once for any other type.
     */
    public static final int TYPE_WIFI_GAME = 0;
    public static final int TYPE_MOBILE_GAME = 1;
    public static final int TYPE_WIFI_PUSH = 3;
    public static final int TYPE_MOBILE_PUSH = 6;

    /**
     * Cap in ms. checkSeqOrder reports a game packet lost once this long has passed since its send
     * time without it arriving, and QualityReport clamps any larger delay to this value before
     * averaging. Example: a 730 ms delay counts as 500.
     */
    public static final int MAX_DELAY = 500;
    private static final int DELAY_SPAN = 100;
    /**
     * Bound on each poll of sBlockingRecvQueue in recvLoop. A poll that times out still drives a
     * loss check with a null item.
     */
    private static final int RECV_POLL_TIMEOUT = 100;
    /**
     * Starting value of sNegDelay before runUdpLoop recomputes it.
     */
    private static final int DEFAULT_TIMEOUT = 2000;

    /**
     * Game packets accepted so far, compared by seq and type through PacketItem.equals. The set
     * rejects duplicates during the run and is read by buildReport afterwards. Writers lock on the
     * set itself.
     */
    private static final Set<PacketItem> sGameRecvPkgs = new HashSet<>();
    /**
     * Send time per game seq, filled by addSendTime from both sockets. Its size() is taken as the
     * number of packets sent, so seqs are expected to run 0..n-1 without gaps.
     */
    private static final SparseArray<Long> sGameSendTimes = new SparseArray<>();
    /**
     * Next Wi-Fi game seq that checkSeqOrder has not yet resolved. Every lower seq has already
     * been reported to the listener, either as arrived or as lost.
     */
    private static int sExpectedGameSeq = 0;
    /**
     * Wi-Fi game packets that arrived ahead of sExpectedGameSeq, ordered by seq. Their time field
     * holds the measured delay, not the receive time.
     */
    private static final PriorityQueue<PacketItem> sPendingGamePkgs = new PriorityQueue<>(20);

    /**
     * Same counter and early-arrival queue, for the mobile game channel.
     */
    private static int sExpectedMobileGameSeq = 0;
    private static final PriorityQueue<PacketItem> sPendingMobileGamePkgs = new PriorityQueue<>(20);

    /**
     * Loss deadline for push packets, passed to checkSeqOrder as maxDelay. runUdpLoop sets it to
     * the time between two adjacent clock reads plus 500, so it ends up a little over 500 ms.
     */
    public static int sNegDelay = 2000;


    /**
     * Push-stream counterparts of the game collections above, with separate ordering state for
     * Wi-Fi (type 3) and mobile (type 6).
     */
    private static final Set<PacketItem> sPushRecvPkgs = new HashSet<>();
    private static final SparseArray<Long> sPushSendTimes = new SparseArray<>();
    private static int sExpectedWifiPushSeq = 0;
    private static final PriorityQueue<PacketItem> sPendingWifiPushPkgs = new PriorityQueue<>(20);
    private static int sExpectedMobilePushSeq = 0;
    private static final PriorityQueue<PacketItem> sPendingMobilePushPkgs = new PriorityQueue<>(20);

    /**
     * Hand-off from addBlockingRecvQueue2 to its consumer recvLoop. The queue is unbounded, so put
     * never waits for space.
     */
    private static final LinkedBlockingQueue<PacketItem> sBlockingRecvQueue = new LinkedBlockingQueue<>();

    /**
     * Last report built by buildReport; reset to null at the start of each run.
     */
    private static QualityReport sLastReport = null;

    /**
     * Config of the current run. QualityReport reads its standards, locale and thresholds from
     * here, so a report built after a new run has started uses the new config.
     */
    private static LrcConfig sConfig;
    private static ExecutorService mExecutor;

    /**
     * DT_WIFI is set after a Wi-Fi packet and DT_MOBILE after a mobile one; both are cleared at
     * the start of each run.
     */
    private static int sRecvTunnelBits = 0;

    private static LossListener sLossListener;
    private static LogListener sLogListener;

    /**
     * Main socket fd of the previous run, used only in the log line in runUdpLoop.
     */
    private static int sLastFd = 0;
    /**
     * Socket fds of the current run. addBlockingRecvQueue2 and addSendTime accept events only for
     * these, and a value of 0 matches nothing.
     */
    static int sockFd = 0;
    static int sMobileFd = 0;

    /**
     * Gate for packet processing: processRecvPkg and processPushPkg drop every event unless this
     * is 0. runUdpLoop sets it to 0 at the start.
     */
    private static int sNegRes = -1;

    /**
     * Set by stopUdpLoop. It ends recvLoop and makes the enqueue and send-time callbacks refuse
     * input until the next runUdpLoop clears it.
     */
    private static boolean needStop = false;
    private static long sStartCollectTimestamp = 0;
    private static long sStopCollectTimestamp = 0;

    /**
     * Stutter thresholds in ms used by QualityReport.computeStats. runUdpLoop puts 200 in place of
     * any config value of 0.
     */
    private static int preDelayMax,curMinDelay,jumpDvalue;
    private static final ReentrantLock lrcLoopLock = new ReentrantLock();

    /**
     * The listener receives every per-seq result from checkSeqOrder; null disables the callbacks.
     */
    public static void setLossListener(LossListener lr){
        sLossListener = lr;
    }

    /**
     * A null listener suppresses all progress text.
     */
    public static void setLogListener(LogListener lr){
        sLogListener = lr;
    }

    /**
     * Runs one full test on the calling thread and returns only after the pool has finished or
     * been forced down. Every normal path returns 0. An exception thrown while waiting is passed
     * as text to the log listener, not rethrown.
     */
    private static int runUdpLoop(LrcConfig config){
        // Reset before the tasks start, so that packets are processed and callbacks for the new
        // fds are accepted.
        sNegRes = 0;
        needStop = false;
        // Cleared before the fds change, so no counters or packets left from the previous run mix
        // with this run's seqs.
        clearQueues();

        sRecvTunnelBits = 0;

        sConfig = config;
        sLastReport = null;
        // From here on, addBlockingRecvQueue2 and addSendTime accept events for these fds.
        sockFd = config.sockfd;
        sMobileFd = config.mobileSockfd;

        Logger.logDebug("Ts startUdpLoopInner fd setted, LastFd:" + sLastFd + ", new sFd:" + sockFd + ", new sMobileFd:" + sMobileFd);
        sLastFd = sockFd;

        // A config value of 0 selects the default. Example: preDelayMaxConfig 0 gives 200, and 150
        // gives 150.
        preDelayMax = config.preDelayMaxConfig == 0 ? 200 : config.preDelayMaxConfig;
        curMinDelay = config.curMinDelayConfig == 0 ? 200 : config.curMinDelayConfig;
        jumpDvalue = config.jumpDvalueConfig == 0 ? 200 : config.jumpDvalueConfig;

        sStopCollectTimestamp = 0;
        sStartCollectTimestamp = 0;

        // The push parameters are packed into JSON. In this method the string only appears in the
        // debug log.
        JSONObject negParams = new JSONObject();
        try {
            negParams.put("pushTimes", config.pushTimes);
            negParams.put("pushLen",config.pushLen);
            negParams.put("pushInterval",config.pushIntv);
            negParams.put("pushIsDouble",0);

        } catch (Exception e) {
            e.printStackTrace();
        }

        String negParamStr = negParams.toString();

        if (sLogListener != null){
            if (config.isChinaLocale){
                sLogListener.log("模拟游戏收发包：\n"  +
                        ">下行IP: " + config.pushIp+":"+config.pushport + "\n> 上行IP: " + config.speedIp+":"+ config.speedport + "\n");
            }
            else {
                sLogListener.log("game packets：\n"  +
                        "> downlink IP: " + config.pushIp+":"+config.pushport + "\n> uplink IP: " + config.speedIp+":"+ config.speedport + "\n");
            }
        }

        // sNegDelay first takes DEFAULT_TIMEOUT and is then overwritten with the elapsed time
        // between two back-to-back clock reads plus 500.
        sNegDelay = DEFAULT_TIMEOUT;
        long st = System.currentTimeMillis();

        sNegDelay =  (int) (System.currentTimeMillis() - st) + 500;

        // Start mark on the nanosecond clock. QualityReport turns the difference from the mark
        // taken in stopUdpLoop into whole seconds of test time.
        sStartCollectTimestamp = System.nanoTime();
        Logger.logDebug("push neg res:" + sNegRes + ", config: " + negParams.toString());

        if (sLogListener != null){
            if (config.isChinaLocale)
                sLogListener.log("---模拟游戏收发包启动---\n");
            else
                sLogListener.log("---Game simulation test start---\n");
        }

        // Clears NetComm's stop flag before the tasks start; stopUdpLoop sets it back to true.
        NetComm.setUdpLoopStop(false);
        // At most four tasks are submitted below, so four threads let all of them run at once
        // instead of queueing.
        ExecutorService executor = Executors.newFixedThreadPool(4);
        mExecutor = executor;
        Logger.logDebug("start test, timeoutMills:" + config.timeoutMills);

        executor.execute(new UdpSendTask(config));
        executor.execute(new UdpRecvTask(config));
        // The secondary receive task is submitted only when a mobile socket was supplied.
        if (sMobileFd > 0){
            executor.execute(new UdpRecvSecondaryTask(config));
        }

        executor.execute(new CleanupTask(config));

        try {
            // shutdown accepts no new tasks but lets the submitted ones run. awaitTermination then
            // waits at most timeoutMills + waitingMills before shutdownNow interrupts them; for
            // example, 30000 + 5000 gives 35 s.
            executor.shutdown();
            if(!executor.awaitTermination(config.timeoutMills + config.waitingMills, TimeUnit.MILLISECONDS)){
                try {
                    executor.shutdownNow();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Throwable ex) {
            try {
                executor.shutdownNow();
            } catch (Throwable exc) {
                exc.printStackTrace();
            }
            if (sLogListener != null){
                String s;
                if (config.isChinaLocale)
                    s = "收发包过程异常中断" + ", exception:" + ex.getMessage() + "\n";
                else
                    s = "send and recv packages break" + ", exception:" + ex.getMessage() + "\n";

                sLogListener.log(s);
            }
        } finally {
            // Runs on every exit path, so needStop is set, the stop timestamp is taken and the
            // pool reference is dropped even after an exception.
            stopUdpLoop();
        }

        if (sLogListener != null){
            if (config.isChinaLocale)
                sLogListener.log("---模拟游戏收发包结束---\n");
            else
                sLogListener.log("---Game simulation test end---\n");
        }
        return 0;
    }

    /**
     * Wraps runUdpLoop so that nothing is thrown to the caller. It returns runUdpLoop's result, or
     * -3 when any Throwable escaped.
     */
    public static int startUdpLoop(LrcConfig config) {
        int ret = 0;
        try {
            Logger.logWarn("Ts startUdpLoop get lock success");
            ret = runUdpLoop(config);
            Logger.logWarn("Ts startUdpLoop res:" + ret);
        } catch (Throwable e1) {
            Logger.logWarn("Ts startUdpLoop exception:" + e1.getMessage());
            ret = -3;
        }finally {
            Logger.logWarn("Ts startUdpLoop release lock");
        }
        return ret;
    }

    /**
     * Passes the flag to NetComm and discards any Throwable it raises.
     */
    public static void setTunnelWork(boolean work){
        try {
            NetComm.setMainTunnelWork(work);
        }catch (Throwable e){

        }
    }

    /**
     * Each collection is cleared under the same lock its readers and writers use. The expected-seq
     * counters and the blocking queue are reset without a lock.
     */
    private static void clearQueues(){
        synchronized (sGameRecvPkgs){
            sGameRecvPkgs.clear();
        }

        synchronized (sGameSendTimes) {
            sGameSendTimes.clear();
        }

        synchronized (sPendingGamePkgs){
            sPendingGamePkgs.clear();
        }

        sExpectedGameSeq = 0;

        synchronized (sPendingMobileGamePkgs){
            sPendingMobileGamePkgs.clear();
        }
        sExpectedMobileGameSeq = 0;

        synchronized (sPushRecvPkgs){
            sPushRecvPkgs.clear();
        }

        synchronized (sPushSendTimes) {
            sPushSendTimes.clear();
        }

        synchronized (sPendingWifiPushPkgs){
            sPendingWifiPushPkgs.clear();
        }
        sExpectedWifiPushSeq = 0;

        synchronized (sPendingMobilePushPkgs){
            sPendingMobilePushPkgs.clear();
        }
        sExpectedMobilePushSeq = 0;

        sBlockingRecvQueue.clear();
    }

    public static int getSockFd(){
        return sockFd;
    }

    /**
     * May be called from outside to end a test early. The flags make recvLoop exit and the
     * callbacks refuse input, and shutdownNow interrupts the pool threads. A second call finds
     * mExecutor null and only refreshes the flags and the stop timestamp.
     */
    public static void stopUdpLoop(){
        try {
            Logger.logWarn("Ts startUdpLoop stopUdpLoop");
            needStop = true;
            NetComm.setUdpLoopStop(true);
            // Overwritten on every call, so the report's test time runs until the last stop.
            sStopCollectTimestamp = System.nanoTime();
            if (mExecutor != null){
                mExecutor.shutdownNow();
                mExecutor = null;
            }

        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Entry point for receive events. The fd decides the channel. Events from the main socket keep
     * their type. Events from the mobile socket have type 4 remapped to 5 and 3 remapped to 6, so
     * recvLoop can tell the channels apart. Returns 0 when the event is queued, and -1 when the
     * test is stopped, the fd matches neither socket, or put throws.
     */
    public static int addBlockingRecvQueue2(int fd, int seq, int type, long timestamp){
        Logger.logWarn("addBlockingRecvQueue() called with: fd = [" + fd + "], seq = [" + seq + "], type = [" + type + "], time = [" + timestamp + "]");
        try {
            if (!needStop){
                if (sockFd != 0 && fd == sockFd){
                    // Tag 666 marks queued items. The time field is the caller's timestamp, which
                    // later becomes a delay against the send time.
                    PacketItem item = new PacketItem(666, seq, type, timestamp);
                    sBlockingRecvQueue.put(item);
                    return 0;
                }
                else if (sMobileFd != 0 && fd == sMobileFd){
                    int tmpType;
                    // Example: game type 4 from the mobile socket becomes 5, which recvLoop turns
                    // into TYPE_MOBILE_GAME (1). Push type 3 becomes TYPE_MOBILE_PUSH (6).
                    if (type == 4){
                        tmpType = 5;
                    }
                    else if (type == 3){
                        tmpType = 6;
                    }
                    else
                        tmpType = type;

                    PacketItem item = new PacketItem(666, seq, tmpType, timestamp);
                    sBlockingRecvQueue.put(item);
                    return 0;
                }
            }
        }catch (Throwable e){

        }

        return -1;
    }

    /**
     * Package-visible entry point for the receive task. It runs on the caller's thread until the
     * timeout or a stop.
     */
    static void runRecvLoop(int timeoutMills){
        recvLoop(timeoutMills);
    }

    /**
     * Single consumer of sBlockingRecvQueue. Each iteration runs one check even when no packet
     * came, so seqs whose deadline has passed are still declared lost while the line is silent.
     * Exceptions are swallowed per iteration, so one bad item does not end the loop.
     */
    private static void recvLoop(int timeoutMills){
        long now = System.currentTimeMillis();
        // Exits when timeoutMills have passed since entry or when stopUdpLoop sets needStop,
        // whichever comes first.
        while(timeoutMills > System.currentTimeMillis() - now && !needStop)
        {
            PacketItem item = null;
            long ts = 0;
            try {
                item = sBlockingRecvQueue.poll(RECV_POLL_TIMEOUT, TimeUnit.MICROSECONDS);
                // Wall-clock time of this iteration. checkSeqOrder uses it as "now" when deciding
                // whether an outstanding seq is past its deadline.
                ts = System.currentTimeMillis();
                if (item == null){
                    // A null item only drives the timeout scan in checkSeqOrder.
                    processRecvPkg(null, ts);
                }
                else if (item.type == 0x04 || item.type == 0x05){
                    // Maps game types to the public constants: 4 becomes TYPE_WIFI_GAME (0) and 5
                    // becomes TYPE_MOBILE_GAME (1).
                    item.type -= 0x04;
                    processRecvPkg(item, ts);
                }
                else if (item.type == 0x03 || item.type == 0x06){
                    // Push types 3 and 6 already equal TYPE_WIFI_PUSH and TYPE_MOBILE_PUSH, so
                    // they pass through unchanged.
                    processPushPkg(item, ts);
                }
                else {
                    Logger.logDebug("recvProcess: recv other type:" + item.type);
                }
            }catch (Throwable e){

            }
        }
    }

    /**
     * Handles one game event, or null for a timeout scan only. It drops duplicates, adjusts type
     * and time, and records the packet. It then runs checkSeqOrder for each channel that the
     * target network type, or traffic already seen, makes active. Only recvLoop calls it.
     */
    private static void processRecvPkg(@Nullable PacketItem item, long recvTimestamp){
        // 去重，过滤，缓存
        if (sNegRes != 0){
            return;
        }

        if (needStop){
            return;
        }

        // 去重
        if (!checkNotDuplicate(sGameRecvPkgs, item))
            return;

        // In 4G mode every Wi-Fi game packet is counted on the mobile channel. It then joins
        // mobile ordering and ends up in buildReport's redundant list.
        if (item != null){
            Logger.logDebug("addRecvPkg msgItem.type:" + item.type + ",VpnStaticVariable.sIs4gMode:" + VpnStaticVariable.sIs4gMode);

            // 4G模式下修正wifi type为4G
            if (VpnStaticVariable.sIs4gMode && item.type == TYPE_WIFI_GAME){
                    item.type = TYPE_MOBILE_GAME;
            }
        }

        // 时延偏移
        if (sConfig != null && item != null){
            // The offsets shift the raw receive time per channel before any delay is derived from
            // it, here and in buildReport. Example: receive time 1000 with wifiDelayOffset -20
            // becomes 980.
            if (item.type == TYPE_WIFI_GAME){
                item.time += sConfig.wifiDelayOffset;
            }else if (item.type == TYPE_MOBILE_GAME){
                item.time += sConfig.mobileDelayOffset;
            }
        }

        // 缓存
        if (item != null){
            synchronized (sGameRecvPkgs){
                sGameRecvPkgs.add(item);
            }

            // Marks the channel as having delivered traffic. Later checks OR these bits with
            // originDtType, so a channel becomes active once it has received a packet even if the
            // target type lacked it.
            if (item.type == TYPE_WIFI_GAME){
                sRecvTunnelBits |= NetworkUtil.DT_WIFI;
            }
            else if (item.type == TYPE_MOBILE_GAME){
                sRecvTunnelBits |= NetworkUtil.DT_MOBILE;
            }
        }

        // check报告
        synchronized (sGameSendTimes) {
            // The checks run under the send-times lock, so addSendTime cannot grow the map between
            // reading sendCount and the scan.
            int sendCount = sGameSendTimes.size();

            int targetType = 0;
            if (sConfig != null){
                targetType = sConfig.originDtType;
            }

            Logger.logDebug("addRecvPkg targetDtType:" + targetType + ",sRecvTunnelBits:" + sRecvTunnelBits + ",sMobileFd:" + sMobileFd);

            // Wi-Fi ordering runs only when NetworkUtil.checkDtTypeAvailable finds Wi-Fi in the
            // combined bits.
            if (NetworkUtil.checkDtTypeAvailable(targetType | sRecvTunnelBits, NetworkUtil.DT_WIFI)){
                checkSeqOrder(TYPE_WIFI_GAME, sGameSendTimes, sPendingGamePkgs, item, sendCount, recvTimestamp, MAX_DELAY);
            }

            // Mobile ordering runs when a mobile socket exists, or when the combined bits hold VPN
            // with mobile or VPN with the auxiliary Wi-Fi type.
            if (sMobileFd > 0
                    || NetworkUtil.checkDtTypeAvailable(targetType | sRecvTunnelBits, NetworkUtil.DT_VPN | NetworkUtil.DT_MOBILE)
                    || NetworkUtil.checkDtTypeAvailable(targetType | sRecvTunnelBits, NetworkUtil.DT_VPN | NetworkUtil.DT_WIFI_AUXILIARY)) {
                checkSeqOrder(TYPE_MOBILE_GAME, sGameSendTimes, sPendingMobileGamePkgs, item, sendCount, recvTimestamp, MAX_DELAY);
            }
        }
    }

    /**
     * Per-channel ordering state machine. It advances the channel's expected seq and reports each
     * seq once to sLossListener. Arrived seqs are reported with their delay; seqs not seen within
     * maxDelay of their send time are reported with maxDelay as the delay. Early arrivals wait in
     * pendingPkgs until the gap before them is resolved. The caller holds the lock on sendTimes.
     */
    private static void checkSeqOrder(int type, SparseArray<Long> sendTimes, PriorityQueue<PacketItem> pendingPkgs,
                                      @Nullable PacketItem item, int sendCount, long currTime, int maxDelay){
        int expectedSeq = 0;

        // Copies the static counter into a local, which is written back at the end. A type outside
        // the four constants returns before anything changes.
        switch (type){
            case TYPE_WIFI_GAME:
                expectedSeq = sExpectedGameSeq;
                break;
            case TYPE_MOBILE_GAME:
                expectedSeq = sExpectedMobileGameSeq;
                break;
            case TYPE_WIFI_PUSH:
                expectedSeq = sExpectedWifiPushSeq;
                break;
            case TYPE_MOBILE_PUSH:
                expectedSeq = sExpectedMobilePushSeq;
                break;
            default:
                return;
        }

        // 乱序加入队列
        if (item != null){
            // Items of the other channel are skipped here. The caller runs this once per active
            // channel with the same item.
            if (item.type == type){
                // A seq at or beyond the recorded send count is skipped, since there is no send
                // time to measure it against.
                if (item.seq < sendTimes.size()){
                    // Delay in ms. Example: receive time 10350 minus send time 10280 gives 70.
                    int delay = (int)(item.time - sendTimes.get(item.seq));
                    if (expectedSeq == item.seq){
                        if (sLossListener != null){
                            sLossListener.onPacketLoss(expectedSeq, type, delay, sendCount);
                        }
                        expectedSeq++;
                    }
                    else if (expectedSeq < item.seq){
                        // Early arrival. It is stored with its delay in the time field, so the
                        // drain loop below can report it in seq order.
                        pendingPkgs.add(new PacketItem(666, item.seq, item.type, delay));
                    }
                    else {
                        // A seq below the expected one was already reported lost by timeout, so
                        // the late copy is only logged.
                        Logger.logFatal("recv but alredy loss:" + item.seq + ", now:" + expectedSeq + ", type:" + type);
                    }
                }
            }
        }

        // 处理缓存区
        final int maxSeq = sendTimes.size();

        // Drain loop. Example: seqs 0..4 sent, expected 2, pending holds 3 and 4. If now minus the
        // send time of 2 exceeds maxDelay, 2 is reported lost, then 3 and 4 leave the queue with
        // their stored delays and expected becomes 5. Otherwise the loop stops at 2 and waits.
        while (expectedSeq < maxSeq){
            PacketItem orderItem = pendingPkgs.peek();
            // Only the queue head can match. The queue is ordered by seq and holds nothing below
            // the expected seq.
            if (orderItem != null && orderItem.seq == expectedSeq){
                Logger.logWarn("holdOn:" + expectedSeq + ", type:" + type);
                if (sLossListener != null){
                    sLossListener.onPacketLoss(expectedSeq, type, (int)orderItem.time, sendCount);
                }
                expectedSeq++;
                pendingPkgs.poll();
            }
            else {
                //等到了时间都没有收到了，记为丢包
                if ((int)(currTime - sendTimes.get(expectedSeq)) > maxDelay){
                    Logger.logWarn("loss:" + expectedSeq + ", type:" + type);
                    if (sLossListener != null){
                        sLossListener.onPacketLoss(expectedSeq, type, maxDelay, sendCount);
                    }
                    expectedSeq++;
                }
                else {
                    // The first unresolved seq that is still within its deadline ends the scan.
                    // Later seqs are not examined until this one resolves.
                    break;
                }
            }
        }


        // Saves the advanced counter for the next call.
        switch (type){
            case TYPE_WIFI_GAME:
                sExpectedGameSeq = expectedSeq;
                break;
            case TYPE_MOBILE_GAME:
                sExpectedMobileGameSeq = expectedSeq;
                break;
            case TYPE_WIFI_PUSH:
                sExpectedWifiPushSeq = expectedSeq;
                break;
            case TYPE_MOBILE_PUSH:
                sExpectedMobilePushSeq = expectedSeq;
                break;
        }
    }

    /**
     * Records one send time per seq. Both sockets write into the same map, so a second put for a
     * seq replaces the first time. Returns -1 and records nothing when the test is stopped or the
     * fd matches neither socket.
     */
    public static int addSendTime(int fd, int seq, long time){
        if (needStop || !( (sockFd != 0 && fd == sockFd) || (sMobileFd != 0 && fd == sMobileFd)))
            return -1;

        synchronized (sGameSendTimes){
            sGameSendTimes.put(seq, time);
        }

        return 0;
    }

    /**
     * Push counterpart of processRecvPkg, with the same dedupe, offset and bit steps. The loss
     * deadline is sNegDelay instead of MAX_DELAY, and there is no 4G relabelling.
     */
    private static void processPushPkg(PacketItem item, long currTime){
        // 去重，过滤，缓存
        if (sNegRes != 0){
            return;
        }

        if (needStop){
            return;
        }

        // 去重
        if (!checkNotDuplicate(sPushRecvPkgs, item))
            return;

        // 时延偏移
        if (sConfig != null && item != null){
            if (item.type == TYPE_WIFI_PUSH){
                item.time += sConfig.wifiDelayOffset;
            }else if (item.type == TYPE_MOBILE_PUSH){
                item.time += sConfig.mobileDelayOffset;
            }
        }

        // 缓存
        if (item != null){
            synchronized (sPushRecvPkgs){
                sPushRecvPkgs.add(item);
            }
            if (item.type == TYPE_WIFI_PUSH){
                sRecvTunnelBits |= NetworkUtil.DT_WIFI;
            }
            else if (item.type == TYPE_MOBILE_PUSH){
                sRecvTunnelBits |= NetworkUtil.DT_MOBILE;
            }
        }

        // check报告
        synchronized (sPushSendTimes) {
            int sendCount = sPushSendTimes.size();

            int targetType = 0;
            if (sConfig != null){
                targetType = sConfig.originDtType;
            }

            if (NetworkUtil.checkDtTypeAvailable(targetType | sRecvTunnelBits, NetworkUtil.DT_WIFI)){
                checkSeqOrder(TYPE_WIFI_PUSH, sPushSendTimes, sPendingWifiPushPkgs, item, sendCount, currTime, sNegDelay);
            }

            // Mobile push ordering needs VPN with mobile in the combined bits. Unlike the game
            // path, a mobile socket alone does not enable it.
            if (NetworkUtil.checkDtTypeAvailable(targetType | sRecvTunnelBits, NetworkUtil.DT_VPN | NetworkUtil.DT_MOBILE)){
                checkSeqOrder(TYPE_MOBILE_PUSH, sPushSendTimes, sPendingMobilePushPkgs, item, sendCount, currTime, sNegDelay);
            }
        }
    }

    /**
     * Returns false only for a non-null item already in the set. Null passes, so timeout-only
     * scans go on. A null or empty set accepts every item. Matching uses seq and type, so the same
     * seq on two channels is not a duplicate.
     */
    private static boolean checkNotDuplicate(Set<PacketItem> itemSet, PacketItem item){
        if (item == null){
            return true;
        }

        if (itemSet != null && itemSet.size() > 0){
            if (itemSet.contains(item)){
                Logger.logDebug("recvProcess: duplicated, seq:" + item.seq + ", type:" + item.type);
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Number of distinct game seqs with a recorded send time.
     */
    public static int getGameSendCount(){
        return sGameSendTimes != null ? sGameSendTimes.size() : 0;
    }

    /**
     * Sum of accepted push and game packets, one per distinct seq and type, so a seq received on
     * both channels counts twice.
     */
    public static int getRecvCount(){
        int count = 0;
        if (sPushRecvPkgs != null){
            count += sPushRecvPkgs.size();
        }
        if (sGameRecvPkgs != null){
            count += sGameRecvPkgs.size();
        }
        return count;
    }

    /**
     * Returns the live objects, not copies, and recvLoop keeps modifying them while a run is
     * active.
     */
    public static SparseArray<Long> getGameSendTimes(){
        return sGameSendTimes;
    }
    public static Set<PacketItem> getGameRecvPkgs(){
        return sGameRecvPkgs;
    }

    // 计算最终报告
    public static QualityReport buildReport(){
        // Builds the report from the collected data under the class lock. A game seq counts as
        // lost only when neither channel delivered it. Wi-Fi copies go to the first list and
        // mobile copies to the redundant list, each with delay = receive time minus send time.
        // Returns null when nothing was sent or when any step throws.
        synchronized (UdpQualityTester.class){
            try {
                if (sLastReport != null){
                    sLastReport = null;
                }

                if (sGameRecvPkgs == null)
                    return null;

                int sendCount = sGameSendTimes.size();
                // With no sends there is no denominator for the rates, so no report is built.
                if (sendCount <= 0)
                    return null;

                // 计算丢包
                Vector<Integer> lossGameSeqs = new Vector<>();
                Vector<Boolean> recvFlags = new Vector<>();
                for (int i = 0; i < sendCount; i++) {
                    recvFlags.add(false);
                }
                Vector<PacketItem> firstPkgs = new Vector<>();
                Vector<PacketItem> redundantPkgs = new Vector<>();

                synchronized (sGameRecvPkgs)
                {
                    // The lists follow the HashSet's iteration order, not seq order.
                    // QualityReport's stutter check compares neighbours in this order.
                    for (PacketItem item : sGameRecvPkgs){
                        if (item.seq < sendCount){
                            recvFlags.set(item.seq, true);

                            // The copies carry the delay in the time field; the stored items keep
                            // their receive time.
                            long delay = item.time - sGameSendTimes.get(item.seq);
                            if (item.type == TYPE_WIFI_GAME){
                                firstPkgs.add(new PacketItem(item.tag, item.seq, item.type, delay));
                            }else if (item.type == TYPE_MOBILE_GAME){
                                redundantPkgs.add(new PacketItem(item.tag, item.seq, item.type, delay));
                            }
                        }
                    }
                }

                // 计算丢包序号
                for (int i = 0; i < sendCount; i++) {
                    if (!recvFlags.get(i)){
                        lossGameSeqs.add(i);
                    }
                }

                // 下行
                Vector<Integer> lossPushSeq = new Vector<>(); // 最终下行丢包
                Vector<PacketItem> pushFirstPkgs = new Vector<>(); // 首发包
                Vector<PacketItem> pushRedundantPkgs = new Vector<>(); // 冗余包
                int pushSendCount = sPushSendTimes.size();
                int pushCount = sConfig.pushTimes;
                int lastElementCount = 0;

                // The push count is the number of recorded push send times when it lies strictly
                // between 0 and pushTimes, and pushTimes otherwise. Example with pushTimes 100: 60
                // recorded gives 60, while 0 or 120 recorded gives 100.
                if (pushSendCount > 0 && pushSendCount < sConfig.pushTimes){
                    lastElementCount = pushSendCount;
                }

                pushCount = lastElementCount > 0 ? lastElementCount : sConfig.pushTimes;

                Logger.logWarn("pushCount:" + pushCount + ", predictCount:" + pushSendCount
                        + ", lastElementCount:0, negPushTimes:" + sConfig.pushTimes);

                Vector<Boolean> pushRecvFlags = new Vector<>();
                for (int i = 0; i < pushCount; i++) {
                    pushRecvFlags.add(false);
                }

                synchronized (sPushRecvPkgs)
                {
                    for (PacketItem item : sPushRecvPkgs){
                        // Push seqs at or beyond pushCount are neither flagged nor listed.
                        if (item.seq < pushCount){
                            pushRecvFlags.set(item.seq, true);
                        }

                        if (item.type == TYPE_WIFI_PUSH && item.seq < pushCount){
                            // Push items are added as stored, so their time field holds the
                            // offset-adjusted receive time, not a delay.
                            pushFirstPkgs.add(item);
                        }
                        else if (item.type == TYPE_MOBILE_PUSH && item.seq < pushCount){
                            pushRedundantPkgs.add(item);
                        }
                    }
                }

                // 计算丢包序号
                for (int i = 0; i < pushCount; i++) {
                    if (!pushRecvFlags.get(i)){
                        lossPushSeq.add(i);
                    }
                }

                // The constructor derives every statistic, reading sConfig and the static stutter
                // thresholds.
                QualityReport report = new QualityReport(sendCount, lossGameSeqs, firstPkgs, redundantPkgs,
                        pushCount, lossPushSeq, pushFirstPkgs, pushRedundantPkgs);

                sLastReport = report;
                return sLastReport;
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        return null;
    }


    // class
    public static class LrcConfig
    {
        public boolean isChinaLocale = true; // 报告中文英文控制
        /**
         * Target network type bits. They are ORed with the bits of channels that have received
         * packets to decide which channels checkSeqOrder follows.
         */
        public int originDtType = 0;
        /**
         * When true, averages divide by the send count and each lost packet adds
         * equivalentLossDelay to the sum. When false, they average the received packets only.
         */
        public boolean isCountLossIntoAvg = true;
        public int equivalentLossDelay = 500;
        public int bindNetType = -1;

        public int pushTimes;
        public int pushLen;
        public int pushIntv;

        public int sendInterval;
        public int sendLen;
        public int recvLen;

        /**
         * With waitingMills, this sets how long runUdpLoop waits for the pool. The report text
         * shows it in whole seconds.
         */
        public int timeoutMills;

        public int tos;
        public int doublePush;
        /**
         * A value of 0 makes runUdpLoop use 200 ms.
         */
        public int preDelayMaxConfig = 0;
        public int curMinDelayConfig = 0;
        public int jumpDvalueConfig = 0;
        public int highDelayStd = 0; // 时延达标值，单位毫秒
        public double pushLossRateMaxStd = 0; // 下行丢包容忍率标准，百分数
        public double upLossRateMaxStd = 0; // 上行丢包容忍率标准，百分数
        public double upHighDelayRateMaxStd = 0; // 高时延丢包标准，百分数
        public double upViceHighDelayRateMaxStd = 0; // 辅通道高时延丢包标准，百分数
        public float svrTimerPostpone = 0.6f;

        /**
         * Socket fds that incoming events and send times must match; 0 matches nothing.
         */
        public int sockfd = 0;
        public int mobileSockfd = 0;

        public int negRetryTimes = 1;
        public int negSingleTimeoutMills = 1500;

        public boolean isDebugMode = false;

        public String pushIp = "";
        public String speedIp = "";

        public String mobilePushIp = "";
        public int mobilePushport = 0;
        public String mobileSpeedIp = "";
        public int mobileSpeedport = 0;

        public int waitingMills = 5000;

        public int pushport = 0;
        public int speedport = 0;

        public boolean isUsePackageFilter = false;
        public int clientkey;
        public int mobileClientkey;

        /**
         * Added to the receive times of the matching channel before any delay is computed; the
         * value may be negative.
         */
        public int wifiDelayOffset = 0;
        public int mobileDelayOffset = 0;


        @Override
        public String toString() {
            return "LRCConfig{" +
                    "isChinaLocale=" + isChinaLocale +
                    ", originDtType=" + originDtType +
                    ", isCountLossIntoAvg=" + isCountLossIntoAvg +
                    ", equivalentLossDealy=" + equivalentLossDelay +
                    ", bindNetType=" + bindNetType +
                    ", svrTimerPostpone=" + svrTimerPostpone +
                    ", sockfd=" + sockfd +
                    ", mobileSockfd=" + mobileSockfd +
                    ", negRetryTimes=" + negRetryTimes +
                    ", negSingleTimeoutMills=" + negSingleTimeoutMills +
                    ", puship='" + pushIp + '\'' +
                    ", pushport=" + pushport +
                    ", speedip='" + speedIp + '\'' +
                    ", speedport=" + speedport +
                    ", mobilePuship='" + mobilePushIp + '\'' +
                    ", mobilePushport=" + mobilePushport +
                    ", mobileSpeedip='" + mobileSpeedIp + '\'' +
                    ", mobileSpeedport=" + mobileSpeedport +
                    ", sendInterval=" + sendInterval +
                    ", sendLen=" + sendLen +
                    ", recvLen=" + recvLen +
                    ", pushLen=" + pushLen +
                    ", pushIntv=" + pushIntv +
                    ", pushTimes=" + pushTimes +
                    ", timeoutMills=" + timeoutMills +
                    ", waitingMills=" + waitingMills +
                    ", tos=" + tos +
                    ", doublepush=" + doublePush +
                    ", preDelayMax=" + preDelayMaxConfig +
                    ", curMinDelay=" + curMinDelayConfig +
                    ", jumpDvalue=" + jumpDvalueConfig +
                    ", highDelayStd=" + highDelayStd +
                    ", pushLossRateMaxStd=" + pushLossRateMaxStd +
                    ", upLossRateMaxStd=" + upLossRateMaxStd +
                    ", upHighDelayRateMaxStd=" + upHighDelayRateMaxStd +
                    ", upViceHighDelayRateMaxStd=" + upViceHighDelayRateMaxStd +
                    ", wifiDelayOffset=" + wifiDelayOffset +
                    ", mobileDelayOffset=" + mobileDelayOffset +
                    ", isUsePackageFilter=" + isUsePackageFilter +
                    ", clientkey=" + clientkey +
                    ", mobileClientkey=" + mobileClientkey +
                    '}';
        }
    }

    /**
     * One received or buffered seq/type event. Equality and hash depend only on seq and type, so
     * tag and time, which change along the way, do not affect set membership. Ordering compares
     * seq only, which the pending priority queues rely on.
     */
    public static class PacketItem implements Comparable{
        public int tag;
        public int seq;
        public int type;
        public long time;
        /**
         * Computed on the first hashCode call and reused afterwards, so later changes to seq or
         * type are not reflected in it.
         */
        public int cachedHash = 0;

        @Override
        public int compareTo(@NonNull Object o) {
            return compareSeq((PacketItem)o);
        }

        public PacketItem(int tag, int seq, int type, long time) {
            this.tag = tag;
            this.seq = seq;
            this.type = type;
            this.time = time;
        }

        @Override
        public int hashCode() {
            if (cachedHash == 0){
                // Hash of the text "seq_type"; for example, seq 12 with type 1 hashes "12_1".
                cachedHash = String.valueOf(seq + "_" + type).hashCode();
            }
            return cachedHash;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null)
                return false;

            if (this == obj)
                return true;

            if (getClass() != obj.getClass())
                return false;

            PacketItem checkItem = (PacketItem)obj;
            return seq == checkItem.seq && type == checkItem.type;
        }

        public int compareSeq(@NonNull PacketItem another){
            // Negative when this seq is lower; for example, 3 against 7 gives -4.
            return seq - another.seq;
        }
    }

    public static class PacketTimes{
        public PacketTimes(long sendTime, long recvTime, long delay){
            this.sendTime = sendTime;
            this.recvTime = recvTime;
            this.delay = delay;
            this.type = -1;
        }

        public long sendTime = -1;
        public long recvTime = -1;
        public long delay = -1;
        public int type = -1;
        public String tagA = "";
        public String tagB = "";

    }

    /**
     * Results of one run. The constructor stores the raw inputs and takes the standards from
     * sConfig, then computeStats fills every rate, delay, histogram, seq string and the verdict.
     * An exception there is printed, and the remaining fields keep their defaults.
     */
    public static class QualityReport{
        public int gameSendCount;
        public int gameLossCount;
        public int redundantCount;
        public int stutterCount;
        public int highDelayCount;

        public int firstPkgCount;
        public int firstPkgLossCount;
        public int firstPkgHighDelayCount;
        public int redundantLossCount;
        public int redundantHighDelayCount;

        public Vector<Integer> lossSeqs;
        public Vector<Integer> firstPkgLossSeqs;
        public Vector<Integer> redundantLossSeqs;
        public Vector<PacketItem> firstPkgs;
        public Vector<PacketItem> redundantPkgs;

        /**
         * Rates are fractions from 0 to 1. The standards are percentages, which is why the rates
         * are multiplied by 100 before comparison.
         */
        public double lossRate;
        public double firstPkgLossRate;
        public double redundantRate;
        public double redundantLossRate;
        public double stutterRate;
        public double highDelayRate;
        public double firstPkgHighDelayRate;
        public double redundantHighDelayRate;
        public double avgDelay;
        public double firstPkgAvgDelay;
        public double redundantAvgDelay;
        public double delayStdDev;
        public double firstPkgDelayStdDev;
        public double redundantDelayStdDev;

        /**
         * Seq strings take the form "[2,5,];", with a trailing comma before the bracket, and "[];"
         * when empty.
         */
        public String lossSeqsStr = "";
        public String firstPkgLossSeqsStr = "";
        public String redundantLossSeqsStr = "";
        public String redundantSeqsStr = "";
        public String stutterSeqs = "";
        public String highDelaySeqs = "";
        public String firstPkgHighDelaySeqs = "";
        public String redundantHighDelaySeqs = "";
        public String unusedSeqs = ""; // 未使用

        public int pushSendCount;
        public int pushLossCount;
        public int pushFirstCount;
        public int pushRedundantCount;
        public int pushFirstLossCount;
        public int pushRedundantLossCount;
        public double pushLossRate;
        public double pushFirstLossRate;
        public double pushRedundantLossRate;
        public Vector<Integer> pushLossSeqs;
        public Vector<Integer> pushFirstLossSeqs;
        public Vector<Integer> pushRedundantLossSeqs;
        public Vector<PacketItem> pushFirstPkgs;
        public Vector<PacketItem> pushRedundantPkgs;
        public String pushLossSeqsStr = "";
        public String pushFirstLossSeqsStr = "";
        public String pushRedundantLossSeqsStr = "";

        public String netQualityResult = "";
        public String timeInfo = "";

        // 卡顿时延参数
        public int delayCount0To100;
        public int delayCount101To200;
        public int delayCount201To300;
        public int delayCount301To400;
        public int delayCount401To459;
        public int delayCountOver460;

        public int firstDelayCount0To100;
        public int firstDelayCount101To200;
        public int firstDelayCount201To300;
        public int firstDelayCount301To400;
        public int firstDelayCount401To459;
        public int firstDelayCountOver460;

        public int redundantDelayCount0To100;
        public int redundantDelayCount101To200;
        public int redundantDelayCount201To300;
        public int redundantDelayCount301To400;
        public int redundantDelayCount401To459;
        public int redundantDelayCountOver460;

        /**
         * 100 only until the constructor replaces it with highDelayStd when sConfig exists. A
         * packet counts as high-delay when its delay is strictly above this value.
         */
        public double standardDelay = 100;
        public double highDelayRateStandard = 0;
        public double lossRateStandard = 0;
        public double pushLossRateStandard = 0;
        public double mobileHighDelayRateStandard = 0;

        /**
         * @param lossSeqs 期间游戏包丢包序列
         * @param firstPkgs 首发包
         * @param redundantPkgs 备份包
         * @param pushSendCount 下行发包数
         * @param pushLossSeqs 下行丢包序列
         * @param pushFirstPkgs 下行首发包
         * @param pushRedundantPkgs 下行冗余包
         */
        public QualityReport(int sendCount, Vector<Integer> lossSeqs, Vector<PacketItem> firstPkgs, Vector<PacketItem> redundantPkgs, int pushSendCount,
                             Vector<Integer> pushLossSeqs, Vector<PacketItem> pushFirstPkgs, Vector<PacketItem> pushRedundantPkgs){

            gameSendCount = sendCount;
            this.lossSeqs = lossSeqs;
            // The rates use the send count as denominator; for example, 3 lost of 200 sent gives
            // 0.015.
            gameLossCount = lossSeqs != null ? lossSeqs.size() : 0;
            lossRate = gameSendCount > 0 ? (double)gameLossCount / (double)gameSendCount : 0;
            this.firstPkgs = firstPkgs;
            firstPkgCount = firstPkgs != null ? firstPkgs.size() : 0;
            this.redundantPkgs = redundantPkgs;
            redundantCount = redundantPkgs != null ? redundantPkgs.size() : 0;
            firstPkgLossSeqs = new Vector<>();
            this.redundantLossSeqs = new Vector<>();

            this.pushSendCount = pushSendCount;
            this.pushLossSeqs = pushLossSeqs;
            pushLossCount = pushLossSeqs != null ? pushLossSeqs.size() : 0;
            pushLossRate = this.pushSendCount > 0 ? (double)pushLossCount / (double)this.pushSendCount : 0;
            this.pushFirstPkgs = pushFirstPkgs;
            pushFirstCount = pushFirstPkgs != null ? pushFirstPkgs.size() : 0;
            this.pushRedundantPkgs = pushRedundantPkgs;
            pushRedundantCount = pushRedundantPkgs != null ? pushRedundantPkgs.size() : 0;
            pushFirstLossSeqs = new Vector<>();
            pushRedundantLossSeqs = new Vector<>();

            // Without a config, the standards keep their initial values and the verdict keeps its
            // failure text.
            if (sConfig != null)
            {
                standardDelay = sConfig.highDelayStd;
                highDelayRateStandard = sConfig.upHighDelayRateMaxStd;
                lossRateStandard = sConfig.upLossRateMaxStd;
                pushLossRateStandard = sConfig.pushLossRateMaxStd;
                // getReportText shows it as the 4G high-delay standard.
                mobileHighDelayRateStandard = sConfig.upViceHighDelayRateMaxStd;
            }

            try {
                computeStats();
            }catch (Throwable e){
                e.printStackTrace();
            }
        }

        /**
         * Derives every statistic. Per-channel loss looks at each list alone, while the combined
         * delay view keeps, for each seq, the smaller delay of its two copies. Averages, standard
         * deviations, histograms, seq strings, stutter and high-delay counts follow, and the
         * stable/unstable verdict comes last.
         */
        private void computeStats()
        {
            // Converts nanoseconds to whole seconds by truncating division; for example, 30.7e9 ns
            // gives 30.
            long collectTimePhone = (sStopCollectTimestamp - sStartCollectTimestamp) / 1000 / 1000 / 1000;
            long configTime = 0;
            if (sConfig != null)
                configTime = sConfig.timeoutMills / 1000;

            if (sConfig != null){
                if (sConfig.isChinaLocale)
                    timeInfo = "目标发包时长:" + configTime +"秒，实际测试时长:" + collectTimePhone + "秒";
                else
                    timeInfo = "Target send packets timeout:" + configTime +"s，real test timeout:" + collectTimePhone + "s";
            }

            // A seq is a channel loss when that channel lacks it, even if the other channel
            // delivered it. Example: 100 sent, Wi-Fi missing 4 seqs and mobile missing 6, with 1
            // of them missing on both, gives 4, 6 and an overall loss of 1.
            firstPkgLossSeqs = buildLossSeqs(gameSendCount, firstPkgs);
            redundantLossSeqs = buildLossSeqs(gameSendCount, redundantPkgs);

            firstPkgLossCount = firstPkgLossSeqs != null ? firstPkgLossSeqs.size() : 0;
            firstPkgLossRate = gameSendCount > 0 ? (double)firstPkgLossCount / (double)gameSendCount : 0;

            redundantLossCount = this.redundantLossSeqs != null ? this.redundantLossSeqs.size() : 0;
            redundantLossRate = gameSendCount > 0 ? (double)redundantLossCount / (double)gameSendCount : 0;

            // 游戏包时延
            final Map<Integer, Long> delayItems = new HashMap<>();
            int firstDelayAll = 0;
            for (PacketItem item : firstPkgs)
            {
                // Clamped before summing, so one extreme packet adds at most 500.
                long delay = item.time > (long)MAX_DELAY ? (long)MAX_DELAY : item.time; //对超过500毫秒记做500毫秒
                firstDelayAll = (int)(firstDelayAll + delay);
                delayItems.put(item.seq, delay);

                if (0 <= delay && delay <= 100)
                    firstDelayCount0To100++;
                else if (100 < delay && delay <= 200)
                    firstDelayCount101To200++;
                else if (200 < delay && delay <= 300)
                    firstDelayCount201To300++;
                else if (300 < delay && delay <= 400)
                    firstDelayCount301To400++;
                else if (400 < delay && delay < 460)
                    firstDelayCount401To459++;
                else
                    firstDelayCountOver460++;
            }

            // 平均时延计算
            if (sConfig != null && sConfig.isCountLossIntoAvg)
            {
                // Example with loss counted: 10 sent, 8 received with delays summing to 400 ms, 2
                // lost, equivalentLossDelay 500, gives (400 + 1000) / 10 = 140. Without counting
                // loss, the result is 400 / 8 = 50.
                firstPkgAvgDelay = gameSendCount > 0 ? (firstDelayAll + (double)firstPkgLossCount * sConfig.equivalentLossDelay) / (double)gameSendCount : 0;
            }else {
                firstPkgAvgDelay = firstPkgs.size() > 0 ? (double) firstDelayAll / (double) firstPkgs.size() : 0;
            }

            int redundantDelayAll = 0;
            for (PacketItem item : redundantPkgs)
            {
                long delay = item.time > (long)MAX_DELAY ? (long)MAX_DELAY : item.time;
                redundantDelayAll = (int)(redundantDelayAll + delay);

                // Keeps the faster copy per seq. Example: Wi-Fi 120 and mobile 90 for the same seq
                // leaves 90.
                if (delayItems.containsKey(item.seq))
                {
                    if (delay < delayItems.get(item.seq)) // 取最短的一个
                        delayItems.put(item.seq, delay);
                }
                else
                    delayItems.put(item.seq, delay);

                if (0 <= delay && delay <= 100)
                    redundantDelayCount0To100++;
                else if (100 < delay && delay <= 200)
                    redundantDelayCount101To200++;
                else if (200 < delay && delay <= 300)
                    redundantDelayCount201To300++;
                else if (300 < delay && delay <= 400)
                    redundantDelayCount301To400++;
                else if (400 < delay && delay < 460)
                    redundantDelayCount401To459++;
                else
                    redundantDelayCountOver460++;
            }

            // 平均时延计算
            if (sConfig != null && sConfig.isCountLossIntoAvg)
            {
                redundantAvgDelay = gameSendCount > 0 ? (redundantDelayAll + (double)redundantLossCount * sConfig.equivalentLossDelay) / (double)gameSendCount : 0;
            }else {
                // Without the loss penalty, this averages only the mobile packets that were
                // received.
                redundantAvgDelay = redundantPkgs.size() > 0 ? (double) redundantDelayAll / (double) redundantPkgs.size() : 0;
            }

            int delayAll = 0;
            for (Long i : delayItems.values())
            {
                delayAll = (int)(delayAll + i);

                if (0 <= i && i <= 100)
                    delayCount0To100++;
                else if (100 < i && i <= 200)
                    delayCount101To200++;
                else if (200 < i && i <= 300)
                    delayCount201To300++;
                else if (300 < i && i <= 400)
                    delayCount301To400++;
                else if (400 < i && i < 460)
                    delayCount401To459++;
                else
                    delayCountOver460++;
            }
            // 平均时延计算
            if (sConfig != null && sConfig.isCountLossIntoAvg)
            {
                // The combined average uses gameLossCount, which counts only seqs missing on both
                // channels.
                avgDelay = gameSendCount > 0 ? (delayAll + (double)gameLossCount * sConfig.equivalentLossDelay) / (double)gameSendCount : 0;
            }else {
                avgDelay = delayItems.size() > 0 ? (double) delayAll / (double) delayItems.size() : 0;
            }

            // 计算游戏包时延标准差
            double firstDelayStdDevAll = 0;
            // Sample standard deviation with n - 1, measured around the average above, which
            // includes the loss penalty when loss is counted. Fewer than two samples give 0.
            // Example: delays 40 and 60 around 50 give sqrt(200 / 1), about 14.1.
            for (PacketItem item : firstPkgs)
            {
                double delay =  item.time > (long)MAX_DELAY ? (long)MAX_DELAY : item.time; //对超过500毫秒记做500毫秒
                firstDelayStdDevAll += (delay - firstPkgAvgDelay) * (delay - firstPkgAvgDelay);
            }

            if (firstPkgs.size() > 1){
                firstPkgDelayStdDev = Math.sqrt(firstDelayStdDevAll / (firstPkgs.size() - 1));
            }
            else {
                firstPkgDelayStdDev = 0;
            }

            // 计算游戏包时延标准差
            double redundantDelayStdDevAll = 0;
            for (PacketItem item : redundantPkgs)
            {
                double delay =  item.time > (long)MAX_DELAY ? (long)MAX_DELAY : item.time; //对超过500毫秒记做500毫秒
                redundantDelayStdDevAll += (delay - redundantAvgDelay) * (delay - redundantAvgDelay);
            }

            if (redundantPkgs.size() > 1){
                redundantDelayStdDev = Math.sqrt(redundantDelayStdDevAll / (redundantPkgs.size() - 1));
            }
            else {
                redundantDelayStdDev = 0;
            }

            double delayStdDevAll = 0;
            for (Long i : delayItems.values())
            {
                long tx = i > (long)MAX_DELAY ? (long)MAX_DELAY : i; //对超过500毫秒记做500毫秒
                delayStdDevAll +=  (tx - avgDelay) * (tx - avgDelay);
            }
            if (delayItems.size() > 1) {
                delayStdDev = delayStdDevAll / (delayItems.size() - 1);
                delayStdDev = Math.sqrt(delayStdDev);
            }
            else {
                delayStdDev = 0;
            }

            // 构建序号字符串
            StringBuilder seqsBuilder = new StringBuilder();
            StringBuilder firstpkgLossSeqsStringBuilder = new StringBuilder();
            StringBuilder redundantPkgLossSeqsStringBuilder = new StringBuilder();
            seqsBuilder.append("["); firstpkgLossSeqsStringBuilder.append("["); redundantPkgLossSeqsStringBuilder.append("[");
            if (this.lossSeqs != null){
                for (Integer i : this.lossSeqs)
                {
                    seqsBuilder.append(i + ",");
                }
            }
            if (firstPkgLossSeqs != null){
                for (Integer i : firstPkgLossSeqs)
                {
                    firstpkgLossSeqsStringBuilder.append(i + ",");
                }
            }
            if (redundantLossSeqs != null){
                for (Integer i : redundantLossSeqs)
                {
                    redundantPkgLossSeqsStringBuilder.append(i + ",");
                }
            }
            seqsBuilder.append("]" + ";");
            firstpkgLossSeqsStringBuilder.append("]" + ";");
            redundantPkgLossSeqsStringBuilder.append("]" + ";");
            lossSeqsStr = seqsBuilder.toString();
            firstPkgLossSeqsStr = firstpkgLossSeqsStringBuilder.toString();
            redundantLossSeqsStr = redundantPkgLossSeqsStringBuilder.toString();

            // Lists every received mobile-channel seq; the type check limits the string to
            // TYPE_MOBILE_GAME entries.
            StringBuilder redundantSeqsATBuilder = new StringBuilder();
            redundantSeqsATBuilder.append("[");
            if (redundantPkgs != null){
                for (PacketItem item : redundantPkgs)
                {
                    if (item.type == TYPE_MOBILE_GAME){
                        redundantSeqsATBuilder.append(item.seq + ",");
                    }
                }
            }
            redundantSeqsATBuilder.append("]" + ";");
            redundantSeqsStr = redundantSeqsATBuilder.toString();

            // 冗余包率
            redundantRate = gameSendCount > 0 ? (double)redundantCount / (double)gameSendCount : 0;

            // 卡顿计算，取首发包
            StringBuilder ktSeqsBuilder = new StringBuilder();
            StringBuilder highDelaySeqA = new StringBuilder();
            StringBuilder highDelaySeqB = new StringBuilder();
            StringBuilder highDelaySeq = new StringBuilder();
            ktSeqsBuilder.append("["); highDelaySeqA.append("["); highDelaySeqB.append("["); highDelaySeq.append("[");
            int ktCount = 0;
            int highDelayCountA = 0;
            int highDelayCountB = 0;
            int highDelayCount = 0;
            if (firstPkgs != null)
            {
                int firstCount = firstPkgs.size();
                for (int i = 0; i < firstCount; i++)
                {
                    PacketItem itemA =  firstPkgs.get(i);

                    // 卡顿首发包判断
                    if (i > 0){
                        PacketItem itemB = firstPkgs.get(i - 1);

                        // Stutter is a pair with consecutive seqs where the earlier delay is under
                        // preDelayMax, the later one is over curMinDelay, and the jump exceeds
                        // jumpDvalue. With the 200 defaults, 80 then 320 counts (320 > 200, 80 <
                        // 200, 240 > 200), while 150 then 320 does not (the jump is 170). Delays
                        // here are not clamped.
                        if (itemA.seq == itemB.seq + 1 && itemA.time > curMinDelay && itemB.time < preDelayMax && itemA.time - itemB.time > jumpDvalue){
                            ktCount++;
                            ktSeqsBuilder.append(itemA.seq + ",");
                        }
                    }

                    // High-delay counts compare unclamped delays with standardDelay.
                    if (itemA.time > standardDelay)
                    {
                        highDelayCountA++;
                        highDelaySeqA.append(itemA.seq + ",");
                    }
                }
            }

            if (redundantPkgs != null)
            {
                int redundantCount = redundantPkgs.size();
                for (int i = 0; i < redundantCount; i++)
                {
                    PacketItem itemC =  redundantPkgs.get(i);
                    if (itemC.time > standardDelay)
                    {
                        highDelayCountB++;
                        highDelaySeqB.append(itemC.seq + ",");
                    }
                }
            }

            // The combined high-delay count uses the faster copy of each seq. A seq counts only
            // when both its copies were slow, or when its only copy was.
            for (Map.Entry<Integer, Long> item : delayItems.entrySet())
            {
                if (item.getValue() > standardDelay)
                {
                    highDelayCount++;
                    highDelaySeq.append(item.getKey() + ",");
                }
            }

            stutterCount = ktCount;
            stutterRate = gameSendCount > 0 ? (double)stutterCount / (double)gameSendCount : 0;
            this.highDelayCount = highDelayCount;
            highDelayRate = gameSendCount > 0 ? (double)this.highDelayCount / (double)gameSendCount : 0;
            firstPkgHighDelayCount = highDelayCountA;
            // Per-channel high-delay rates also divide by the total send count.
            firstPkgHighDelayRate = firstPkgHighDelayCount > 0 ? (double)firstPkgHighDelayCount / (double)gameSendCount : 0;
            redundantHighDelayCount = highDelayCountB;
            redundantHighDelayRate = redundantHighDelayCount > 0 ? (double)redundantHighDelayCount / (double)gameSendCount : 0;

            ktSeqsBuilder.append("]" + ";");
            highDelaySeqA.append("]" + ";");
            highDelaySeqB.append("]" + ";");
            highDelaySeq.append("]" + ";");
            stutterSeqs = ktSeqsBuilder.toString();
            highDelaySeqs = highDelaySeq.toString();
            firstPkgHighDelaySeqs = highDelaySeqA.toString();
            redundantHighDelaySeqs = highDelaySeqB.toString();


            // Per-channel push losses are measured against pushSendCount, the same way as the game
            // losses.
            pushFirstLossSeqs = buildLossSeqs(pushSendCount, pushFirstPkgs);
            pushRedundantLossSeqs = buildLossSeqs(pushSendCount, pushRedundantPkgs);

            pushFirstLossCount = pushFirstLossSeqs != null ? pushFirstLossSeqs.size() : 0;
            pushFirstLossRate = pushSendCount > 0 ? (double)pushFirstLossCount / (double)pushSendCount : 0;

            pushRedundantLossCount = pushRedundantLossSeqs != null ? pushRedundantLossSeqs.size() : 0;
            pushRedundantLossRate = pushSendCount > 0 ? (double)pushRedundantLossCount / (double)pushSendCount : 0;

            // 下行丢包序号
            StringBuilder pushSeqsBuilder = new StringBuilder();
            StringBuilder pushFirstLossSeqsBuilder = new StringBuilder();
            StringBuilder pushRedundantLossSeqsBuilder = new StringBuilder();
            pushSeqsBuilder.append("["); pushFirstLossSeqsBuilder.append("["); pushRedundantLossSeqsBuilder.append("[");
            for (Integer i : pushLossSeqs){
                pushSeqsBuilder.append(i + ",");
            }
            for (Integer i : pushFirstLossSeqs){
                pushFirstLossSeqsBuilder.append(i + ",");
            }
            for (Integer i : pushRedundantLossSeqs){
                pushRedundantLossSeqsBuilder.append(i + ",");
            }
            pushSeqsBuilder.append("]" + ";"); pushFirstLossSeqsBuilder.append("]" + ";"); pushRedundantLossSeqsBuilder.append("]" + ";");
            pushLossSeqsStr = pushSeqsBuilder.toString();
            pushFirstLossSeqsStr = pushFirstLossSeqsBuilder.toString();
            pushRedundantLossSeqsStr = pushRedundantLossSeqsBuilder.toString();

            // 测试结果
            netQualityResult = "get standard fail，unable to judge the network quality";
            // Stable only when all three rates, as percentages, are strictly below their
            // standards. Example: a loss rate of 0.02 gives 2, which passes a standard of 3. With
            // all standards at 0, no run counts as stable.
            if (sConfig != null){
                if (lossRate * 100 < lossRateStandard && highDelayRate * 100 < highDelayRateStandard && pushLossRate * 100 < pushLossRateStandard){
                    if (sConfig.isChinaLocale)
                        netQualityResult = "网络稳定";
                    else
                        netQualityResult = "Network Stable";
                }
                else {
                    if (sConfig.isChinaLocale)
                        netQualityResult = "网络不稳定";
                    else
                        netQualityResult = "Network Not Stable";
                }
            }
        }

        /**
         * Marks each received seq below sendCount and returns the unmarked ones in ascending
         * order. Seqs at or beyond sendCount are ignored and duplicates only mark again. A
         * sendCount of 0 gives an empty list.
         */
        private Vector<Integer> buildLossSeqs(int sendCount, Vector<PacketItem> recvPkgs){
            Vector<Integer> lossSeqs = new Vector<>();
            List<Boolean> recvFlags = new ArrayList<>(sendCount);
            for (int i = 0; i < sendCount; i++) {
                recvFlags.add(false);
            }

            if (recvPkgs != null)
            {
                for (int i = 0; i < recvPkgs.size(); i++) {
                    PacketItem item = recvPkgs.get(i);
                    if (item.seq < sendCount){
                        recvFlags.set(item.seq, true);
                    }
                }
            }

            // 计算丢包序号
            for (int i = 0; i < sendCount; i++) {
                if (!recvFlags.get(i)){
                    lossSeqs.add(i);
                }
            }
            return lossSeqs;
        }

        /**
         * Compact key/value form of the report. "dcount" joins the send, loss, redundant, stutter
         * and high-delay counts with the loss, redundant, stutter and high-delay rates to three
         * decimals. Example: "200-3-180-1-5-0.015-0.900-0.005-0.025".
         */
        public HashMap<String, String> toReportMap()
        {
            HashMap<String, String> map = new HashMap<>();
            String countStr = gameSendCount + "-" + gameLossCount + "-" + redundantCount + "-" + stutterCount + "-" + highDelayCount
                    + "-" + String.format("%.3f", lossRate) + "-" + String.format("%.3f", (double)redundantCount / (double)gameSendCount) + "-"
                    + String.format("%.3f", stutterRate) + "-" + String.format("%.3f", highDelayRate);

            StringBuilder lossSeqsSB = new StringBuilder();
            if (lossSeqs != null){
                for (Integer i : lossSeqs){
                    lossSeqsSB.append(i + ",");
                }
            }

            map.put("lossseqs", lossSeqsSB.toString());
            map.put("ktseqs", stutterSeqs);
            map.put("ktseqs2", highDelaySeqs);
            // Vector.toString gives the "[1, 4]" style, unlike the bracket-and-semicolon strings
            // under the other keys.
            map.put("rddseqs", redundantLossSeqs.toString());
            map.put("dcount", countStr);

            for (Map.Entry<String, String> item : map.entrySet())
            {
                Logger.logDebug("doublevalue report: " + item.getKey() + ":" + item.getValue());
            }

            return map;
        }

        /**
         * Plain-text summary in the config's language. Without a config, the standard note says
         * the high-delay verdict is unavailable, and the address and times show as unknown and -1.
         */
        @Override
        public String toString() {
            String standardNote = "";
            String serverAddr = "unknown";
            int timeoutTime = -1;
            int waitingTime = -1;

            if (sConfig == null){
                standardNote = "(get standard fail，unable to judge the high delay)";
            }
            else {
                serverAddr = sConfig.speedIp + ":" + sConfig.speedport;
                timeoutTime = sConfig.timeoutMills;
                waitingTime = sConfig.waitingMills;
            }

            if (sConfig != null && sConfig.isChinaLocale)
                return "Push包发包数:" + pushSendCount + ",丢包数:" + pushLossCount + ",冗余包数:" + pushRedundantCount + ",丢包率:" + String.format("%.3f", (double)pushLossCount / (double)pushSendCount) + "\n"
                        + "Push丢包序号:" + pushLossSeqsStr + "\n"
                        + "Push首发包丢包序号:" + pushFirstLossSeqsStr + "\n"
                        + "Push冗余包丢包序号:" + pushRedundantLossSeqsStr + "\n"
                        + "---------------------------------------------------" + "\n"
                        + "\n游戏包发包数:" + gameSendCount + ",丢包数:" + gameLossCount + ",冗余包数:" + redundantCount + ",平均时延:" + String.format("%.2f", avgDelay) + ",首发包平均时延:"
                        + String.format("%.2f", firstPkgAvgDelay) + ",冗余包平均时延:" + String.format("%.2f", redundantAvgDelay)
                        + ",时延标准差:" + delayStdDev + ",首发包时延标准差:" + firstPkgDelayStdDev + ",冗余包时延标准差:" + redundantDelayStdDev + ",高延迟包数:" + highDelayCount
                        + ",丢包率:" + String.format("%.3f", lossRate) + ", 首发包丢包率:" + String.format("%.3f", firstPkgLossRate)
                        + ",冗余包丢包率:" + String.format("%.3f", redundantCount > 0 ? redundantLossRate : 0)
                        + "\n,冗余包率:" + String.format("%.3f", redundantRate) + ",卡顿包率:" + String.format("%.3f", stutterRate)
                        + ",高延迟包率:" + String.format("%.3f", highDelayRate) + standardNote
                        + "\n丢包序号:" + lossSeqsStr
                        + "\n首发包丢包序号:" + firstPkgLossSeqsStr
                        + "\n冗余包丢包序号:" + String.format("%s", redundantCount > 0 ? redundantLossSeqsStr : "")
                        + "\n高延迟包序号:" + highDelaySeqs + standardNote
                        + "\n测速地址:" + serverAddr
                        + "\ntimeout:" + timeoutTime + ", waiting:" + waitingTime + "\n";
            else
                return "Push count:" + pushSendCount + ",loss count:" + pushLossCount + ",redundant count:" + pushRedundantCount + ",loss rate:" + String.format("%.3f", (double)pushLossCount / (double)pushSendCount) + "\n"
                        + "push loss seqs:" + pushLossSeqsStr + "\n"
                        + "Push first pkg loss seqs:" + pushFirstLossSeqsStr + "\n"
                        + "Push redundant pkg loss seqs:" + pushRedundantLossSeqsStr + "\n"
                        + "---------------------------------------------------" + "\n"
                        + "\nGame uplink send count:" + gameSendCount + ",loss count:" + gameLossCount + ",redundant count:" + redundantCount + ",avg delay:" + String.format("%.2f", avgDelay) + ",first pkg avg delay:"
                        + String.format("%.2f", firstPkgAvgDelay) + ",redundant pkg avg delay:" + String.format("%.2f", redundantAvgDelay)
                        + ",delay std deviation:" + delayStdDev + ",first pkg delay std deviation:" + firstPkgDelayStdDev
                        + ",redundant pkg delay std deviation:" + redundantDelayStdDev + ",high delay count:" + highDelayCount
                        + ",loss rate:" + String.format("%.3f", lossRate) + ", first pkg loss rate:" + String.format("%.3f", firstPkgLossRate)
                        + ",redundant pkg loss rate:" + String.format("%.3f", redundantCount > 0 ? redundantLossRate : 0)
                        + "\n,redundant pkg rate:" + String.format("%.3f", redundantRate) + ",kartin rate:" + String.format("%.3f", stutterRate)
                        + ",high delay rate:" + String.format("%.3f", highDelayRate) + standardNote
                        + "\nloss seqs:" + lossSeqsStr
                        + "\nfirst pkg loss seqs:" + firstPkgLossSeqsStr
                        + "\nredundant pkg loss seqs:" + String.format("%s", redundantCount > 0 ? redundantLossSeqsStr : "")
                        + "\nhigh delay seqs:" + highDelaySeqs + standardNote
                        + "\nspeed server address:" + serverAddr
                        + "\ntimeout:" + timeoutTime + ", waiting:" + waitingTime + "\n";
        }

        /**
         * HTML report for display. Without a config it returns a fixed message. The verdict is
         * shown red when its text contains a negation word in either language, and green
         * otherwise.
         */
        public String getReportText(boolean fireReport){
            if(null == sConfig){
                return "LRCConfig is null, please start udp loop first.";
            }

            String serverAddr = sConfig.speedIp + ":" + sConfig.speedport;
            String pkgInfo = "";
            if (sConfig.isChinaLocale)
                pkgInfo = "[上行]包大小:" + sConfig.sendLen + ", 间隔:" + sConfig.sendInterval + "<br/>" +
                        "[下行]包大小:" + sConfig.pushLen + ", 间隔:" + sConfig.pushIntv + "<br/>";
            else
                pkgInfo = "[uplink]package size:" + sConfig.sendLen + ", interval:" + sConfig.sendInterval + "<br/>" +
                        "[downlink]package size:" + sConfig.pushLen + ", interval:" + sConfig.pushIntv + "<br/>";

            String res = netQualityResult;
            String resFormat;
            if (netQualityResult.contains("不") || netQualityResult.contains("not") || netQualityResult.contains("Not"))
            {
                resFormat = "<font color='#f3595b'>" + res + "</font>";
            }
            else
                resFormat = "<font color='#00ff00'>" + res + "</font>";

            Date now = new Date();
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");

            String tunnel = "";

            String lossDescribe = "";
            String stdDeviationDes = "";
            String downLossDescribe = "";
            String highDesc = "";
            String delayDescribe = "";
            // Per-channel uplink lines appear only when both channels delivered packets. A run on
            // one channel shows only the combined lines. The downlink block below applies the same
            // rule.
            if (firstPkgCount > 0 && redundantCount > 0)
            {
                if (sConfig != null && !sConfig.isChinaLocale){
                    delayDescribe = "** Wi-Fi avg delay <font color='#ffffff'>" + String.format("%.2f", firstPkgAvgDelay) + "</font> ms, delay distributing <font color='#ffffff'>[" + firstDelayCount0To100 + ", "
                            + firstDelayCount101To200 + ", " + firstDelayCount201To300 + ", " + firstDelayCount301To400 + ", " + firstDelayCount401To459 + ", " + firstDelayCountOver460 + "]</font> ms<br/>"
                            + "** Mobile avg delay <font color='#ffffff'>" + String.format("%.2f", redundantAvgDelay) + "</font> ms, delay distributing <font color='#ffffff'>[" + redundantDelayCount0To100 + ", "
                            + redundantDelayCount101To200 + ", " + redundantDelayCount201To300 + ", " + redundantDelayCount301To400 + ", " + redundantDelayCount401To459 + ", " + redundantDelayCountOver460 + "]</font> ms<br/>";

                    stdDeviationDes = "** Wi-Fi delay std deviation <font color='#ffffff'>" + String.format("%.2f", firstPkgDelayStdDev) + "</font><br/>"
                            + "** Mobile delay std deviation <font color='#ffffff'>" + String.format("%.2f", redundantDelayStdDev) + "</font><br/>";

                    lossDescribe = "** Wi-Fi loss count <font color='#ffffff'>" + firstPkgLossCount + "</font> 个, loss rate <font color='#ffffff'>" + String.format("%.2f%%", firstPkgLossRate * 100) + "</font><br/>"
                            + "** Mobile loss count <font color='#ffffff'>" + redundantLossCount + "</font> 个, loss rate <font color='#ffffff'>" + String.format("%.2f%%", redundantLossRate * 100) + "</font><br/>";

                    highDesc = "** Wi-Fi high delay count <font color='#ffffff'>" + firstPkgHighDelayCount + "</font>， high delay rate<font color='#ffffff'>"
                            + String.format("%.2f%%", firstPkgHighDelayRate * 100) + "</font><br/>" + "** Mobile high delay count <font color='#ffffff'>"
                            + redundantHighDelayCount + "</font>，high delay rate<font color='#ffffff'>"
                            + String.format("%.2f%%", redundantHighDelayRate * 100) + "</font><br/>";

                    tunnel = "[Multiple Tunnel]";
                }
                else
                {
                    tunnel = "[双通道]";
                    stdDeviationDes = "** Wi-Fi通道时延标准差 <font color='#ffffff'>" + String.format("%.2f", firstPkgDelayStdDev) + "</font><br/>"
                            + "** 4G通道时延标准差 <font color='#ffffff'>" + String.format("%.2f", redundantDelayStdDev) + "</font><br/>";

                    lossDescribe = "** Wi-Fi通道丢包 <font color='#ffffff'>" + firstPkgLossCount + "</font> 个, 丢包率 <font color='#ffffff'>" + String.format("%.2f%%", firstPkgLossRate * 100) + "</font><br/>"
                            + "** 4G通道丢包 <font color='#ffffff'>" + redundantLossCount + "</font> 个, 丢包率 <font color='#ffffff'>" + String.format("%.2f%%", redundantLossRate * 100) + "</font><br/>";

                    highDesc = "** Wi-Fi通道高延迟包 <font color='#ffffff'>" + firstPkgHighDelayCount + "</font> 个，高延迟率<font color='#ffffff'>"
                            + String.format("%.2f%%", firstPkgHighDelayRate * 100) + "</font><br/>" + "** 4G通道高延迟包 <font color='#ffffff'>"
                            + redundantHighDelayCount + "</font> 个，高延迟率<font color='#ffffff'>"
                            + String.format("%.2f%%", redundantHighDelayRate * 100) + "</font><br/>";

                    delayDescribe = "";
                }
            }

            if (pushFirstCount > 0 && pushRedundantCount > 0)
            {
                if (sConfig != null && !sConfig.isChinaLocale){
                    downLossDescribe = "** Wi-Fi downlink loss count <font color='#ffffff'>" + pushFirstLossCount + "</font> 个, downlink loss rate <font color='#ffffff'>"
                            + String.format("%.2f%%", pushFirstLossRate * 100) + "</font><br/>"
                            + "** Mobile downlink loss count <font color='#ffffff'>" + pushRedundantLossCount + "</font> 个, downlink loss rate <font color='#ffffff'>"
                            + String.format("%.2f%%", pushRedundantLossRate * 100) + "</font><br/>";
                }
                else
                {
                    downLossDescribe = "** Wi-Fi通道下行丢包 <font color='#ffffff'>" + pushFirstLossCount + "</font> 个, 下行丢包率 <font color='#ffffff'>" + String.format("%.2f%%", pushFirstLossRate * 100) + "</font><br/>"
                            + "** 4G通道下行丢包 <font color='#ffffff'>" + pushRedundantLossCount + "</font> 个, 下行丢包率 <font color='#ffffff'>" + String.format("%.2f%%", pushRedundantLossRate * 100) + "</font><br/>";
                }
            }

            if (sConfig != null && sConfig.isChinaLocale)
            {
                String lossStandardDesc = "";
                String highDelayStandardDesc = "";
                // With fireReport, the standards of both channels are shown. Otherwise the current
                // network type picks the Wi-Fi or the 4G high-delay standard, while the loss
                // standard is the same either way.
                if (fireReport){
                    lossStandardDesc = "标准:Wi-Fi通道 " + String.format("%.2f%%", lossRateStandard) + "，4G通道 " + String.format("%.2f%%", lossRateStandard);
                    highDelayStandardDesc = "标准:Wi-Fi通道 " + String.format("%.2f%%", highDelayRateStandard) + "，4G通道 " + String.format("%.2f%%", mobileHighDelayRateStandard);
                }
                else{

                    if (DeviceInfo.isWiFiNetWork(WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()))){
                        lossStandardDesc = "标准:" + String.format("%.2f%%", lossRateStandard);
                        highDelayStandardDesc = "标准:" + String.format("%.2f%%", highDelayRateStandard);
                    }
                    else {
                        lossStandardDesc = "标准:" + String.format("%.2f%%", lossRateStandard);
                        highDelayStandardDesc = "标准:" + String.format("%.2f%%", mobileHighDelayRateStandard);
                    }
                }

                return delayDescribe +
                        "> 上行发包数 <font color='#ffffff'>" + gameSendCount + "</font>个，技能释放丢包（上行丢包） <font color='#ffffff'>" + gameLossCount + "</font> 个, 丢包率 <font color='#ffffff'>" + String.format("%.2f%%", lossRate * 100) + "</font> (" + lossStandardDesc + ")<br/>"
                        + lossDescribe +
                        "> 对局画面延时（高延迟）包数： <font color='#ffffff'>" + this.highDelayCount + "</font> 个，高延迟率<font color='#ffffff'>" + String.format("%.2f%%", highDelayRate * 100) + "</font> (" + highDelayStandardDesc + ")<br/>" +
                        highDesc;
            }
            else
            {
                // The English branch lists the verdict, the combined delay figures, both
                // directions and the per-channel blocks built above. The Chinese branch reports
                // only uplink loss and high delay, plus their per-channel lines.
                return tunnel + "Test Result:" + resFormat + ", Avg delay <font color='#ffffff'>" + String.format("%.2f", avgDelay) + "</font>ms (Standard:" + standardDelay + "ms)<br/>"
                        + " delay distributing(0~100, 101~200, 201~300, 301~400, 401~459, 460 above) is <font color='#ffffff'>[" + delayCount0To100 + ", "
                        + delayCount101To200 + ", " + delayCount201To300 + ", " + delayCount301To400 + ", " + delayCount401To459 + ", " + delayCountOver460 + "]</font> ms<br/>"
                        + delayDescribe
                        + "> delay std deviation <font color='#ffffff'>" + String.format("%.2f", delayStdDev) + "</font><br/>"
                        + stdDeviationDes
                        + "Uplink send count: <font color='#ffffff'>" + gameSendCount + "</font>个<br/>"
                        + "> loss count <font color='#ffffff'>" + gameLossCount + "</font> 个, loss rate <font color='#ffffff'>"
                        + String.format("%.2f%%", lossRate * 100) + "</font> (Standard:" + String.format("%.2f%%", lossRateStandard) + ")<br/>"
                        + lossDescribe
                        + "> high delay count <font color='#ffffff'>" + this.highDelayCount + "</font> 个，high delay rate<font color='#ffffff'>" + String.format("%.2f%%", highDelayRate * 100) + "</font> (Standard:" + String.format("%.2f%%", highDelayRateStandard) + ")<br/>"
                        + highDesc
                        + "Downlink push count: <font color='#ffffff'>" + pushSendCount + "</font> 个<br/>"
                        + "> loss count <font color='#ffffff'>" + pushLossCount + "</font> 个，loss rate <font color='#ffffff'>" + String.format("%.2f%%", pushLossRate * 100) + "</font> (Standard:" + String.format("%.2f%%", pushLossRateStandard) + ")<br/>"
                        + downLossDescribe
                        + "Speed Server Address: " + serverAddr + "<br/>"
                        + pkgInfo + "Current Time: " + df.format(now) + "<br/>"
                        + timeInfo + "<br/>";
            }
        }
    }


    // interface
    public interface LossListener{
        /**
         * @param seq 包序号
         * @param type 包类型 (0,1,3,6)
         * @param delay 毫秒
         * @param sendCount 总共发了多少个包
         */
        void onPacketLoss(int seq, int type, int delay, int sendCount);
    }

    /**
     * Receives progress text during runUdpLoop; this class calls only log(String).
     */
    public interface LogListener{
        void log(String logInfo);
        void log(int logLevel);
    }
}
