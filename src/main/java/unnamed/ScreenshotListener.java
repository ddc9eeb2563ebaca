/*
 * Detects new screenshots by watching the internal and external image MediaStore tables. A private
 * HandlerThread receives each change notification and queries the most recently modified image.
 * onScreenshot is called when that image's path contains a screenshot keyword and its DATE_TAKEN
 * is within 10 seconds of now. startObserving registers both observers; stopObserving unregisters
 * them and quits the thread; a later startObserving rebuilds the thread and observers.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.MediaStore.Images.Media;

/**
 * 截屏监听器
 */
public class ScreenshotListener {

    private final Context context;
    private final ScreenshotCallback listener;
    private ContentResolver contentResolver;
    private HandlerThread observerThread;
    private Handler observerHandler;

    private MediaObserver internalObserver;
    private MediaObserver externalObserver;

    // 查询时要返回的列
    private static final String[] PROJECTION = {
            Media.DATA,
            Media.DATE_TAKEN
    };

    // An image taken longer ago than this is an old one, not a new screenshot.
    private static final long NEW_IMAGE_MAX_AGE_MS = 10 * 1000;

    // 可能的截屏关键词（小写）
    private static final String[] SCREENSHOT_KEYWORDS = {
            "screenshot", "screen_shot", "screen-shot", "screen shot",
            "screencapture", "screen_capture", "screen-capture", "screen capture",
            "screencap", "screen_cap", "screen-cap", "screen cap"
    };

    public interface ScreenshotCallback {
        void onScreenshot();
    }

    public ScreenshotListener(Context context, ScreenshotCallback callback) {
        this.context = context;
        this.listener = callback;
        initComponents();
    }

    /**
     * The observers get a handler on the listener thread, so onChange, the query and the wait in
     * notifyIfScreenshot all run there, off the caller's thread.
     */
    private void initComponents() {
        contentResolver = context.getContentResolver();
        observerThread = new HandlerThread("screenshot_listen");
        observerThread.start();

        observerHandler = new Handler(observerThread.getLooper());
        internalObserver = new MediaObserver(Media.INTERNAL_CONTENT_URI, observerHandler);
        externalObserver = new MediaObserver(Media.EXTERNAL_CONTENT_URI, observerHandler);
    }

    /**
     * notifyForDescendants is false, so a change notified only on a descendant item URI does not
     * trigger a query.
     */
    public void startObserving() {
        if (observerThread == null) {
            initComponents();
        }
        contentResolver.registerContentObserver(
                Media.INTERNAL_CONTENT_URI, false, internalObserver);
        contentResolver.registerContentObserver(
                Media.EXTERNAL_CONTENT_URI, false, externalObserver);
    }

    /**
     * Unregisters both observers before quitting the thread. A second call unregisters again and
     * skips the quit, because observerThread is already null.
     */
    public void stopObserving() {
        contentResolver.unregisterContentObserver(internalObserver);
        contentResolver.unregisterContentObserver(externalObserver);
        if (observerThread != null) {
            observerThread.quit();
            observerThread = null;
        }
    }

    /**
     * 媒体内容观察者
     */
    private class MediaObserver extends ContentObserver {
        private Uri mContentUri;

        public MediaObserver(Uri contentUri, Handler handler) {
            super(handler);
            this.mContentUri = contentUri;
            Logger.logWarn("ScreenShotListenHelper mContentUri:" + mContentUri);

        }

        /**
         * Nothing here deduplicates, so several notifications for one image can each lead to
         * onScreenshot.
         */
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Logger.logWarn("ScreenShotListenHelper selfChange:" + selfChange);

            queryLatestImage(mContentUri);
        }

    }

    /**
     * 查询最新的图片
     */
    private void queryLatestImage(Uri uri) {
        // Reads only the newest row, by DATE_MODIFIED, from the given table and passes its path
        // and time to notifyIfScreenshot. A null cursor, an empty table or any exception ends the
        // check without notifying, and the cursor is always closed.
        Cursor cursor = null;
        try {
            // 按修改日期排序，获取最新的图片
            String sortOrder = Media.DATE_MODIFIED + " desc limit 1";
            // Before R the limit clause rides on the sort order; from R on it goes in the query
            // arguments. Either way at most the single newest row by DATE_MODIFIED comes back.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                Bundle queryArgs = new Bundle();
                queryArgs.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        new String[]{Media.DATE_MODIFIED});
                queryArgs.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION,
                        ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
                queryArgs.putInt(ContentResolver.QUERY_ARG_LIMIT, 1);
                cursor = contentResolver.query(uri, PROJECTION, queryArgs, null);
            } else {
                cursor = contentResolver.query(uri, PROJECTION, null, null, sortOrder);
            }

            if (cursor == null) {
                return;
            }

            // An empty table ends the check without notifying.
            if (!cursor.moveToFirst()) {
                return;
            }

            // DATA is the file path matched against the keywords; DATE_TAKEN is in milliseconds
            // since the epoch, so it is compared directly with currentTimeMillis.
            int dataIndex = cursor.getColumnIndex(Media.DATA);
            int dateIndex = cursor.getColumnIndex(Media.DATE_TAKEN);

            String data = cursor.getString(dataIndex);
            long dateTaken = cursor.getLong(dateIndex);
            Logger.logWarn("ScreenShotListenHelper data:" + data + ",dateTaken:" + dateTaken);
            // 检查是否是截屏
            notifyIfScreenshot(data, dateTaken);

        } catch (Exception e) {
            Logger.logWarn("ScreenShotListenHelper query failed:" + e);
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * 如果是截屏，通知监听者
     */
    private void notifyIfScreenshot(String path, long dateTaken) {
        // 路径不像截屏时，以 100ms 为步长最多等待约 600ms
        long maxTime = 0;
        // path is fixed within this call, so a non-matching path waits six rounds of 100 ms
        // (maxTime 0 through 500), about 600 ms, before failing the check below. A matching path
        // skips the wait.
        while (!isScreenshotPath(path) && maxTime <= 500) {
            Logger.logWarn("ScreenShotListenHelper wait");

            maxTime += 100;
            try {
                Thread.sleep(100);
            } catch (Exception e) {
            }
        }

        // Example: an image taken 8 s ago passes; one taken 12 s ago counts as old and is ignored.
        if (isScreenshotPath(path) && System.currentTimeMillis() - dateTaken <= NEW_IMAGE_MAX_AGE_MS) {
            if (listener != null) {

                listener.onScreenshot();
            }
        }
    }

    /**
     * 判断路径是否是截屏路径
     */
    private boolean isScreenshotPath(String path) {
        // Matching is a case-insensitive substring search over the whole path, so a directory name
        // such as Screenshots also matches.
        if (path == null) {
            return false;
        }

        String lowerPath = path.toLowerCase();
        for (String keyword : SCREENSHOT_KEYWORDS) {
            if (lowerPath.contains(keyword)) {
                return true;
            }
        }
        return false;
    }
}
