/*
 * Runs a loop that pushes FLV frames from a bounded deque to an RTMP server through the native
 * RtmpCommJni calls. The loop is driven by a volatile state that open and close set from other
 * threads. In CONNECT it opens the handle, writes metadata and, after a reconnect, the codec
 * config frame. In SEND it pops and writes frames, skipping droppable video when the backlog
 * grows. In CLOSE it drops the handle and the queue. Producers call enqueue, and queuedCount is
 * shared with them under lock. stop ends the loop, which then closes any open handle.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mnartmp.jni.RtmpCommJni;
import com.tencent.mocmna.framework.MnaContext;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

/***************************************************/
/*                    推流管理类                     */
/***************************************************/

public class RtmpSender implements Runnable {
    private static final String LOG_TAG = "RtmpStreamingSender:::";
    private static final int MAX_QUEUE_CAPACITY_UNUSED = 100;
    /**
     * Number of consecutive failed opens after which the sender stops itself.
     */
    private static final int MAX_CONNECT_FAILURES = 5;
    private static final int QUEUE_CAPACITY = 100;
    private final Object lock = new Object();
    private final ScreenRecorder frameSource;
    private AtomicBoolean stopped = new AtomicBoolean(false);
    /**
     * Bounded to QUEUE_CAPACITY. add on a full LinkedBlockingDeque throws, so enqueue removes the
     * oldest frame before adding once the queue is full.
     */
    private LinkedBlockingDeque<FlvFrame> frameQueue = new LinkedBlockingDeque<>(QUEUE_CAPACITY);
    private RtmpConfig config;
    /**
     * Native connection handle. 0 means there is no open connection.
     */
    private long rtmpPointer = 0;
    private int maxQueueSize = QUEUE_CAPACITY;
    /**
     * Frame count guarded by lock. It is incremented by enqueue, decremented on each pop, and
     * reset by open, close and reconnect. It drives the crowding check in SEND.
     */
    private int queuedCount = 0;
    private String rtmpAddress = null;
    private int connectFailures = 0;
    private int writeFailures = 0;
    /**
     * Set before a reconnect on Wi-Fi so the next CONNECT pass discards stale frames and resends
     * the codec config.
     */
    private boolean needKeyFrame = false;
    /**
     * volatile because open and close write it from other threads. Its default of 0 equals
     * STATE_CONNECT, so the loop starts in CONNECT.
     */
    private volatile int state;
    private RtmpEncoder headerBuilder;

    /**
     * Audio bitrate is 32 * 1024 = 32768. The 15 fps matches the frame rate ScreenRecorder
     * configures.
     */
    public RtmpSender(int outWidth, int outHeight, ScreenRecorder frameSource) {
        this.frameSource = frameSource;
        config = new RtmpConfig();
        config.audioBitrate = 32 * 1024;
        config.audioSampleRate = 44100;
        config.videoFps = 15;
        config.videoWidth = outWidth;
        config.videoHeight = outHeight;
        headerBuilder = new RtmpEncoder(config);
    }

