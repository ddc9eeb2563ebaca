/*
 * RecvCallback posts this for every type-0 reply. When run, it passes the reply's sequence number
 * and delay to the view's addDelay1, and does nothing if the view has detached.
 */
package com.tencent.mocmna.mvp.diagonse;

class RecvDelayTask implements Runnable {
        final RecvCallback handler;
        final int recvSeq;
        final int delay;

        RecvDelayTask(RecvCallback handler, int recvSeq, int delay) {
            this.handler = handler;
            this.recvSeq = recvSeq;
            this.delay = delay;
        }

        @Override
        public void run() {
            if (handler.presenter.view != null) {
                handler.presenter.view.addDelay1(recvSeq, delay);
            }
        }
    }
