/*
 * Forwards the enabled flag captured at construction to the view's dynamicUpdateUI; if no view is
 * attached when this runs, the update is dropped.
 */
package com.tencent.mocmna.mvp.accelerate;

class NotifyAccEnabledRunnable implements Runnable {

    final AccelerationPresenter owner;

    final boolean isEnable;

    NotifyAccEnabledRunnable(AccelerationPresenter presenter, boolean accEnabled) {
        this.owner = presenter;
        this.isEnable = accEnabled;
    }

    @Override
    public void run() {
        if (owner.isViewAttached()) {
            owner.view.dynamicUpdateUI(isEnable);
        }
    }
}
