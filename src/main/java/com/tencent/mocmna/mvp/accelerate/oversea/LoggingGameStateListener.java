/*
 * Base GameStateListener that logs each callback and forwards it to one or more hook methods. It
 * also tracks whether the last event leaves the download retryable. retryable turns true only
 * after onCancelDownload1 and onDownloadFailure; onStartInstall and onDownloadProgress leave it as
 * it is, and every other callback clears it. bindInfo must run before getGameInfo is used.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.support.annotation.NonNull;

import unnamed.Logger;

public abstract class LoggingGameStateListener implements GameStateListener {

    private OverseaGameInfo gameInfo = null;

    /**
     * Volatile because callbacks may arrive on a background thread, for example from InstallTask.
     */
    private volatile boolean retryable = false;

    void bindInfo(@NonNull OverseaGameInfo info) {
        // Stored before onBindInfo runs, so the hook can already call getGameInfo.
        gameInfo = info;
        onBindInfo(info);
    }

    protected void onBindInfo(@NonNull OverseaGameInfo info) {
    }

    @NonNull
    protected OverseaGameInfo getGameInfo() {
        if (gameInfo == null) {
            throw new IllegalStateException("DistributableGameInfo is not set yet");
        } else {
            return gameInfo;
        }
    }

    protected boolean isRetryable() {
        return retryable;
    }

    @Override
    public void onPauseDownloadInstead() {
        Logger.logWarn(this + " onPauseDownloadInstead");
        onDownloadPaused();
        // A user pause clears retryable, while onCancelDownload1, which also ends in
        // DownloadPaused, sets it.
        retryable = false;
    }

    @Override
    public void onCancelDownload1() {
        Logger.logWarn(this + " onCancelDownload1");
        onPauseRequested();
        onStateChanged();
        retryable = true;
    }

    @Override
    public void onStartUnzip() {
        Logger.logWarn(this + " onStartUnzip");
        onUnzipStarted();
        retryable = false;
    }

    @Override
    public void onDownloadFailure4MD5Check() {
        Logger.logWarn(this + " onDownloadFailure4MD5Check");
        onDownloadFailed();
        retryable = false;
    }

    @Override
    public void onUnzipSuccess() {
        Logger.logWarn(this + " onUnzipSuccess");
        onUnzipFinished();
        retryable = false;
    }

    @Override
    public void onUnzipFailure() {
        Logger.logWarn(this + " onUnzipFailure");
        onUnzipFailed();
        retryable = false;
    }

    @Override
    public void onStartInstall() {
        Logger.logWarn(this + " onStartInstall");
        // Both install hooks fire, and retryable keeps its previous value.
        onInstallStarted();
        onInstalling();
    }

    @Override
    public void onInstallSuccess() {
        Logger.logWarn(this + " onInstallSuccess");
        onInstallCompleted();
        onInstallFinished();
        retryable = false;
    }

    @Override
    public void onInstallFailure() {
        Logger.logWarn(this + " onInstallFailure");
        onInstallFailed();
        retryable = false;
    }

    @Override
    public void onUninstalled() {
        Logger.logWarn(this + " onUninstalled");
        onFileRemoved();
        onStateChanged();
        retryable = false;
    }

    @Override
    public void onStartDownloadOrRestartDownload() {
        Logger.logWarn(this + " onStartDownloadOrRestartDownload");
        onDownloadStarted();
        retryable = false;
    }

    /**
     * Progress is neither logged nor forwarded by default.
     */
    @Override
    public void onDownloadProgress(long totalBytes, long downloadedBytes) {
    }

    @Override
    public void onPauseDownload() {
        Logger.logWarn(this + " onPauseDownload");
        retryable = false;
    }

    @Override
    public void onDownloadSuccess() {
        Logger.logWarn(this + " onDownloadSuccess");
        onDownloadCompleted();
        retryable = false;
    }

    @Override
    public void onCancelDownload() {
        Logger.logWarn(this + " onCancelDownload");
        onDownloadCancelled();
        retryable = false;
    }

    @Override
    public void onDownloadFailure() {
        Logger.logWarn(this + " onDownloadFailure");
        onDownloadStopped();
        onStateChanged();
        // A failed download ends in DownloadPaused, from which tryUpdate can retry, so retryable
        // is set.
        retryable = true;
    }

}
