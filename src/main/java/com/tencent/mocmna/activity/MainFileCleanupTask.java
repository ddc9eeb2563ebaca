/*
 * Runnable that writes the device id to a file and then prunes stored PVP info, the log directory
 * and the app directory, passing the same argument 7 to each pruning call.
 */
package com.tencent.mocmna.activity;

import com.tencent.mna.utils.file.FileUtil;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.Logger;
import unnamed.MnaConstants;

// Saves the device id and cleans up old files.
class MainFileCleanupTask implements Runnable {

    private final MainActivity activity;

    MainFileCleanupTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        // One try covers every step, so a failure stops all the steps after it and is only logged.
        try {
            FileUtil.saveDevid2File();
            LocalDataHelper.deletePvpInfo(7);
            FileUtil.deleteFiles(MnaContext.INSTANCE.getLogPath(), 7);
            FileUtil.deleteFiles(MnaConstants.MNA_DIR, 7);
        } catch (Exception e) {
            Logger.logFatal("operate file failed:" + e.getMessage());
        }
    }
}
