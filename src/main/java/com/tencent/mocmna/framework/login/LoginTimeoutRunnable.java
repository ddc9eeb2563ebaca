/*
 * Delayed step of a login attempt. run posts AllowLoginDialogCancelRunnable to the main thread, so
 * the follow-up UI work runs there whatever thread fires the delay.
 */
package com.tencent.mocmna.framework.login;

import unnamed.HandlerThreadPool;

class LoginTimeoutRunnable implements Runnable {
    final BaseLoginActivity activity;

    LoginTimeoutRunnable(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HandlerThreadPool.getInstance().postToMain(new AllowLoginDialogCancelRunnable(this));
    }
}
