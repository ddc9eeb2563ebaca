/*
 * Sends a fresh what-1 message to the fragment's uiHandler, the tick code that DiagnoseHandler
 * answers by posting updateRunnable one second later.
 */
package com.tencent.mocmna.mvp.diagonse;

import android.os.Message;

class TickRunnable implements Runnable {
    final DiagnoseFragment fragment;

    TickRunnable(DiagnoseFragment diagnoseFragment) {
        this.fragment = diagnoseFragment;
    }

    @Override
    public void run() {
        Message msg = new Message();
        msg.what = 1;
        fragment.uiHandler.sendMessage(msg);
    }
}
