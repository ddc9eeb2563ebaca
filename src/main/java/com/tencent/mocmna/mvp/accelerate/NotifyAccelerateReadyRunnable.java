package com.tencent.mocmna.mvp.accelerate;

class NotifyAccelerateReadyRunnable implements Runnable {

    final AccelerationPresenter owner;

    NotifyAccelerateReadyRunnable(AccelerationPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        // Refreshes the app lists only when a view is attached; otherwise nothing happens.
        if (owner.isViewAttached()) {
            owner.view.setAccAppList();
        }
    }
}
