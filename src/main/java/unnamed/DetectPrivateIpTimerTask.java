/*
 * TimerTask that the detector schedules every 10 seconds; each run reads the current network type
 * with the detector's context and hands it to detectPrivateIp.
 */
package unnamed;

import com.tencent.mna.lib.devices.WifiManagerWrapper;

import java.util.TimerTask;

class DetectPrivateIpTimerTask extends TimerTask
{
    final UnicomOrderDetector detector;

    DetectPrivateIpTimerTask(UnicomOrderDetector detector) { this.detector = detector; }

    @Override
    public void run()
    {
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(detector.context);

        detector.detectPrivateIp(netType);
    }
}