    @Override
    public void run() {
        while (true) {
            if (stopped.get()) break;
            // The loop polls without blocking and acts only when a frame is queued. A connection
            // is therefore attempted only once the first frame arrives.
            if (frameQueue.size() > 0) {
                switch (state) {
                    case RtmpState.STATE_CONNECT:
                        Logger.logDebug(LOG_TAG + "RESRtmpSender,WorkHandler,tid="
                                + Thread.currentThread().getId());
                        // Until open supplies an address, each pass logs and retries.
                        if (TextUtils.isEmpty(rtmpAddress)) {
                            Logger.logFatal(LOG_TAG + "rtmp address is null!");
                            continue;
                        }
                        rtmpPointer = RtmpCommJni.open(rtmpAddress, true);
                        Logger.logDebug(LOG_TAG + "frameQueue openR:" + (rtmpPointer == 0 ? 1 : 0)
                                + "," + "jniRtmpPointer:" +

                                rtmpPointer + "," + "rtmpAddr:" + rtmpAddress);
                        // A zero handle means the open failed. On the fifth consecutive failure
                        // the counter is reset, stop is requested and the failure is reported with
                        // "-10". The loop then exits at the top of its next pass. Otherwise it
                        // retries on the next pass with no delay.
                        if (rtmpPointer == 0) {
                            connectFailures++;
                            if (connectFailures >= MAX_CONNECT_FAILURES) {
                                connectFailures = 0;
                                stop();
                                //如果网络继续连接遇到问题，就直接断流，发一个这个事件的通知
                                MnaReportHelper.reportScreenRecordInfo("record_rtmp_connect", ReportEntity.sGameAppid, ReportEntity.sScreenRecordStartTime,
                                        ReportEntity.sPvpStartTime, "-1000", "-10");
                            }
                            continue;
                        }
                        byte[] metaData = headerBuilder.getMetaData();
                        // Metadata is written first, as FLV tag type 18 (script data) with
                        // timestamp 0.
                        RtmpCommJni.write(rtmpPointer, metaData, metaData.length, 18, 0);
                        // After a reconnect, queued frames that depend on the old stream are
                        // dropped. The AVC sequence header is then written so the server can
                        // decode the frames that follow.
                        if (needKeyFrame) {
                            synchronized (lock) {
                                queuedCount = 0;
                            }
                            frameQueue.clear();
                            if (frameSource != null) {
                                FlvFrame codecConfigFrame = frameSource.createCodecConfigFrame();
                                if (codecConfigFrame != null) {
                                    int codecConfigResult = RtmpCommJni.write(rtmpPointer, codecConfigFrame.data, codecConfigFrame.data.length, codecConfigFrame.tagType, codecConfigFrame.timestampMs);
                                    Logger.logDebug(LOG_TAG + "getIDRFrameData = " + codecConfigResult);
                                }
                            }
                        }
                        // Moves to SEND and reports a successful connect with "0".
                        state = RtmpState.STATE_SEND;
                        needKeyFrame = false;
                        MnaReportHelper.reportScreenRecordInfo("record_rtmp_connect",
                                ReportEntity.sGameAppid, ReportEntity.sScreenRecordStartTime,
                                ReportEntity.sPvpStartTime, "-1000", "0");
                        break;

                    case RtmpState.STATE_SEND:
                        synchronized (lock) {
                            // Counted down before the pop, so the crowding check below sees the
                            // frames still waiting after this one.
                            queuedCount--;
                        }
                        FlvFrame frame = frameQueue.pop();
                        Logger.logWarn(LOG_TAG + "frameQueue.pop() flvData flvTagType："
                                + frame.tagType + ",length:"
                                + frame.data.length);
                        // With maxQueueSize 100, the threshold is 100 * 2 / 3 = 66 in integer
                        // math. At 66 or more waiting, video frames marked droppable are skipped.
                        // Audio frames and the non-droppable codec config frames are still
                        // written.
                        if (queuedCount >= maxQueueSize * 2 / 3) {
                            if (frame.tagType == 9 && frame.droppable) {
                                Logger.logWarn("senderQueue is crowded,abandon video");
                                continue;
                            }
                        }
                        //推流逻辑在这里。
                        int errWrite = RtmpCommJni.write(
                                rtmpPointer,
                                frame.data,
                                frame.data.length,
                                frame.tagType,
                                frame.timestampMs);
                        if (errWrite == 0) {
                            if (frame.tagType == 9) {
                                Logger.logWarn(LOG_TAG + "video frame sent = " + frame.size);
                            } else {
                                Logger.logWarn(LOG_TAG + "audio frame sent = " + frame.size);
                            }
                            // Only consecutive failures count, so any successful write resets the
                            // run.
                            writeFailures = 0;
                        } else {
                            Logger.logWarn(LOG_TAG + "writeError = " + errWrite);
                            // 连续 100 次写入错误时才进行重连
                            writeFailures++;
                            // After 100 consecutive failed writes, a Wi-Fi connection is closed
                            // and the loop returns to CONNECT with needKeyFrame set. On other
                            // networks the counter is only reset, and writing continues on the
                            // same handle.
                            if (writeFailures >= 100) {
                                int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
                                if (DeviceInfo.isWiFiNetWork(netType)) {
                                    // 仅在 WiFi 下进行重连
                                    needKeyFrame = true;
                                    int errClose = RtmpCommJni.close(rtmpPointer);
                                    Logger.logDebug(LOG_TAG + "reconnect close result = "
                                            + errClose);
                                    rtmpPointer = 0;
                                    writeFailures = 0;
                                    state = RtmpState.STATE_CONNECT;
                                } else {
                                    writeFailures = 0;
                                }
                            }
                        }
                        break;

                    case RtmpState.STATE_CLOSE:
                        // The handle is closed once and zeroed. The queue keeps being cleared on
                        // each pass while the state stays CLOSE, until open switches it back.
                        if (state == RtmpState.STATE_CLOSE) {
                            if (rtmpPointer != 0) {
                                int errClose = RtmpCommJni.close(rtmpPointer);
                                Logger.logDebug(LOG_TAG + "close result = " + errClose);
                                rtmpPointer = 0;
                            }
                            synchronized (lock) {
                                queuedCount = 0;
                            }
                            frameQueue.clear();
                        }
                        break;
                }
            }
        }
        // Runs on the loop thread after stop, so the native close happens on the same thread that
        // opened the handle.
        if (rtmpPointer != 0) {
            int errClose = RtmpCommJni.close(rtmpPointer);
            Logger.logDebug(LOG_TAG + "close result = " + errClose);
        }
    }

    /**
     * Only records the address and state. The loop connects on its next pass that finds a queued
     * frame.
     */
    public void open(String addr) {
        synchronized (lock) {
            queuedCount = 0;
        }
        this.rtmpAddress = addr;
        state = RtmpState.STATE_CONNECT;
    }

    public void close() {
        synchronized (lock) {
            queuedCount = 0;
        }
        state = RtmpState.STATE_CLOSE;
    }

    /**
     * When the queue is full, the oldest frame is evicted and the new one appended, leaving
     * queuedCount unchanged. Otherwise the frame is appended and counted. Both paths run under
     * lock so that queuedCount stays in step with the queue.
     */
    public void enqueue(FlvFrame flvFrame, int priority) {
        synchronized (lock) {
            if (queuedCount > maxQueueSize || frameQueue.size() >= QUEUE_CAPACITY) {
                frameQueue.removeFirst();
                frameQueue.add(flvFrame);  //填充List，如果超出长度，丢弃第一帧
                Logger.logWarn(LOG_TAG + "senderQueue is full,abandon");
                return;
            }
            frameQueue.add(flvFrame);
            queuedCount++;
        }
    }

    /**
     * The flag is checked at the top of each loop pass. The connection is closed after the loop
     * exits, not here.
     */
    public final void stop() {
        stopped.set(true);
    }

    /**
     * State values held in the volatile state field. 0 is the field's default.
     */
    private static class RtmpState {
        private static final int STATE_CONNECT = 0;
        private static final int STATE_SEND = 1;
        private static final int STATE_CLOSE = 2;
    }
}
