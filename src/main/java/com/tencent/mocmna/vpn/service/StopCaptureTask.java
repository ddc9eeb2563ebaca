/*
 * Tears down capture in a fixed order: it stops capture in VpnComm, releases the accelerated
 * network, and then stops the HTTP proxy on the captured instance.
 */
package com.tencent.mocmna.vpn.service;

import com.tencent.mnavpncomm.wrapper.VpnComm;

import unnamed.AccelerateManager;
import unnamed.Logger;

/**
 * @package com.tencent.mocmna.vpn.service
 */
class StopCaptureTask implements Runnable {
    StopCaptureTask(CapCapture capture) {
        this.capture = capture;
    }

    final CapCapture capture;

    @Override
    public void run() {
        VpnComm.stopCapture();
        Logger.logDebug("CapCapture:::closeAndRelease releaseMC");
        AccelerateManager.getInstance().releaseNetwork();
        capture.stopHttpProxy();
    }
}
