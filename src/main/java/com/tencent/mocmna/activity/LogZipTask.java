package com.tencent.mocmna.activity;

import com.tencent.mna.lib.utils.file.ZipCompressor;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.Logger;

class LogZipTask implements Runnable {
    final UploadLogClickListener outer;
    final String zipPath;
    final String zipName;

    LogZipTask(UploadLogClickListener outer, String zipPath, String zipName) {
        this.outer = outer;
        this.zipPath = zipPath;
        this.zipName = zipName;
    }

    @Override
    public void run() {
        // The files in the log directory are compressed into zipPath. The upload starts only if
        // compression returns without throwing; otherwise the dialog closes with a failure toast.
        try {
            ZipCompressor zipCompressor = new ZipCompressor(zipPath);
            zipCompressor.compress(outer.activity.getDirectoryFiles(MnaContext.INSTANCE.getLogPath()));
            outer.activity.uploadLog(zipPath, zipName);
            Logger.logDebug("compress sucess ");

        } catch (Exception e) {
            Logger.logDebug("compress failed: " + e);
            outer.activity.updateUI(23);
        }
    }
}
