/*
 * Builds the VPN on a worker thread: it resets capture data, replaces the previous timer with a
 * new one, loads the IP list if needed and establishes the interface. The new timer is cancelled
 * on each exit path.
 */
package com.tencent.mocmna.vpn.service;

import com.tencent.mocmna.utils.TimerHelper;

import unnamed.Logger;
import unnamed.TimerScheduler;

/**
 * @package com.tencent.mocmna.vpn.service
 */
class EstablishCaptureTask implements Runnable {
    EstablishCaptureTask(CapCapture capture, final TimerScheduler token) {
        this.capture = capture;
        this.token = token;
    }

    final CapCapture capture;

    final TimerScheduler token;

    @Override
    public void run() {
        TimerScheduler timer = null;
        try {
            Logger.logDebug("CapCapture:::ThreadScheduler.execInVpn..." + Thread.currentThread().getName());

            // 预设数据
            capture.initData();

            TimerHelper.cancelTimer(token);
            timer = TimerHelper.createTimer(10, 150, 500L, 2);

            // 加载ip及协议数据
            if (!capture.mCurrentAccAppInfo.isIpListLoaded()) {
                // A nonzero result counts as a failure: the new timer is cancelled and the VPN is
                // not established.
                if (capture.getIpList() != 0) {
                    TimerHelper.cancelTimer(timer);
                    return;
                }
            }

            capture.establishVpn();

            Logger.logDebug("CapCapture:::establish finished");

            TimerHelper.cancelTimer(timer);

        } catch (Exception e) {
            Logger.logFatal("CapCapture:::*****error******* " + e.toString());

            if (timer != null) {
                TimerHelper.cancelTimer(timer);
            }

            // Errors on close are ignored so that message 13 is still sent. Nulling vpnInterface
            // means later code sees no open interface.
            try {
                if (capture.vpnInterface != null) {
                    capture.vpnInterface.close();
                    capture.vpnInterface = null;
                }
            } catch (Exception e2) {
            }
            CapCapture.sendEmptyMessage(13);
        }
    }
}
