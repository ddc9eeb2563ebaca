/*
 * Delivers the net type MobileSwitchCheckTask saw at detection time to an attached view's
 * onNetTypeChanged; with no view attached it is dropped.
 */
package com.tencent.mocmna.mvp.accelerate;

class NotifyNetTypeChangedRunnable implements Runnable {

    final MobileSwitchCheckTask task;
    final int curNetType;

    NotifyNetTypeChangedRunnable(MobileSwitchCheckTask mobileSwitchCheckTask, int curNetType) {
        this.task = mobileSwitchCheckTask;
        this.curNetType = curNetType;
    }

    @Override
    public void run() {
        if (task.owner.isViewAttached()) {
            task.owner.view.onNetTypeChanged(curNetType);
        }
    }
}
