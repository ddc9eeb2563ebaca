/*
 * Sends FLV frames to an RTMP server through native calls, draining a bounded queue on whichever
 * thread runs it. start sets the URL and the OPEN state. The run loop opens the connection only
 * once a frame is waiting, writes metadata, then sends one queued frame per pass; after five
 * failed opens it stops itself. Producers call enqueueFrame, which drops the oldest frame when the
 * queue is full. close switches to CLOSE, where the handle is released and frames stay queued;
 * stop ends the loop, which then closes any handle still open.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mnartmp.jni.RtmpCommJni;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicBoolean;

public class SpeedTestRtmpSender implements Runnable {
    private static final int MAX_OPEN_RETRIES = 5;
    private static final String TAG = "RtmpStreamingSender:::";

    private static class SenderState {
        private static final int STATE_OPEN = 0;
        private static final int STATE_SENDING = 1;
        private static final int STATE_CLOSE = 2;
    }

    /**
     * Lock for the pendingCount updates made by producers, start, close and the sending loop.
     */
    private final Object stateLock = new Object();

    private AtomicBoolean stopped = new AtomicBoolean(false);
    private LinkedBlockingDeque<FlvFrame> frameQueue;
    /**
     * One of the SenderState values; volatile because start and close set it from threads other
     * than the run loop.
     */
    private volatile int state;
    private long rtmpHandle = 0;
    /**
     * pendingCount limit for enqueueing, and the base of the crowding threshold: 100 * 2 / 3 = 66.
     */
    private int queueLimit = 100;
    private static final int QUEUE_CAPACITY = 100;
    /**
     * Frames enqueued minus frames popped. start and close reset it to 0 even while frames are
     * still queued, so it can fall below the queue size.
     */
    private int pendingCount = 0;
    private String rtmpUrl = null;
    private int openRetries = 0;
    private RtmpEncoder frameEncoder;
    private RtmpConfig muxConfig;

    public SpeedTestRtmpSender(int width, int height) {
        frameQueue = new LinkedBlockingDeque<>(QUEUE_CAPACITY);
        muxConfig = new RtmpConfig();
        muxConfig.audioBitrate = 32768;
        muxConfig.audioSampleRate = 44100;
        muxConfig.videoFps = 15;
        muxConfig.videoWidth = width;
        muxConfig.videoHeight = height;
        this.frameEncoder = new RtmpEncoder(muxConfig);
    }

    @Override
    public void run() {
        while (!stopped.get()) {
            if (frameQueue.size() > 0) {
                // The state is read once per pass, and a queued frame is needed even to open, so
                // nothing connects until the first enqueue.
                switch (state) {
                    case SenderState.STATE_OPEN:
                        Logger.logWarn(TAG + "RESRtmpSender,WorkHandler,tid=" + Thread.currentThread().getId());
                        if (TextUtils.isEmpty(rtmpUrl)) {
                            Logger.logFatal(TAG + "rtmp address is null!");
                            continue;
                        }
                        rtmpHandle = RtmpCommJni.open(rtmpUrl, true);
                        Logger.logWarn(TAG + "frameQueue openR:" + (rtmpHandle == 0 ? 1 : 0) + ",jniRtmpPointer:" + rtmpHandle);
                        // Each failed open retries on the next pass. The fifth failure stops the
                        // sender and resets the counter.
                        if (rtmpHandle == 0) {
                            openRetries++;
                            //多次尝试失败后，停止发送
                            if (openRetries >= MAX_OPEN_RETRIES) {
                                openRetries = 0;
                                stop();
                            }
                            continue;
                        } else {
                            byte[] metaData = frameEncoder.getMetaData();
                            // Metadata goes first, with tag type 18 (FLV script data) and
                            // timestamp 0, before any frame.
                            RtmpCommJni.write(rtmpHandle, metaData, metaData.length, 18, 0);
                            state = SenderState.STATE_SENDING;
                        }
                        break;
                    case SenderState.STATE_SENDING:
                        synchronized (stateLock) {
                            // Decremented before popping, so pendingCount counts the frames still
                            // waiting after this one.
                            pendingCount--;
                        }
                        FlvFrame frame = frameQueue.pop();
                        // When 66 or more frames are pending, droppable video frames are discarded
                        // unsent; frames with droppable false, like the speed-test frame, are
                        // never skipped here.
                        if (pendingCount >= queueLimit * 2 / 3 && frame.tagType == 9 && frame.droppable) {
                            Logger.logWarn("senderQueue is crowded,abandon video");
                            continue;
                        }
                        // Writes the whole data array, not just size bytes; a nonzero result is
                        // logged and the frame is not retried.
                        int writeResult = RtmpCommJni.write(rtmpHandle, frame.data, frame.data.length, frame.tagType, frame.timestampMs);
                        if (writeResult == 0) {
                            if (frame.tagType == 9) {
                                Logger.logWarn(TAG + "video frame sent = " + frame.size);
                            } else {
                                Logger.logWarn(TAG + "audio frame sent = " + frame.size);
                            }
                        } else {
                            Logger.logFatal(TAG + "writeError = " + writeResult);
                        }
                        break;
                    case SenderState.STATE_CLOSE:
                        if (rtmpHandle != 0) {                   //close the connection
                            int result = RtmpCommJni.close(rtmpHandle);
                            rtmpHandle = 0;
                            Logger.logFatal(TAG + "close result = " + result);
                        }
                        // In CLOSE state, queued frames stay queued and nothing is written. The
                        // handle is closed here, or after stop ends the loop if still open.
                        continue;
                }
            }
        }
        // Releases a handle that is still open when stop ends the loop, for example when stop
        // arrives before the CLOSE state is processed.
        if (rtmpHandle != 0) {
            int result = RtmpCommJni.close(rtmpHandle);
            Logger.logFatal(TAG + "close result = " + result);
        }
    }

    /**
     * Resets the counter and re-arms the OPEN state; the connection opens only while run is
     * executing on some thread.
     */
    public void start(String rtmpUrl) {
        synchronized (stateLock) {
            pendingCount = 0;
        }
        this.rtmpUrl = rtmpUrl;
        state = SenderState.STATE_OPEN;
    }

    public void close() {
        synchronized (stateLock) {
            pendingCount = 0;
        }
        state = SenderState.STATE_CLOSE;
    }

    /**
     * Accepts the frame while pendingCount is at most 100 and the queue has room. Otherwise it
     * removes the oldest frame and appends this one, so the newest frames are kept: with 100
     * frames queued, the 101st evicts the head.
     */
    public void enqueueFrame(FlvFrame frame, int frameInterval) {
        synchronized (stateLock) {
            if (pendingCount <= queueLimit && frameQueue.size() < QUEUE_CAPACITY) {
                frameQueue.add(frame);
                pendingCount++;
            } else {
                frameQueue.removeFirst();
                frameQueue.add(frame);
                Logger.logWarn(TAG + "senderQueue is full,abandon");
            }
        }
    }

    /**
     * Only sets the flag; the run loop sees it on its next pass and then closes any open handle.
     */
    public final void stop() {
        stopped.set(true);
    }
}
