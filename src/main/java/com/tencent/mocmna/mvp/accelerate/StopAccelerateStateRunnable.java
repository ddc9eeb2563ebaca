/*
 * Calls startSingleWifiAcc(false) on the presenter's view through the owning AccelerateTask, only
 * while that view is attached at run time.
 */
package com.tencent.mocmna.mvp.accelerate;

class StopAccelerateStateRunnable implements Runnable {

    final AccelerateTask owner;

    StopAccelerateStateRunnable(AccelerateTask accelerateTask) {
        this.owner = accelerateTask;
    }

    @Override
    public void run() {
        if (owner.presenter.isViewAttached()) {
            owner.presenter.view.startSingleWifiAcc(false);
        }
    }
}
