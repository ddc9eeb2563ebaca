/*
 * Timer task that marks the application initialized and then enters the main page.
 */
package com.tencent.mocmna.activity;

import com.tencent.mocmna.application.BaseApplication;

import java.util.TimerTask;

// Timer task to enter main page.
class SplashTimerTask extends TimerTask {

    private final SplashActivity activity;

    SplashTimerTask(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public void run() {
        BaseApplication.sInitialized = true;
        // A TimerTask runs on its Timer's own thread, not the UI thread.
        activity.enterMainActivity();
    }
}
