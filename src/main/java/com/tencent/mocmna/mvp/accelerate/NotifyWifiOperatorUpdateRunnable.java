/*
 * Posted by UpdateOperatorInfoRunnable's Ethernet branch with the cloud WiFi multiset id or -1; an
 * attached view gets its operator name via showWifiTypeView with false, and isStarted is neither
 * read nor cleared.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.utils.network.NetworkUtil;

class NotifyWifiOperatorUpdateRunnable implements Runnable {

    final UpdateOperatorInfoRunnable task;
    final int mutisetId;

    NotifyWifiOperatorUpdateRunnable(UpdateOperatorInfoRunnable updateOperatorInfoRunnable, int mutisetId) {
        this.task = updateOperatorInfoRunnable;
        this.mutisetId = mutisetId;
    }

    @Override
    public void run() {
        if (task.owner.isViewAttached()) {
            task.owner.view.showWifiTypeView(NetworkUtil.getOperatorName(mutisetId),
                    false,
                    task.networkType);
        }
    }
}
