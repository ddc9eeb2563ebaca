/*
 * Keeps a process-wide registry of oversea games, keyed by app id in a map and kept in insertion
 * order in a list. Each game's starting state comes from saved extra info, from install status, or
 * is Idle. Every game created here gets its own GameDownloadListener. The listener answers
 * download and install callbacks by saving or removing the stored extra info, deleting files and
 * driving the download notification.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.os.SystemClock;
import android.support.annotation.NonNull;

import com.tencent.mna.lib.utils.CollectionCompat;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.database.bean.OverseaGameExtraInfoBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AccAppInfo;
import unnamed.InstallService;
import unnamed.Logger;
import unnamed.HandlerThreads;

/**
 * @className OverseaGameManager
 */
public final class OverseaGameManager {
    /**
     * Lookup by app id: syncGames uses it to decide whether an app is new, and isUpdatePending
     * reads state from it.
     */
    private static Map<String, OverseaGameInfo> gameMap = CollectionCompat.createMap();
    /**
     * The same games in insertion order; getGames returns this list itself, and the copy-on-write
     * type lets it be iterated while syncGames appends.
     */
    private static List<OverseaGameInfo> gameList = new CopyOnWriteArrayList<>();

    /**
     * Merges an app list into the registry. Known app ids only get the new AccAppInfo and an
     * update check. An unknown app is restored from a saved record that matches its app id, or
     * else created fresh. A fresh game starts Idle when useDownloadState is false, otherwise
     * Installed or NotDownloaded depending on the package. Games are never removed here, and a
     * repeated app id in the input updates the entry made for its first occurrence.
     */
    public static void syncGames(@NonNull List<AccAppInfo> appInfoList, boolean useDownloadState) {
        List<OverseaGameExtraInfoBean> extraInfos = LocalDataHelper.getOverseaGameExtraInfos();

        for (AccAppInfo appInfo : appInfoList) {
            if (gameMap.containsKey(appInfo.appId)) {
                OverseaGameInfo game = gameMap.get(appInfo.appId);
                game.setAppInfo(appInfo);
                // setAppInfo runs first, so the task already holds the new info; updateAppInfo
                // then switches an Installed game to NotUpdated when its installed version is
                // below the task's maximum version.
                game.updateAppInfo(appInfo);
                continue;
            }

            GameState initState = null;

            boolean shouldContinueOuterLoop = false;
            for (OverseaGameExtraInfoBean info : extraInfos) {
                if (appInfo.appId.equals(info.getAppId())) {
                    // A matching saved record rebuilds the game, with the helper choosing its
                    // state; this path skips the updateAppInfo call that fresh games get below.
                    OverseaGameInfo game = OverseaGameExtraInfoHelper.fromOverseaGameExtraInfoBean(info, appInfo, useDownloadState);
                    game.addListener(new GameDownloadListener());
                    gameMap.put(appInfo.appId, game);
                    gameList.add(game);

                    // Carries the inner loop's match out, so the outer loop skips building a fresh
                    // game for this app.
                    shouldContinueOuterLoop = true;
                    break;
                }
            }

            if (shouldContinueOuterLoop) {
                continue;
            }

            if (!useDownloadState) {
                initState = new GameState.Idle();
            } else {
                if (InstallService.isPackageInstalled(appInfo.packageName)) {
                    initState = new GameState.Installed();
                } else {
                   initState = new GameState.NotDownloaded();
                }
            }

            OverseaGameInfo game = new OverseaGameInfo(appInfo);
            game.setState(initState);
            game.addListener(new GameDownloadListener());
            gameMap.put(appInfo.appId, game);
            gameList.add(game);

            // Only an Installed game can switch to NotUpdated here; Idle and NotDownloaded games
            // return false at once.
            game.updateAppInfo(appInfo);
        }
    }

    public static List<OverseaGameInfo> getGames() {
        return gameList;
    }

    /**
     * False for an app id that is not tracked; true only when the tracked game is in NotUpdated.
     */
    public static boolean isUpdatePending(@NonNull AccAppInfo app) {
        return gameMap.containsKey(app.appId) ? gameMap.get(app.appId).getState() instanceof GameState.NotUpdated : false;
    }

