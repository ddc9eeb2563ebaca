/*
 * Models each stage of a game's download and install flow as a state object. Each subclass
 * overrides the hooks for the actions that make sense in that stage, and the other hooks stay
 * no-ops. A state never swaps itself out; it calls DownloadService or InstallService and then
 * reports to its GameStateContext, whose callbacks install the next state and notify listeners.
 * Every hook reads context, so setContext must run before any hook, and GameStateContext does this
 * for each state it installs. The resume hook asks InstallService whether the package is
 * installed.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.mna.report.MnaReportHelper;

import unnamed.DownloadService;
import unnamed.InstallService;
import unnamed.Logger;
import unnamed.HandlerThreads;

public abstract class GameState {

    @Nullable
    protected GameStateContext context = null;

    void setContext(@NonNull GameStateContext context) {
        this.context = context;
    }

    void onTryUpdate() {
    }

    /**
     * Default resume check for states without their own: if the package is already installed, the
     * context is told of success and an event is reported. GameStateContext ignores that success
     * while in NotUpdated, but the event is still reported.
     */
    void onTryUpdateOnResume() {
        String pkgName = context.getPackageName();
        String appId = context.getAppId();
        if (InstallService.isPackageInstalled(pkgName)) {
            context.onInstallSuccess();
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                "install_success", "1", "-1000", appId, "-1000", "-1000", "-1000");
        }
    }

    void onTryCancelDownload1() {
    }

    void onTryCancelDownload2() {
    }

    /**
     * Takes the last path segment of the download URL, so a URL ending in /files/game.apk yields
     * game.apk; a URL with no slash falls back to the package name plus .apk.
     */
    protected String getApkFileName() {
        String downloadUrl = context.getDownloadUrl();
        int pos = downloadUrl.lastIndexOf('/');
        if (-1 == pos) {
            return context.getPackageName() + ".apk";
        } else {
            // exclude '/'
            return downloadUrl.substring(pos + 1);
        }
    }

    /**
     * The token is stored before the move to Downloading so that the later pause and cancel hooks
     * can fetch it. On DownloadException only a warning is logged and the state is left as it was.
     */
    protected void startDownload() {
        String downloadUrl = context.getDownloadUrl();
        String fileName = getApkFileName();
        GameStateListener listener = this.context;
        String appId = context.getAppId();
        try {
            DownloadService.DownloadToken token = DownloadService.startDownload(downloadUrl, fileName, listener, appId);
            context.setDownloadToken(token);
            context.onStartDownloadOrRestartDownload();
        } catch (DownloadService.DownloadException e) {
            Logger.logWarn("[DistributableGameState] download failed for: " + e);
        }
    }

    /**
     * Idle overrides nothing, so every action is a no-op and only the base resume check runs.
     */
    public static class Idle extends GameState {
    }

    /**
     * Acts like NotDownloaded on tryUpdate; the difference lives in GameStateContext, which
     * ignores install success while in this state and comes back here on cancel while an update is
     * awaited.
     */
    public static class NotUpdated extends GameState {

        @Override
        void onTryUpdate() {
            Logger.logWarn("[NotUpdated] onTryUpdate");
            startDownload();
        }
    }

    public static class NotDownloaded extends GameState {

        @Override
        void onTryUpdate() {
            Logger.logWarn("[NotDownloaded] onTryUpdate");
            startDownload();
        }

    }

    /**
     * Here the update action pauses, cancel1 pauses but reports onCancelDownload1, and cancel2
     * cancels the download outright.
     */
    public static class Downloading extends GameState {

        @Override
        void onTryUpdate() {
            Logger.logWarn("[Downloading] onTryUpdate");
            try {
                // If pausing throws, the transition call is skipped and the state stays
                // Downloading.
                DownloadService.pauseDownload(context.getDownloadToken());
                context.onPauseDownloadInstead();
            } catch (Exception e) {
                Logger.logError("[Downloading] onTryUpdate failed, for " + e);
            }
        }

        @Override
        void onTryCancelDownload1() {
            super.onTryCancelDownload1();
            Logger.logWarn("[Downloading] onTryCancelDownload1");
            try {
                // Cancel1 pauses rather than cancels, so the download can be resumed; the context
                // moves to DownloadPaused.
                DownloadService.pauseDownload(context.getDownloadToken());
                context.onCancelDownload1();
            } catch (Exception e) {
                Logger.logError("[Downloading] onTryCancelDownload1 failed, for " + e);
            }
        }

        @Override
        void onTryCancelDownload2() {
            Logger.logWarn("[Downloading] onTryCancelDownload2");
            try {
                // A full cancel sends the context back to NotUpdated or NotDownloaded.
                DownloadService.cancelDownload(context.getDownloadToken());
                context.onCancelDownload();
            } catch (Exception e) {
                Logger.logError("[DistributableGameState] onTryCancelDownload2 failed, for " + e);
            }
        }

    }

    public static class DownloadPaused extends GameState {

        @Override
        void onTryUpdate() {
            Logger.logWarn("[DownloadPaused] onTryUpdate");
            try {
                DownloadService.DownloadToken oldToken = context.getDownloadToken();
                GameStateListener listener = this.context;
                String appId = context.getAppId();
                // A status of 0 for the old token leads to a brand-new download and token; any
                // other status restarts the old token with this context as listener.
                int downloadStatus = DownloadService.getDownloadStatus(oldToken);
                if (0 == downloadStatus) {
                    String downloadUrl = context.getDownloadUrl();
                    String fileName = getApkFileName();
                    try {
                        DownloadService.DownloadToken newToken = DownloadService.startDownload(downloadUrl, fileName, listener, appId);
                        context.setDownloadToken(newToken);
                    } catch (DownloadService.DownloadException e) {
                        Logger.logWarn("[DistributableGameState] download failed for: " + e);
                        // Returning here skips onStartDownloadOrRestartDownload, so a failed start
                        // leaves the state DownloadPaused.
                        return;
                    }
                } else {
                    DownloadService.restartDownload(oldToken, listener);
                }
                context.onStartDownloadOrRestartDownload();
            } catch (Exception e) {
                Logger.logError("[DownloadPaused] onTryUpdate failed, for " + e);
            }
        }

        @Override
        void onTryCancelDownload1() {
            super.onTryCancelDownload1();
            Logger.logWarn("[DownloadPaused] onTryCancelDownload1");
            try {
                // No DownloadService call is made, since the download is already paused; the
                // context re-enters DownloadPaused and notifies listeners.
                context.onCancelDownload1();
            } catch (Exception e) {
                Logger.logError("[Downloading] onTryUpdate failed, for " + e);
            }
        }

        @Override
        void onTryCancelDownload2() {
            Logger.logWarn("[DownloadPaused] onTryCancelDownload2");
            try {
                DownloadService.cancelDownload(context.getDownloadToken());
                context.onCancelDownload();
            } catch (Exception e) {
                Logger.logError("[DownloadPaused] onTryCancelDownload2 failed, for " + e);
            }
        }

    }

    public static class Downloaded extends GameState {

        @Override
        void onTryUpdate() {
            Logger.logWarn("[Downloaded] onTryUpdate");
            try {
                DownloadService.DownloadToken token = context.getDownloadToken();

                String appId = context.getAppId();
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "onStartInstall", "1",
                    "-1000", appId, "-1000", "-1000", "-1000");

                // Zip archives are unpacked on a background thread by InstallTask, which installs
                // afterwards. A plain APK moves to Installing first, so the resume check sees
                // Installing, and then the installer starts.
                if (ApkInstaller.isZipFile(token.downloadFile)) {
                    HandlerThreads.postBg(new InstallTask(this, token));
                } else {
                    context.onStartInstall();
                    InstallService.installApk(token.downloadFile);
                }

            } catch (Exception e) {
                Logger.logError("[Downloaded] onTryUpdate failed, for " + e);
            }
        }

    }

    public static class Installing extends GameState {

        @Override
        void onTryUpdateOnResume() {
            Logger.logWarn("[Installing] onTryUpdateOnResume");
            String pkgName = context.getPackageName();
            String appId = context.getAppId();

            if (InstallService.isPackageInstalled(pkgName)) {
                context.onInstallSuccess();
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000),
                    "install_success", "1", "-1000", appId, "-1000", "-1000", "-1000");
            } else {
                context.onInstallFailure();
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "install_failed",
                        "1", "-1000", appId, "-1000", "-1000", "-1000");
            }
        }

    }

    /**
     * Unzipping and Unzipped ignore user actions; while an InstallTask runs, that task alone
     * drives the next transitions.
     */
    public static class Unzipping extends GameState {
    }

    public static class Unzipped extends GameState {
    }

    public static class Installed extends GameState {

        @Override
        void onTryUpdateOnResume() {
            Logger.logWarn("[Installed] onTryUpdateOnResume");
            String pkgName = context.getPackageName();
            if (!InstallService.isPackageInstalled(pkgName)) {
                context.onUninstalled();
            }
        }
    }

}
