package com.tencent.mocmna.activity;

import com.tencent.mna.lib.utils.file.ZipCompressor;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.Logger;

class LogZipTask implements Runnable {
    final UploadLogClickListener clickListener;
    final String zipPath;
    final String zipName;

    LogZipTask(UploadLogClickListener clickListener, String zipPath, String zipName) {
        this.clickListener = clickListener;
        this.zipPath = zipPath;
        this.zipName = zipName;
    }

    @Override
    public void run() {
        // The files in the log directory are compressed into zipPath. The upload starts only if
        // compression returns without throwing; otherwise the dialog closes with a failure toast.
        try {
            ZipCompressor zipCompressor = new ZipCompressor(zipPath);
            zipCompressor.compress(clickListener.activity.getDirectoryFiles(MnaContext.INSTANCE.getLogPath()));
            clickListener.activity.uploadLog(zipPath, zipName);
            Logger.logDebug("compress sucess ");

        } catch (Exception e) {
            Logger.logDebug("compress failed: " + e);
            clickListener.activity.updateUI(23);
        }
    }
}
