/*
 * Applies the IntelliFlowSavingHelper config for capture.mAppId, which is read when run() executes
 * rather than when the task is built.
 */
package com.tencent.mocmna.vpn.service;

import unnamed.IntelliFlowSavingHelper;

/**
 * @package com.tencent.mocmna.vpn.service
 */
class CaptureReleaseTask implements Runnable {
    CaptureReleaseTask(CapCapture capture) {
        this.capture = capture;
    }

    final CapCapture capture;

    @Override
    public void run() {
        IntelliFlowSavingHelper.setIntelliFlowSavingConfig(capture.mAppId);
    }

}
