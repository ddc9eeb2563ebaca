package com.tencent.mocmna.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.Logger;
import unnamed.HandlerThreads;

// Triggers a personal data refresh on the PVP mark broadcast.
class MainMarkReceiver extends BroadcastReceiver {

    final MainActivity activity;

    MainMarkReceiver(MainActivity mainActivity) {
        activity = mainActivity;
    }

    /**
     * Matches the action case-insensitively and does the work on HandlerThreads's background pool.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logWarn("initBroadcast onReceive");
        // Other actions are ignored.
        if(intent.getAction().equalsIgnoreCase("com.tencent.pvp.mark")){
            HandlerThreads.postBg(new MainMarkRunnable(this));
        }
    }
}
