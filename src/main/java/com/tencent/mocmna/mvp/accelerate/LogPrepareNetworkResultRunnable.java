/*
 * Each run calls AccelerateManager.prepareNetwork on the executing thread and only logs the
 * returned result at debug level; nothing is stored.
 */
package com.tencent.mocmna.mvp.accelerate;

import unnamed.AccelerateManager;
import unnamed.Logger;

class LogPrepareNetworkResultRunnable implements Runnable {

    final AccelerationPresenter owner;

    LogPrepareNetworkResultRunnable(AccelerationPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        Logger.logDebug("prepareNetwork res:" + AccelerateManager.getInstance().prepareNetwork());
    }
}
