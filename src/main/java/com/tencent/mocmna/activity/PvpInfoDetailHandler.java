/*
 * Message handler for PvpInfoDetailActivity: a message whose what is 0 calls initView(false); any
 * other code is ignored.
 */
package com.tencent.mocmna.activity;

import android.os.Handler;
import android.os.Message;

class PvpInfoDetailHandler extends Handler {
    final PvpInfoDetailActivity activity;

    PvpInfoDetailHandler(PvpInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            activity.initView(false);
        }
    }
}
