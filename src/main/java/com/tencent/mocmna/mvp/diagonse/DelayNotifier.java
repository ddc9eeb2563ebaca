package com.tencent.mocmna.mvp.diagonse;

/**
 * Posted runnable that always sends the sample to the mobile callback, whatever the current
 * network type.
 */
class DelayNotifier implements Runnable {
    final RecvCallback owner;
    final int delay, lossRate, jitter;

    DelayNotifier(RecvCallback outer, int delay, int lossRate, int jitter) {
        this.owner = outer;
        this.delay = delay;
        this.lossRate = lossRate;
        this.jitter = jitter;
    }

    @Override
    public void run() {
        // Skipped when the view is gone.
        if (owner.presenter.view != null) {
            owner.presenter.view.addPushDataDelay(this.delay, this.lossRate, this.jitter);
        }
    }
}
