/*
 * Shows and drives one ongoing download notification per game. postUpdate keeps an entry list
 * keyed by app id, which gives each game a stable notification id, and posts a
 * NotificationIconLoader to the main thread. That loader fetches the icon and renders the
 * notification. Taps on the notification's buttons come back as broadcasts carrying that id and an
 * action, and NotificationActionReceiver looks up the entry and forwards the action to the game's
 * tryUpdate or cancel methods. init must run first, because postUpdate and cancelNotification
 * throw without it and the renderer reads appContext and notificationManager. DownloadInfo turns
 * byte counts into speed text, progress text and a permille.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.app.NotificationCompat;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.Logger;
import unnamed.HandlerThreads;

public final class DownloadNotificationsManager {

    /**
     * Application context set by init; it is null until then, and postUpdate and
     * cancelNotification check it before doing anything.
     */
    static Context appContext = null;

    static NotificationManager notificationManager = null;

    private static class NotificationActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logWarn("[DownloadNotificationsManager] onReceive: " + intent);
            // Ids are matched against the entry list; an id with no entry, including the
            // ID_NOT_FOUND default for a missing extra, ends the handling here.
            int nId = intent.getIntExtra(EXTRA_NOTIFICATION_ID, ID_NOT_FOUND);
            NotificationEntry entry = findEntryById(nId);
            if (null == entry) {
                return;
            }
            String action = intent.getStringExtra(EXTRA_ACTION);
            Logger.logWarn("[DownloadNotificationsManager] onReceive: " + action);
            // Update is passed on only while the download is running or paused, whereas the cancel
            // actions go to the game without a state check.
            if (ACTION_UPDATE.equals(action)) {
                GameState state = entry.info.getState();
                if (state instanceof GameState.Downloading || state instanceof GameState.DownloadPaused) {
                    entry.info.tryUpdate();
                }
            } else if (ACTION_CANCEL1.equals(action)) {
                entry.info.tryCancelDownload1();
            } else if (ACTION_CANCEL2.equals(action)) {
                entry.info.tryCancelDownload2();
            }
        }
    }

    private static final int ID_INITIAL = 10086;

    private static final int ID_NOT_FOUND = -10086;

    /**
     * nextId returns the value after incrementing, so the first id is one above the seed; like any
     * AtomicInteger it wraps past Integer.MAX_VALUE.
     */
    static class NotificationIdGenerator extends AtomicInteger {

        public NotificationIdGenerator(int initialValue) {
            super(initialValue);
        }

        public int nextId() {
            return super.incrementAndGet();
        }

    }

    static class NotificationEntry {

        public final int id;

        public final OverseaGameInfo info;

        public NotificationEntry(int id, OverseaGameInfo info) {
            this.id = id;
            this.info = info;
        }

        public NotificationCompat.Builder builder = null;

    }

    static final String ACTION_BROADCAST = "notificationBroadcastAction";
    static final String EXTRA_NOTIFICATION_ID = "notificationId";
    static final String EXTRA_ACTION = "action";
    static final String ACTION_UPDATE = "update";
    static final String ACTION_CANCEL1 = "cancel1";
    static final String ACTION_CANCEL2 = "cancel2";

    /**
     * Notification ids start from a random seed and rise by one for each new game entry.
     */
    private static NotificationIdGenerator notificationIds = new NotificationIdGenerator(new SecureRandom().nextInt());

    /**
     * Request codes for PendingIntents; each button intent draws a fresh one, so intents that
     * differ only in their extras stay distinct.
     */
    static NotificationIdGenerator requestCodes = new NotificationIdGenerator(ID_INITIAL);

    /**
     * An entry is added on a game's first postUpdate and is not removed here, so the game keeps
     * its notification id and cached builder; cancelNotification only hides the notification.
     */
    private static List<NotificationEntry> entries = new ArrayList<>();

    public static void init(@NonNull Context context) {
        // Keeps the application context rather than the caller's, so an Activity passed in is not
        // retained.
        appContext = context.getApplicationContext();
        notificationManager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Registers the receiver that turns notification button taps back into game actions.
        appContext.registerReceiver(new NotificationActionReceiver(), new IntentFilter(ACTION_BROADCAST));
    }

    public static void showNotification(@NonNull OverseaGameInfo info, @NonNull DownloadInfo downloadInfo) {
        // Same as postUpdate with forCancel false, which renders the pause/resume and cancel
        // buttons; forCancel true renders the restart and confirm-cancel buttons instead.
        postUpdate(info, downloadInfo, false);
    }

    public static void postUpdate(@NonNull OverseaGameInfo info, @NonNull DownloadInfo downloadInfo, boolean forCancel) {
        if (appContext == null) {
            throw new IllegalStateException("DownloadNotificationsManager is not initialized yet");
        }
        // The state is read once and handed to the loader, so the notification shows this snapshot
        // even if the game moves on before the icon arrives.
        GameState state = info.getState();
        // Only Downloading and DownloadPaused produce a notification; other states return without
        // touching it.
        if (!(state instanceof GameState.Downloading || state instanceof GameState.DownloadPaused)) {
            return;
        }

        NotificationEntry entry = findEntryByInfo(info);
        if (null == entry) {
            entry = new NotificationEntry(notificationIds.nextId(), info);
            entries.add(entry);
        }

        // Rendering is posted to the main handler, where the loader starts its Glide request.
        HandlerThreads.getMainHandler().post(new NotificationIconLoader(info, downloadInfo, entry, forCancel, state));
    }

    public static void cancelNotification(@NonNull OverseaGameInfo info) {
        Logger.logWarn("[DownloadNotificationsManager] cancel for: " + info);
        if (appContext == null) {
            throw new IllegalStateException("DownloadNotificationsManager is not initialized yet");
        }

        NotificationEntry entry = findEntryByInfo(info);
        if (null != entry) {
            // The entry stays in the list, so a later postUpdate reuses the same id.
            notificationManager.cancel(entry.id);
        }
    }

    private static NotificationEntry findEntryById(int id) {
        for (NotificationEntry entry : entries) {
            if (id == entry.id) {
                return entry;
            }
        }
        return null;
    }

    private static NotificationEntry findEntryByInfo(OverseaGameInfo info) {
        for (NotificationEntry entry : entries) {
            // Entries are matched by app id, not object identity, so another OverseaGameInfo for
            // the same app shares the notification.
            if (info.appInfo.appId.equals(entry.info.appInfo.appId)) {
                return entry;
            }
        }
        return null;
    }

    /**
     * Fixed snapshot of download figures used to fill the notification text and progress bar.
     */
    public static class DownloadInfo {

        private static final String UNIT_BYTE = "B";
        private static final String UNIT_KB = "KB";
        private static final String UNIT_MB = "MB";
        private static final String UNIT_GB = "GB";

        private static final String FORMAT_BYTES = "%d%s";
        private static final String FORMAT_DECIMAL = "%.2f%s";
        private static final String FORMAT_SPEED = "%s/s";
        private static final String FORMAT_PAIR = "%s/%s";

        private static final long KILO = 1024;
        private static final long MEGA = KILO * KILO;
        private static final long GIGA = MEGA * KILO;
        static final int THOUSAND = 1000;

        public final int downloadSpeedBytePerSec;
        public final long downloadedBytes;
        public final long totalBytes;

        public DownloadInfo(int downloadSpeedBytePerSec, long downloadedBytes, long totalBytes) {
            this.downloadSpeedBytePerSec = downloadSpeedBytePerSec;
            this.downloadedBytes = downloadedBytes;
            this.totalBytes = totalBytes;
        }

        public String getSpeedText() {
            // A speed of 2048 bytes per second prints as 2.00KB/s.
            return String.format(Locale.US, FORMAT_SPEED, formatBytes(downloadSpeedBytePerSec));
        }

        public String getProgressText() {
            // Downloaded over total, for example 1.50MB/3.00GB.
            return String.format(Locale.US, FORMAT_PAIR, formatBytes(downloadedBytes), formatBytes(totalBytes));
        }

        /**
         * Thousandths done, truncated: 512 of 2048 bytes gives 512*1000/2048 = 250. A zero total
         * returns 0 instead of dividing by zero.
         */
        public int getProgressPermille() {
            if (0 == totalBytes) {
                return 0;
            } else {
                return (int) (downloadedBytes * THOUSAND / totalBytes);
            }
        }

        /**
         * Picks the largest binary unit not above the value and prints two decimals, or plain
         * bytes below 1024: 1536 gives 1536/1024 = 1.50KB, and 1023 gives 1023B. Locale.US keeps
         * the decimal separator a dot.
         */
        private String formatBytes(long bytes) {
            if (bytes >= GIGA) {
                return String.format(Locale.US, FORMAT_DECIMAL, (float) (bytes + 0.0) / GIGA, UNIT_GB);
            }
            if (bytes >= MEGA) {
                return String.format(Locale.US, FORMAT_DECIMAL, (float) (bytes + 0.0) / MEGA, UNIT_MB);
            }
            if (bytes >= KILO) {
                return String.format(Locale.US, FORMAT_DECIMAL, (float) (bytes + 0.0) / KILO, UNIT_KB);
            }
            return String.format(Locale.US, FORMAT_BYTES, bytes, UNIT_BYTE);
        }

        @Override
        public String toString() {
            return "DownloadInfo{" +
                "downloadSpeedBytePerSec=" + downloadSpeedBytePerSec +
                ", downloadedBytes=" + downloadedBytes +
                ", totalBytes=" + totalBytes +
                '}';
        }
    }
}
