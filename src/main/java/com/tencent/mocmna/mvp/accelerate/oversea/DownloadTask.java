/*
 * Holds the download state for one game: the AccAppInfo it downloads, its progress and its byte
 * counts, on top of the GameStateContext state machine. The installed version and the maximum
 * version decide in updateAppInfo whether an installed game switches to the not-updated state.
 * verifyMd5 hands the file check to a background thread through Md5CheckTask.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.support.annotation.NonNull;

import unnamed.AccAppInfo;
import unnamed.InstallService;
import unnamed.HandlerThreads;

/**
 * @className DownloadTask
 * @description    代表一个下载任务
 */
final class DownloadTask extends GameStateContext {

    @NonNull
    AccAppInfo appInfo;

    // 游戏版本：当前安装版本，和最大版本
    private int currentVersion;
    private final int maxVersion;

    public int progress;


    public long downloadedBytes;
    public long totalBytes;

    public DownloadTask(@NonNull AccAppInfo appInfo) {
        this(appInfo, 0);
    }

    public DownloadTask(@NonNull AccAppInfo appInfo, int progress) {
        this.appInfo = appInfo;
        this.progress = progress;
        // Read here at construction; updateAppInfo reads it again, so an install or upgrade made
        // later is seen.
        currentVersion = InstallService.getInstalledVersionCode(this.appInfo.packageName);
        // Fixed for the task's lifetime from the constructor's AccAppInfo; updateAppInfo never
        // replaces it.
        maxVersion = appInfo.gameVersion;
    }

    /**
     * Returns true only when the game is Installed, both versions are known (neither is -1) and
     * the installed version is below maxVersion. Example: installed 3 and max 5 stores the new
     * info and switches to not-updated; installed 5 and max 5 returns false and leaves appInfo
     * unchanged.
     */
    public boolean updateAppInfo(@NonNull AccAppInfo appInfo) {
        if (!(getState() instanceof GameState.Installed)) {
            return false;
        }

        currentVersion = InstallService.getInstalledVersionCode(this.appInfo.packageName);
        if (-1 == currentVersion || -1 == maxVersion) {
            return false;
        }

        if (currentVersion < maxVersion) {
            this.appInfo = appInfo;
            initNotUpdated();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void verifyMd5() {
        HandlerThreads.postBg(new Md5CheckTask(this));
    }

    @Override
    @NonNull
    String getAppId() {
        return appInfo.appId;
    }

    @Override
    @NonNull
    String getDownloadUrl() {
        return appInfo.downloadUrl;
    }

    @Override
    @NonNull
    String getPackageName() {
        return appInfo.packageName;
    }
}
