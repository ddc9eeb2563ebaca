/*
 * Runnable that launches the fragment's game only outside debug builds, only for a manual start,
 * and only when the startGameCtlUser switch is on; that switch defaults to whether startGameCtl,
 * itself defaulting to 1, is above 0.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.framework.MnaContext;

class DelayedActionTask implements Runnable {
    final AccelerateFragment fragment;

    DelayedActionTask(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        boolean startGameByUser = Config.isSwitchEnabled("startGameCtlUser", Config.readConfig("startGameCtl", 1) > 0);
        if (!MnaContext.INSTANCE.isDebug() && startGameByUser && fragment.isManualStart) {
            fragment.launchGameApp();
        }
    }
}
