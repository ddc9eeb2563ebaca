/*
 * Shows the WiFi operator for the cloud multiset id, passing the presenter's isStarted flag as the
 * second argument.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.utils.network.NetworkUtil;

class NotifyWifiOperatorChangedRunnable implements Runnable {

    final UpdateOperatorInfoRunnable task;
    final int mutisetId;

    NotifyWifiOperatorChangedRunnable(UpdateOperatorInfoRunnable updateOperatorInfoRunnable, int mutisetId) {
        this.task = updateOperatorInfoRunnable;
        this.mutisetId = mutisetId;
    }

    @Override
    public void run() {
        if (task.owner.isViewAttached()) {
            task.owner.view.showWifiTypeView(NetworkUtil.getOperatorName(mutisetId),
                    task.owner.isStarted, task.networkType);
        }
        // Cleared even with no view attached, so only the first update after isStarted is set can
        // pass true.
        task.owner.isStarted = false;
    }
}
