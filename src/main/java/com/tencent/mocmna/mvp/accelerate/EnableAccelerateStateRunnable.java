/*
 * Calls startSingleWifiAcc(true) on the presenter's view, reached through the owning
 * AccelerateTask, only if the view is attached when this runs.
 */
package com.tencent.mocmna.mvp.accelerate;

class EnableAccelerateStateRunnable implements Runnable {

    final AccelerateTask owner;

    EnableAccelerateStateRunnable(AccelerateTask accelerateTask) {
        this.owner = accelerateTask;
    }

    @Override
    public void run() {
        if (owner.presenter.isViewAttached()) {
            owner.presenter.view.startSingleWifiAcc(true);
        }
    }
}
