/*
 * When VPN permission is granted, it logs the grant and calls the activity's onActivityResult with
 * request code 0, result code -1 (Activity.RESULT_OK) and no Intent.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import unnamed.AccelerateManager;
import unnamed.Logger;

class VpnRequestCallback implements AccelerateManager.VpnRequestCallback {
    final ScreenRecordActivity activity;

    VpnRequestCallback(ScreenRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        Logger.logWarn("VpnRequestCb onVpnGranted");
        this.activity.onActivityResult(0, -1, null);
    }
}