    /**
     * Listener for one OverseaGameInfo that stores its download record and drives its
     * notification; the private constructor means only code inside OverseaGameManager creates one.
     */
    static class GameDownloadListener extends LoggingGameStateListener {
        /**
         * Last percent written to the game; starting at -1 makes the first computed percent, 0
         * included, count as a change.
         */
        private int lastPercent = -1;
        /**
         * Progress callbacks that arrive 500 ms or less after the last notification update are
         * dropped.
         */
        private static final int UPDATE_INTERVAL_MS = 500;

        // 构造通知用
        long startBytes = 0;
        /**
         * Byte counts for the speed timer: each second ProgressUpdateTask subtracts startBytes
         * from currentBytes, then moves startBytes up to currentBytes.
         */
        long currentBytes = 0;
        long totalBytes = 0;
        /**
         * lastBytesPerSecond lets the timer skip the notification when the speed has not changed;
         * bytesPerSecond is the speed that reportProgress puts in notifications.
         */
        int lastBytesPerSecond = 0;
        int bytesPerSecond = 0;
        Runnable progressTask = new ProgressUpdateTask(this);

        /**
         * Uptime in milliseconds of the last notification update, read by the 500 ms throttle in
         * onDownloadProgress.
         */
        private long lastUpdateTime =SystemClock.uptimeMillis() ;


        private GameDownloadListener(){}

        /**
         * Seeds the byte counters from the game's stored counts, shows the first notification at
         * the current speed, and schedules progressTask one second later; the task then reposts
         * itself every second.
         */
        @Override
        protected void onBindInfo(@NonNull OverseaGameInfo info) {
            super.onBindInfo(info);

            // 发送通知用
            startBytes = info.getDownloadedBytes();
            currentBytes = startBytes;
            totalBytes = info.getTotalBytes();

            DownloadNotificationsManager.DownloadInfo downloadInfo =
                    new DownloadNotificationsManager.DownloadInfo(bytesPerSecond, startBytes, totalBytes);
            DownloadNotificationsManager.showNotification(info, downloadInfo);
            // 1s后开始每秒刷新下载通知
            HandlerThreads.getMainHandler().postDelayed(progressTask, 1000);
            // Starts the throttle window, so progress callbacks in the next 500 ms are ignored.
            lastUpdateTime = SystemClock.uptimeMillis();
        }

        @Override
        public void onDownloadStarted() {
            super.onDownloadStarted();
            reportProgress(true);
        }

        @Override
        public void onDownloadSaved() {
            super.onDownloadSaved();
            saveExtraInfo();
        }

        /**
         * Throttled handler. It does nothing while the task is retryable or within 500 ms of the
         * last notification. Otherwise it stores the byte counts and updates the notification, and
         * it saves the record only when the whole percent changes. Example: 30 MB of 120 MB gives
         * 30*100/120 = 25%; a later call still at 25% updates the notification but skips the save.
         */
        @Override
        public void onDownloadProgress(long totalBytes, long downloadedBytes) {
            super.onDownloadProgress(totalBytes, downloadedBytes);

            if(isRetryable()){
                return;
            }
            // 限制刷新频率
            if (UPDATE_INTERVAL_MS >= (SystemClock.uptimeMillis() - lastUpdateTime)) {
                return;
            }

            OverseaGameInfo info = getGameInfo();
            this.currentBytes = downloadedBytes;
            this.totalBytes = totalBytes;
            info.setBytes(downloadedBytes, totalBytes);

            postProgressNotification();

            // A total of zero gives 0 instead of dividing by zero; the multiplication is done in
            // long before the cast to int.
            int progress = totalBytes == 0 ? 0 : (int)(downloadedBytes * 100 / totalBytes);
            if (lastPercent == progress) {
                return;
            }
            info.setProgress(progress);
            lastPercent = progress;

            saveExtraInfo();
        }

        @Override
        public void onDownloadCompleted() {
            super.onDownloadCompleted();
            markComplete();
            saveExtraInfo();
        }

        /**
         * Failure resets progress to 0, cancels the notification, saves the record and then
         * deletes the partial file; unlike cancel, the record is kept.
         */
        @Override
        public void onDownloadFailed() {
            super.onDownloadFailed();
            OverseaGameInfo info = getGameInfo();
            info.setProgress(0);
            DownloadNotificationsManager.cancelNotification(info);

            saveExtraInfo();
            deleteDownloadedFile();
        }

