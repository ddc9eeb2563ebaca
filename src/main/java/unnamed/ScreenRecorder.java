/*
 * Mirrors a MediaProjection onto a virtual display that renders into an H.264 encoder's input
 * Surface, and turns the encoder's output into FLV video frames for a FrameSink. run configures
 * the encoder, creates the display, drains output until stopRecording is called, then releases
 * everything. When the output format becomes known, an AVC sequence header frame is sent. Each
 * later encoded frame is sent with a timestamp relative to the first output.
 * createCodecConfigFrame can be called from another thread, and encoderLock keeps it from using an
 * encoder that release is tearing down.
 */
package unnamed;

import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.util.Log;
import android.view.Surface;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScreenRecorder extends Thread {
    private static final String TAG = "ScreenRecorder";
    public static final String MIME_AVC = "video/avc";
    /**
     * Requests a key frame every 2 seconds, which bounds how long a viewer waits before it can
     * start decoding.
     */
    private static final int I_FRAME_INTERVAL = 2; // 2 seconds
    private static final int MAX_INPUT_SIZE = 10000;
    /**
     * 10 ms wait per dequeue, so the stop flag is rechecked at least that often.
     */
    private static final int DEQUEUE_TIMEOUT_US = 10000;

    private int width;
    private int height;
    private int bitrate;
    private int densityDpi;
    private MediaProjection mediaProjection;
    private MediaCodec encoder;
    private Surface inputSurface;
    private VirtualDisplay virtualDisplay;
    /**
     * Presentation time of the first output buffer in ms. Subtracting it makes stream timestamps
     * start near 0.
     */
    private long startTimeMs = 0;
    private AtomicBoolean stopRequested = new AtomicBoolean(false);
    private FrameSink frameSink;
    /**
     * Reused for every dequeue. It is only valid until the next dequeueOutputBuffer call.
     */
    private MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private final FrameListener listener;
    private final Object encoderLock = new Object();


    /**
     * The dpi argument is stored in densityDpi and passed as the virtual display's density. The
     * encoder frame rate is fixed at 15 in configureEncoder.
     */
    public ScreenRecorder(FrameSink frameSink,
                          int width,
                          int height,
                          int bitrate,
                          int dpi,
                          MediaProjection mp,
                          FrameListener listener) {
        // Names the thread after TAG.
        super(TAG);
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.densityDpi = dpi;
        this.mediaProjection = mp;
        startTimeMs = 0;
        this.frameSink = frameSink;
        this.listener = listener;
    }

    public final void stopRecording() {
        stopRequested.set(true);
    }

    @Override
    public void run() {
        // IOException from configureEncoder is wrapped and then caught by the outer catch. Every
        // setup or drain failure is therefore logged, and release always runs.
        try {
            try {
                //初始化编码器
                configureEncoder();
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            // The encoder's input Surface is the display target, so screen frames go straight to
            // the encoder without copying through Java.
            virtualDisplay = mediaProjection.createVirtualDisplay(
                    TAG + "-display",
                    width,
                    height,
                    densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                    inputSurface,
                    null,
                    null);
            Log.i(TAG, "created virtual display: " + virtualDisplay);
            //不断读取编码后的数据
            drainEncoder();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            release();
        }
    }

    /***************************************************/
    /*                    数据处理                      */
    /***************************************************/
    //步骤 1 初始化编码器
    private void configureEncoder() throws IOException {
        // COLOR_FormatSurface is required for Surface input. CBR keeps the output rate steady for
        // streaming.
        MediaFormat format = MediaFormat.createVideoFormat(MIME_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        // Fixed at 15 to match the RtmpSender config.
        int frameRate = 15;
        format.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, MAX_INPUT_SIZE);
        format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_CBR);

        // Profile and level are set only when some encoder lists the High profile. Otherwise the
        // encoder's defaults apply. The level comes from the probed list, while
        // createEncoderByType chooses its own encoder.
        int profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        int encodeLevel = CodecProbe.findLevelForProfile(profile);
        if (-1 != encodeLevel) {
            format.setInteger(MediaFormat.KEY_PROFILE, profile);
            format.setInteger(MediaFormat.KEY_LEVEL, encodeLevel);
        }
        Log.i(TAG, "created video format: " + format + ",level:" + encodeLevel);

        encoder = MediaCodec.createEncoderByType(MIME_AVC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        // MediaCodec requires the input Surface to be created after configure and before start.
        inputSurface = encoder.createInputSurface();
        Log.d(TAG, "created input surface: " + inputSurface);
        Log.d(TAG, "mEncoder name: " + encoder.getName());
        encoder.start();
    }

    //步骤 2 循环填充数据
    private void drainEncoder() {
        while (true) {
            if (stopRequested.get())
                break;
            int eobIndex = encoder.dequeueOutputBuffer(bufferInfo, DEQUEUE_TIMEOUT_US);
            switch (eobIndex) {
                // Only logged, because each buffer is fetched by index with getOutputBuffer.
                case MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED:
                    Logger.logDebug("VideoSenderThread,MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED");
                    break;
                // For AVC, this event arrives before the first encoded frame and carries the SPS
                // and PPS. The sequence header is therefore sent here with timestamp 0.
                case MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:
                    Logger.logDebug("VideoSenderThread,MediaCodec.INFO_OUTPUT_FORMAT_CHANGED:" +
                            encoder.getOutputFormat().toString());
                    sendCodecConfig(0, encoder.getOutputFormat());
                    break;
                case MediaCodec.INFO_TRY_AGAIN_LATER:
                    break;
                default:
                    Logger.logWarn("VideoSenderThread,MediaCode,eobIndex=" + eobIndex);
                    // A first pts under 1000 µs leaves this at 0, so it is captured again from the
                    // next buffer.
                    if (startTimeMs == 0) {
                        startTimeMs = bufferInfo.presentationTimeUs / 1000;
                    }
                    /* we send keyframe along with codec config;
                     * otherwise they will be repeated here
                     */
                    if (bufferInfo.flags != MediaCodec.BUFFER_FLAG_CODEC_CONFIG && bufferInfo.size != 0) {
                        ByteBuffer encodedData = encoder.getOutputBuffer(eobIndex);
                        /* https://developer.android.com/reference/android/media/MediaCodec.html
                         * there are two separate cases - API 20+ and below. overall the Buffer ByteOrder must be BIG_ENDIAN.
                         * API 20+ the ByteBuffer will have the raw bytestream.
                         * below API 20, the ByteBuffer will have an Annex-B byte stream.
                         * we want to have one unified method for inserting into rtmp, so we convert annex-b to bytestream.
                         */
                        ((Buffer) encodedData).position(bufferInfo.offset + 4);
                        ((Buffer) encodedData).limit(bufferInfo.offset + bufferInfo.size);
                        // Timestamps are sent in ms relative to the first output. For example, a
                        // pts of 5,000,000 µs with startTimeMs 4,900 gives 100.
                        sendFrame(bufferInfo.presentationTimeUs / 1000 - startTimeMs, encodedData);
                        listener.onFrame(bufferInfo.presentationTimeUs);
                    }
                    // The buffer is returned to the codec even when skipped. Otherwise the encoder
                    // runs out of output buffers and stalls.
                    encoder.releaseOutputBuffer(eobIndex, false);
                    break;
            }
        }
    }

    // 步骤3 释放资源
    private void release() {
        // Under encoderLock, so a concurrent createCodecConfigFrame sees null rather than a
        // released codec. stop throws IllegalStateException if the codec never started or is in
        // error, and release still runs after it.
        synchronized (encoderLock) {
            if (encoder != null) {
                try {
                    encoder.stop();
                } catch (IllegalStateException e) {
                    Log.w(TAG, "encoder stop failed", e);
                }
                encoder.release();
                encoder = null;
            }
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
        }
        if (inputSurface != null) {
            inputSurface.release();
        }
        if (null != mediaProjection) {
            mediaProjection.stop();
        }
    }

    /**
     * True until stopRecording is called. It does not show whether the thread is still alive or
     * whether setup succeeded.
     */
    public final boolean isRunning() {
        return !stopRequested.get();
    }

    /***************************************************/
    /*           发送头部佐证和关键帧编码数据               */
    /***************************************************/

    private void sendCodecConfig(long pts, MediaFormat f) {
        // Builds the AVC decoder configuration from the format and prefixes it with a 5-byte FLV
        // video tag header, both flags true. For example, a 40-byte configuration gives a 45-byte
        // payload. droppable is false, so RtmpSender never skips this frame under backlog.
        byte[] dec_spec_info = FlvPackager.AvcConfigBuilder.build(f);
        byte[] payload = new byte[5 + dec_spec_info.length];
        FlvPackager.FlvVideoTagWriter.writeVideoTagHeader(payload, 0, true, true, dec_spec_info.length);
        System.arraycopy(dec_spec_info, 0, payload, 5, dec_spec_info.length);

        FlvFrame flvFrame = new FlvFrame();
        flvFrame.droppable = false;
        flvFrame.data = payload;
        flvFrame.size = payload.length;
        flvFrame.timestampMs = (int) pts;
        flvFrame.tagType = 9;
        flvFrame.nalType = 5;
        frameSink.submit(flvFrame, 9);

    }

    /**
     * Returns the same sequence header bytes as sendCodecConfig, but with timestamp 0 and without
     * submitting them. It returns null when the encoder was never created or has been released.
     * Only reading the output format needs the lock.
     */
    public FlvFrame createCodecConfigFrame() {
        MediaFormat f;
        synchronized (encoderLock) {
            if (null == encoder) {
                return null;
            }
            f = encoder.getOutputFormat();
        }
        byte[] dec_spec_info = FlvPackager.AvcConfigBuilder.build(f);
        byte[] payload = new byte[5 + dec_spec_info.length];
        FlvPackager.FlvVideoTagWriter.writeVideoTagHeader(payload, 0, true, true, dec_spec_info.length);
        System.arraycopy(dec_spec_info, 0, payload, 5, dec_spec_info.length);

        FlvFrame flvFrame = new FlvFrame();
        flvFrame.droppable = false;
        flvFrame.data = payload;
        flvFrame.size = payload.length;
        flvFrame.timestampMs = 0;
        flvFrame.tagType = 9;
        flvFrame.nalType = 5;
        return flvFrame;
    }

    private void sendFrame(long pts, ByteBuffer data) {
        // Reserves 9 bytes ahead of the NAL data for writeVideoTagHeader, which receives the NAL
        // length l. Because the buffer position starts at the NAL header, payload[9] is the NAL
        // header byte.
        int l = data.remaining();
        byte[] payload = new byte[l + 9];
        data.get(payload, 9, payload.length - 9);
        // The low 5 bits give the NAL type, and type 5 (IDR) marks a key frame. For example, 0x25
        // & 0x1f = 5 is a key frame, while 0x41 & 0x1f = 1 is not.
        int type = payload[9] & 0x1f;//0x41,0x25,0x21
        FlvPackager.FlvVideoTagWriter.writeVideoTagHeader(payload, 0, false, type == 5, l);

        FlvFrame flvFrame = new FlvFrame();
        // Ordinary frames can be skipped by RtmpSender when its queue is crowded.
        flvFrame.droppable = true;
        flvFrame.data = payload;
        flvFrame.size = payload.length;
        flvFrame.timestampMs = (int) pts;
        flvFrame.tagType = 9;
        flvFrame.nalType = type;

        frameSink.submit(flvFrame, 9);
    }

    /**
     * Called on the recorder thread after each encoded frame is handed to the FrameSink.
     */
    public interface FrameListener {
        /**
         * @param presentationTimeUs  编码输出帧的 presentationTimeUs
         */
        void onFrame(long presentationTimeUs);
    }
}
