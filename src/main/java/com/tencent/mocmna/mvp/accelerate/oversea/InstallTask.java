/*
 * Background job for a zipped download. It moves the game to Unzipping and prepares the archive
 * through ApkInstaller with an ObbTarget for the package. It then either hands installation to
 * PostInstallTask or reports an unzip failure.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.content.Context;

import com.tencent.mocmna.framework.MnaContext;

import unnamed.DownloadService;
import unnamed.HandlerThreads;

class InstallTask implements Runnable {

    final GameState.Downloaded owner;

    final DownloadService.DownloadToken token;

    InstallTask(GameState.Downloaded owner, DownloadService.DownloadToken token) {
        this.owner = owner;
        this.token = token;
    }

    @Override
    public void run() {
        owner.context.onStartUnzip();
        Context appContext = MnaContext.INSTANCE.getApplicationContext();
        ObbTarget obbTarget = new ObbTarget(owner.context.getPackageName());
        boolean unzipSuccess = ApkInstaller.prepare4Install(appContext, token, obbTarget);
        if (unzipSuccess) {
            owner.context.onUnzipSuccess();
            // Installation is posted to the main handler instead of running on this background
            // thread.
            HandlerThreads.getMainHandler().post(new PostInstallTask(this));
        } else {
            owner.context.onUnzipFailure();
        }
    }

}