        /**
         * Pause and stop both post a notification update without the immediate flag and save the
         * record; the file is kept.
         */
        @Override
        public void onDownloadPaused() {
            super.onDownloadPaused();
            postProgressNotification();
            saveExtraInfo();
        }

        @Override
        public void onDownloadStopped() {
            super.onDownloadStopped();
            postProgressNotification();
            saveExtraInfo();
        }

        @Override
        public void onDownloadResumed() {
            super.onDownloadResumed();
        }

        /**
         * Cancel, file removal and download deletion all delete the file and remove the saved
         * record; cancel also resets progress to 0 and clears the notification.
         */
        @Override
        public void onDownloadCancelled() {
            super.onDownloadCancelled();
            OverseaGameInfo info = getGameInfo();
            info.setProgress(0);

            DownloadNotificationsManager.cancelNotification(info);

            removeFileAndRecord();
        }

        @Override
        public void onFileRemoved() {
            super.onFileRemoved();
            removeFileAndRecord();
        }

        /**
         * A pause request is handled as a stop: notification update plus record save.
         */
        @Override
        public void onPauseRequested() {
            super.onPauseRequested();
            onDownloadStopped();
        }

        @Override
        public void onDownloadDeleted() {
            super.onDownloadDeleted();
            removeFileAndRecord();
        }

        @Override
        public void onInstalling() {
            super.onInstalling();
            saveExtraInfo();
        }

        /**
         * Install failure works like download failure without the notification cancel: progress
         * goes to 0, the record is saved and the file is deleted.
         */
        @Override
        public void onInstallFailed() {
            super.onInstallFailed();
            OverseaGameInfo info = getGameInfo();
            info.setProgress(0);

            saveExtraInfo();

            deleteDownloadedFile();
        }

        /**
         * Install completion, like download completion, sets progress to 100 and clears the
         * notification before saving.
         */
        @Override
        public void onInstallCompleted() {
            super.onInstallCompleted();
            markComplete();
            saveExtraInfo();
        }

        @Override
        public void onInstalled() {
            super.onInstalled();
            saveExtraInfo();
        }

        private void postProgressNotification() {
            reportProgress(false);
        }

        /**
         * bytesPerSecond is the byte count from the last ProgressUpdateTask tick, not a percent.
         */
        private void reportProgress(boolean immediate) {
            // Builds notification data from the game's stored byte counts and the speed from the
            // last timer tick, posts it, and restarts the 500 ms throttle window.
            OverseaGameInfo info = getGameInfo();
            DownloadNotificationsManager.DownloadInfo downloadInfo = new DownloadNotificationsManager.DownloadInfo(bytesPerSecond, info.getDownloadedBytes(), info.getTotalBytes());
            DownloadNotificationsManager.postUpdate(info, downloadInfo, immediate);

            lastUpdateTime = SystemClock.uptimeMillis();
        }

        private void markComplete() {
            OverseaGameInfo info = getGameInfo();

            info.setProgress(100);

            DownloadNotificationsManager.cancelNotification(info);
        }

        /**
         * Stores the game as an extra-info record; a null result from the conversion is skipped.
         */
        private void saveExtraInfo() {
            OverseaGameExtraInfoBean info = OverseaGameExtraInfoHelper.toOverseaGameExtraInfoBean(getGameInfo());
            if (null != info) {
                LocalDataHelper.addOrUpdateOverseaGameExtraInfo(info);
            }
        }

        private void removeFileAndRecord() {
            deleteDownloadedFile();
            removeExtraInfo();
        }

        /**
         * Any exception, such as one from a null download token, is logged rather than thrown, so
         * removeFileAndRecord still goes on to remove the record.
         */
        private void deleteDownloadedFile() {
            OverseaGameInfo gameInfo = getGameInfo();
            try {
                gameInfo.getDownloadToken().downloadFile.delete();
            } catch (Exception e) {
                Logger.logError("[DistributableGameInfosContainer] deleteFileAndRemoveRecord failed, for " + e);
            }
        }

        private void removeExtraInfo() {
            OverseaGameExtraInfoBean info = OverseaGameExtraInfoHelper.toOverseaGameExtraInfoBean(getGameInfo());
            if (null != info) {
                LocalDataHelper.removeOverseaGameExtraInfo(info);
            }
        }
    }

}
