/*
 * Runnable that, when run, makes the parent's activity dialog cancelable.
 */
package com.tencent.mocmna.framework.login;

class AllowLoginDialogCancelRunnable implements Runnable {
    final LoginTimeoutRunnable parent;

    AllowLoginDialogCancelRunnable(LoginTimeoutRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The dialog is looked up when run, not when constructed, so the one the activity then
        // holds changes.
        parent.activity.materialDialog.setCancelable(true);
    }
}
