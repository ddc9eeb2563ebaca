/*
 * Posted by UpdateOperatorInfoRunnable on a mobile network with the SIM's multiset id; an attached
 * view gets NetworkUtil's operator name via show4GTypeView with true and the task's network type.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.utils.network.NetworkUtil;

class NotifyMobileOperatorRunnable implements Runnable {

    final UpdateOperatorInfoRunnable task;
    final int mutisetId;

    NotifyMobileOperatorRunnable(UpdateOperatorInfoRunnable updateOperatorInfoRunnable, int mutisetId) {
        this.task = updateOperatorInfoRunnable;
        this.mutisetId = mutisetId;
    }

    @Override
    public void run() {
        if (task.owner.isViewAttached()) {
            task.owner.view.show4GTypeView(NetworkUtil.getOperatorName(mutisetId),
                    true,
                    task.networkType);
        }
    }
}
