/*
 * Timer task that, on each run, updates the download traffic sample held by the NetworkSpeedTester
 * and reports the resulting speed to the callback, if one was given.
 */
package unnamed;

import com.tencent.mna.utils.performance.ProcInfoUtil;

import java.util.TimerTask;

class DownloadSpeedTask extends TimerTask {

    private final NetworkSpeedTester outer;
    private final NetworkSpeedTester.SpeedTestCallback callback;

    DownloadSpeedTask(NetworkSpeedTester outer, NetworkSpeedTester.SpeedTestCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            ProcInfoUtil.computeDownloadSpeed(outer.downloadTraffic, System.currentTimeMillis());
            // The negated comparison also catches NaN, so any non-positive or NaN speed is
            // reported as 0.0.
            if (!(outer.downloadTraffic.netWorkSpeed > 0.0)) {
                outer.downloadTraffic.netWorkSpeed = 0.0;
            }
            Logger.logWarn(" NetworkSpeedTest startDownloadTestSpeed = " + outer.downloadTraffic.netWorkSpeed);
            if (callback != null) {
                callback.onDownloadSpeed(outer.downloadTraffic.netWorkSpeed);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
