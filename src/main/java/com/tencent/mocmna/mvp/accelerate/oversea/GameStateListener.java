package com.tencent.mocmna.mvp.accelerate.oversea;

import unnamed.DownloadService;

/**
 * Callbacks of a game's download and install flow. The download service's callbacks are turned
 * into the flow's own (completion starts the MD5 check). The second group of callbacks is what
 * LoggingGameStateListener passes each flow callback on to; all do nothing by default.
 */
public interface GameStateListener extends DownloadService.DownloadListener {

    void onStartDownloadOrRestartDownload();

    void onDownloadProgress(long totalBytes, long downloadedBytes);

    void onPauseDownload();

    void onDownloadSuccess();

    void onCancelDownload();

    void onDownloadFailure();

    void onPauseDownloadInstead();

    void onCancelDownload1();

    void onDownloadFailure4MD5Check();

    void onStartUnzip();

    void onUnzipSuccess();

    void onUnzipFailure();

    void onStartInstall();

    void onInstallSuccess();

    void onInstallFailure();

    void onUninstalled();

    /** Checks the finished file; the task posts success or MD5 failure. */
    default void verifyMd5() {
    }

    // from DownloadService
    @Override
    default void onStartOrResume() {
    }

    @Override
    default void onProgress(long totalBytes, long currentBytes) {
        onDownloadProgress(totalBytes, currentBytes);
    }

    @Override
    default void onPause() {
        onPauseDownload();
    }

    @Override
    default void onComplete() {
        verifyMd5();
    }

    @Override
    default void onCancel() {
    }

    @Override
    default void onError() {
        onDownloadFailure();
    }

    // passed on by LoggingGameStateListener
    default void onStateChanged() {
    }

    default void onDownloadStarted() {
    }

    default void onDownloadWaiting() {
    }

    default void onDownloadSaved() {
    }

    default void onDownloadResumed() {
    }

    default void onDownloadPaused() {
    }

    default void onDownloadStopped() {
    }

    default void onPauseRequested() {
    }

    default void onDownloadCompleted() {
    }

    default void onDownloadFailed() {
    }

    default void onDownloadCancelled() {
    }

    default void onDownloadDeleted() {
    }

    default void onFileRemoved() {
    }

    default void onUnzipStarted() {
    }

    default void onUnzipFinished() {
    }

    default void onUnzipFailed() {
    }

    default void onInstallStarted() {
    }

    default void onInstalling() {
    }

    default void onInstallFinished() {
    }

    default void onInstallCompleted() {
    }

    default void onInstalled() {
    }

    default void onInstallFailed() {
    }
}
