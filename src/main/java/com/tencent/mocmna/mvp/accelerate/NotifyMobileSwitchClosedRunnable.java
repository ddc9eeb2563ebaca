/*
 * Posted by MobileSwitchCheckTask when the cellular switch reads off; an attached view gets
 * updateMobileNetwork(false) with an empty operator name.
 */
package com.tencent.mocmna.mvp.accelerate;

class NotifyMobileSwitchClosedRunnable implements Runnable {

    final MobileSwitchCheckTask task;

    NotifyMobileSwitchClosedRunnable(MobileSwitchCheckTask mobileSwitchCheckTask) {
        this.task = mobileSwitchCheckTask;
    }

    @Override
    public void run() {
        if (task.owner.isViewAttached()) {
            task.owner.view.updateMobileNetwork(false, "");
        }
    }
}
