/*
 * Posted by UpdateOperatorInfoRunnable's Ethernet branch with the mobile config's multiset id, or
 * -1 when that lookup failed; an attached view gets NetworkUtil's operator name via show4GTypeView
 * with false.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.utils.network.NetworkUtil;

class NotifyEthernetOperatorRunnable implements Runnable {

    final UpdateOperatorInfoRunnable task;
    final int mutisetId;

    NotifyEthernetOperatorRunnable(UpdateOperatorInfoRunnable updateOperatorInfoRunnable, int mutisetId) {
        this.task = updateOperatorInfoRunnable;
        this.mutisetId = mutisetId;
    }

    @Override
    public void run() {
        if (task.owner.isViewAttached()) {
            task.owner.view.show4GTypeView(NetworkUtil.getOperatorName(mutisetId),
                    false,
                    task.networkType);
        }
    }
}
