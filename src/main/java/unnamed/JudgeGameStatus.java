package unnamed;

import android.net.VpnService;

import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.vpn.service.CapCapture;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

/**
 * Judges, while the VPN runs, whether the accelerated game is in a match: every tick it takes the
 * tunnel's UDP receive counter, and a tick that received game packets counts as in-game.
 */
public class JudgeGameStatus {
    static int udpRecvCount = 0;
    static int lastUdpRecvCount = 0;

    final AccAppInfo accAppInfo;
    final WeakReference<VpnService> vpnServiceRef;
    final CapCapture.PvpClickListener capCallback;

    private TimerScheduler timer;
    private volatile boolean inGame = false;
    /** The name of the video being recorded; ScreenRecordStopTask stops only that one. */
    volatile String videoName;

    public JudgeGameStatus(AccAppInfo accAppInfo, WeakReference<VpnService> vpnServiceRef,
                           CapCapture.PvpClickListener capCallback) {
        this.accAppInfo = accAppInfo;
        this.vpnServiceRef = vpnServiceRef;
        this.capCallback = capCallback;
    }

    /** Starts ticking every intervalMillis; speedIp:speedPort is the game's speed-test server. */
    public synchronized void startTimer2(String speedIp, int speedPort, int intervalMillis) {
        if (timer != null) {
            return;
        }
        Logger.logDebug("JudgeGameStatus startTimer2 " + speedIp + ":" + speedPort + ", interval:" + intervalMillis);
        lastUdpRecvCount = VpnComm.getUdpRecvCount();
        timer = new TimerScheduler();
        timer.schedulePeriodic(new Runnable() {
            @Override
            public void run() {
                udpRecvCount = VpnComm.getUdpRecvCount();
                int received = udpRecvCount - lastUdpRecvCount;
                lastUdpRecvCount = udpRecvCount;
                inGame = received > 0;
            }
        }, intervalMillis, intervalMillis, TimeUnit.MILLISECONDS);
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            Logger.logDebug("JudgeGameStatus stopTimer");
            timer.stop();
            timer = null;
        }
        inGame = false;
    }

    public boolean isInGame() {
        return inGame;
    }
}
