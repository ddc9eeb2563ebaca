/*
 * Handles the fragment's UI messages: what 0 restores the start button's label and enables it, and
 * what 1 posts fragment.updateRunnable one second later while a diagnosis runs.
 */
package com.tencent.mocmna.mvp.diagonse;

import android.os.Handler;
import android.os.Message;

class DiagnoseHandler extends Handler {
    final DiagnoseFragment fragment;

    DiagnoseHandler(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.startButton.setText("启动测试");
                fragment.startButton.setEnabled(true);
                break;
            case 1:
                if (!fragment.isDiagnosing()) {
                    // Once diagnosis has stopped, queued what-1 messages are dropped so no further
                    // delayed update is posted.
                    fragment.uiHandler.removeMessages(1);
                    return;
                }
                fragment.uiHandler.postDelayed(fragment.updateRunnable, 1000L);
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
