package com.tencent.mocmna.activity;

import android.os.Message;

class MainMarkRunnable implements Runnable {

    private final MainMarkReceiver parent;

    MainMarkRunnable(MainMarkReceiver parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // MSG_UPDATE_MY_DATA with count 0 clears the badge in MainMessageHandler and never shows
        // the PVP guide.
        Message msg = new Message();
        msg.what = MainActivity.MSG_UPDATE_MY_DATA;
        msg.arg1 = 0;
        parent.activity.uiHandler.sendMessage(msg);
    }
}
