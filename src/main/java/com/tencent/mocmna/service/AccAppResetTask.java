/*
 * Restarts acceleration through startAccSpeedGame with accInProgress cleared first, but only while
 * VpnStaticVariable holds a current app whose appId is non-null.
 */
package com.tencent.mocmna.service;

import com.tencent.mocmna.vpn.VpnStaticVariable;

// Restarts acceleration for the current app
class AccAppResetTask implements Runnable {
    final AccSpeedService service;

    AccAppResetTask(AccSpeedService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (VpnStaticVariable.sAccSpeedServiceAppInfo != null && VpnStaticVariable.sAccSpeedServiceAppInfo.appId != null) {
            service.accInProgress = false;
            service.startAccSpeedGame(false, -100);
        }
    }
}
