package com.tencent.mocmna.framework.login;

class DismissLoginDialogRunnable implements Runnable {
    final LoginTimeoutRunnable parent;

    DismissLoginDialogRunnable(LoginTimeoutRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.materialDialog.setCancelable(true);
    }
}
