/*
 * Represents one oversea game: it keeps an AccAppInfo and hands state, listeners, the download
 * token, progress and byte counts to a private DownloadTask that it creates. OverseaGameManager
 * sets the starting state with setState and attaches listeners. The grid adapter reads state and
 * progress from it.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.support.annotation.NonNull;

import unnamed.AccAppInfo;
import unnamed.DownloadService;

public final class OverseaGameInfo {
    private final DownloadTask task;
    public AccAppInfo appInfo;

    public OverseaGameInfo(@NonNull AccAppInfo appInfo) {
        this.appInfo = appInfo;
        task = new DownloadTask(appInfo);
    }

    public void setState(@NonNull GameState state) {
        task.initState(state);
    }

    @NonNull
    public GameState getState() {
        return task.getState();
    }

    public boolean updateAppInfo(@NonNull AccAppInfo appInfo) {
        return task.updateAppInfo(appInfo);
    }

    public void tryUpdate() {
        task.tryUpdate();
    }

    public void tryUpdateOnResume() {
        task.tryUpdateOnResume();
    }

    public void tryCancelDownload1() {
        task.tryCancelDownload1();
    }

    public void tryCancelDownload2() {
        task.tryCancelDownload2();
    }

    /**
     * Binds the listener to this game before registering it, so the listener's bind hook runs
     * first; in GameDownloadListener that hook shows a notification and starts the speed timer.
     */
    public void addListener(@NonNull LoggingGameStateListener listener) {
        listener.bindInfo(this);
        task.addListener(listener);
    }

    public void removeListener(@NonNull LoggingGameStateListener listener) {
        task.removeListener(listener);
    }

    public void setDownloadToken(@NonNull DownloadService.DownloadToken downloadToken) {
        task.setDownloadToken(downloadToken);
    }

    public DownloadService.DownloadToken getDownloadToken() {
        return task.getDownloadToken();
    }

    public void setProgress(int progress) {
        task.progress = progress;
    }

    public int getProgress() {
        return task.progress;
    }

    public void setBytes(long downloadedBytes, long totalBytes) {
        task.downloadedBytes = downloadedBytes;
        task.totalBytes = totalBytes;
    }

    public long getDownloadedBytes() { return task.downloadedBytes; }

    public long getTotalBytes() { return task.totalBytes; }

    /**
     * Keeps both copies of the app info in step; updateAppInfo changes only the task's copy, and
     * only when an update is found.
     */
    public void setAppInfo(AccAppInfo appInfo) {
        this.appInfo = appInfo;
        task.appInfo = appInfo;
    }
}
