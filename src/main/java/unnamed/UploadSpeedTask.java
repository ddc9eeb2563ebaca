/*
 * Timer task run every 20 ms during the upload test: each run queues the test frame on the
 * tester's RTMP sender. Once more than interval runs have passed, it updates the upload traffic
 * sample, resets the counter and reports the speed.
 */
package unnamed;

import com.tencent.mna.utils.performance.ProcInfoUtil;

import java.util.TimerTask;

class UploadSpeedTask extends TimerTask {
    private final NetworkSpeedTester outer;
    private final FlvFrame frame;
    private final NetworkSpeedTester.SpeedTestCallback callback;
    private final int interval;

    UploadSpeedTask(NetworkSpeedTester outer, FlvFrame frame, int interval, NetworkSpeedTester.SpeedTestCallback callback) {
        super();
        this.outer = outer;
        this.frame = frame;
        this.interval = interval;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            outer.uploadCounter++;
            // Shares uploadCounter and rtmpSender with the tester; if stop has already nulled
            // rtmpSender, the exception is caught and logged.
            outer.rtmpSender.enqueueFrame(frame, 9);
            // With interval 50 the report fires on the 51st run, about 1020 ms after the previous
            // one; non-positive or NaN speeds are reported as 0.0.
            if (outer.uploadCounter > interval) {
                outer.uploadCounter = 0;
                ProcInfoUtil.computeUploadSpeed(outer.uploadTraffic, System.currentTimeMillis());
                if (!(outer.uploadTraffic.netWorkSpeed > 0.0)) {
                    outer.uploadTraffic.netWorkSpeed = 0.0;
                }
                Logger.logWarn("NetworkSpeedTest." + NetworkSpeedTester.TEST_FILE_PREFIX + " = " + outer.uploadTraffic.netWorkSpeed);
                if (callback != null) {
                    callback.onUploadSpeed(outer.uploadTraffic.netWorkSpeed);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.logFatal("startUpDownloadTestSpeed failed:" + e.getMessage());
        }
    }
}
