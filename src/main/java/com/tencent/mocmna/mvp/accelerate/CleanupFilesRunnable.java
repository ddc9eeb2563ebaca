/*
 * Writes the device id to a file, prunes stored PVP info, then removes old files from the log and
 * MNA directories, passing 7 to each of the last three calls.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.utils.file.FileUtil;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.Logger;
import unnamed.MnaConstants;

/**
 * 生成devid并且更新到文件中，并删除日志文件
 */
class CleanupFilesRunnable implements Runnable {

    final AccelerationPresenter owner;

    CleanupFilesRunnable(AccelerationPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        try {
            FileUtil.saveDevid2File();
            LocalDataHelper.deletePvpInfo(7);
            //删除日志目录和MNA目录中的旧文件
            FileUtil.deleteFiles(MnaContext.INSTANCE.getLogPath(), 7);
            FileUtil.deleteFiles(MnaConstants.MNA_DIR, 7);
        } catch (Exception e) {
            Logger.logFatal("operate file failed:" + e.getMessage());
        }
    }
}
