/*
 * Main-thread step after unzipping: it moves the game to Installing, then launches the installer
 * for the downloaded file.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import unnamed.InstallService;

class PostInstallTask implements Runnable {

    final InstallTask task;

    PostInstallTask(InstallTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.context.onStartInstall();
        InstallService.installApk(task.token.downloadFile);
    }
}
