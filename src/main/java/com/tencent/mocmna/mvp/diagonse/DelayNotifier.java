/*
 * Posted runnable that passes one push sample's sequence id, delay and packet count to the view's
 * data-delay callback, doing nothing once the view is detached.
 */
package com.tencent.mocmna.mvp.diagonse;

class DelayNotifier implements Runnable {
    final RecvCallback owner;
    final int seqId, delay, lastUpdatePackets;

    DelayNotifier(RecvCallback outer, int seqId, int delay, int lastUpdatePackets) {
        this.owner = outer;
        this.seqId = seqId;
        this.delay = delay;
        this.lastUpdatePackets = lastUpdatePackets;
    }

    @Override
    public void run() {
        if (owner.presenter.view != null) {
            owner.presenter.view.addPushDataDelay(this.seqId, this.delay, this.lastUpdatePackets);
        }
    }
}
