/*
 * Wraps the PRDownloader library behind static start, pause, resume, cancel and status calls, and
 * reports download lifecycle events. initialize must run first: it stores the application context,
 * resolves the app's external Downloads directory and enables the library's database.
 * startDownload builds a request whose listeners log, forward to the caller's DownloadListener and
 * report, then records the token and listener in a shared map. restartDownload checks that map
 * and, when the caller passes a different listener, rewires the library's live request through
 * reflection before resuming.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;
import android.support.annotation.NonNull;

import com.downloader.PRDownloader;
import com.downloader.PRDownloaderConfig;
import com.downloader.Status;
import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequest;
import com.tencent.mna.lib.utils.CollectionCompat;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.device.DeviceUtils;
import com.tencent.mocmna.mvp.accelerate.oversea.ReportParams;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

public final class DownloadService {

    /**
     * Integer states that getDownloadStatus folds the library's Status values into.
     */
    public interface DownloadState {

        int STATE_IDLE = 0;
        int STATE_ACTIVE = 1;
        int STATE_PAUSED = 2;
        int STATE_DONE = 3;

    }

    public interface DownloadListener {

        void onStartOrResume();

        void onProgress(long totalBytes, long currentBytes);

        void onPause();

        void onComplete();

        void onCancel();

        void onError();

    }

    /**
     * Handle returned by startDownload. downloadId is the library's request id used by pause,
     * resume, cancel and status. equals and hashCode are not overridden, so map lookups by token
     * match only the same instance.
     */
    public static class DownloadToken {

        public final int downloadId;
        public File downloadFile;

        public DownloadToken(int downloadId, File downloadFile) {
            this.downloadId = downloadId;
            this.downloadFile = downloadFile;
        }

        public DownloadToken(int downloadId, String path) {
            this.downloadId = downloadId;
            this.downloadFile = new File(path);
        }

        @Override
        public String toString() {
            return "DownloadToken{" +
                    "downloadId=" + downloadId +
                    ", downloadFile=" + downloadFile +
                    '}';
        }
    }

    public static class DownloadException extends Exception {

        public DownloadException(String msg) {
            super(msg);
        }

    }

    /**
     * Set by initialize. startDownload throws IllegalStateException while this is null.
     */
    private static Context appContext;
    /**
     * Stays null if external storage is unavailable during initialize; ensureDownloadDir tries to
     * resolve it again on each start.
     */
    private static File downloadDir;

    public static void initialize(@NonNull Context context) {
        appContext = context.getApplicationContext();
        downloadDir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);

        PRDownloaderConfig config = new PRDownloaderConfig.Builder()
                .setDatabaseEnabled(true)
                .build();
        PRDownloader.initialize(appContext, config);
    }

    /**
     * Links each started token to the listener given at start. Entries are added by startDownload
     * and removed only by restartDownload when rewiring fails.
     */
    private static Map<DownloadToken, DownloadListener> downloadTokenMap = CollectionCompat.createMap();

    public static DownloadToken startDownload(@NonNull String downloadUrl, @NonNull String localFileName,
                                              @NonNull DownloadListener downloadListener, String selectedAppID)
            throws DownloadException {
        // The begin_download report is sent before the initialization and directory checks, so it
        // goes out even when the call then throws.
        String reportExtra = new ReportParams(downloadUrl, DeviceUtils.getExternalStorageSizeByte(), null).toString();
        Logger.logWarn("reportExtra: " + reportExtra);
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "begin_download", "1", "-1000",selectedAppID, "-1000", "-1000",reportExtra);
        Logger.logWarn("[DownloadService] download for " + downloadUrl + " into " + localFileName);
        if (null == appContext) {
            throw new IllegalStateException("DownloadService is not initialized yet");
        }
        if (!ensureDownloadDir()) {
            throw new DownloadException("Download directory is not available");
        }
        File downloadFile = new File(downloadDir, localFileName);
        // start returns the library's id for the request. The progress listener only forwards. The
        // other listeners log and report, with the URL as tag and selectedAppID as extra.
        int downloadId = PRDownloader
                .download(downloadUrl, downloadDir.getAbsolutePath(), localFileName)
                .build()
                .setOnStartOrResumeListener(new ReportingStartListener(downloadUrl, downloadListener, selectedAppID))
                .setOnPauseListener(new ReportingPauseListener(downloadUrl, downloadListener, selectedAppID))
                .setOnCancelListener(new ReportingCancelListener(downloadUrl, downloadListener, selectedAppID))
                .setOnProgressListener(new ProgressForwarder(downloadListener))
                .start(new ReportingDownloadListener(downloadUrl, downloadListener, selectedAppID));
        DownloadToken token = new DownloadToken(downloadId, downloadFile);
        downloadTokenMap.put(token, downloadListener);
        return token;
    }

    public static void pauseDownload(@NonNull DownloadToken downloadToken) {
        Logger.logWarn("[DownloadService] pauseDownload for " + downloadToken.downloadId);
        PRDownloader.pause(downloadToken.downloadId);
    }

    public static boolean restartDownload(@NonNull DownloadToken downloadToken, @NonNull DownloadListener downloadListener) {
        Logger.logWarn("[DownloadService] restartDownload for " + downloadToken.downloadId);
        // If the same listener instance is passed, the download resumes directly. A missing entry
        // or a new listener, for example one from a recreated screen, forces the live request to
        // be rewired first.
        DownloadListener localListener = downloadTokenMap.get(downloadToken);
        if (localListener == null ||
                (!(downloadListener == localListener))) {
            Logger.logWarn("[DownloadService] create DownloadListener on restart");
            boolean restoreRet = restoreListenersOnRestart(downloadToken.downloadId, downloadListener);
            if (!restoreRet) {
                // When rewiring fails, the entry is dropped and false is returned without
                // resuming.
                downloadTokenMap.remove(downloadToken);
                return restoreRet;
            }
        }
        Logger.logWarn("[DownloadService] resume download(" + downloadToken.downloadId + ")");
        PRDownloader.resume(downloadToken.downloadId);
        return true;
    }

    public static void cancelDownload(@NonNull DownloadToken downloadToken) {
        Logger.logWarn("[DownloadService] cancelDownload for " + downloadToken.downloadId);
        PRDownloader.cancel(downloadToken.downloadId);
    }

    /**
     * QUEUED and RUNNING map to ACTIVE, PAUSED to PAUSED and COMPLETED to DONE. CANCELLED, UNKNOWN
     * and any other status map to IDLE.
     */
    public static int getDownloadStatus(@NonNull DownloadToken downloadToken) {
        Status status = PRDownloader.getStatus(downloadToken.downloadId);
        switch (status) {
            case QUEUED:
                return DownloadState.STATE_ACTIVE;
            case RUNNING:
                return DownloadState.STATE_ACTIVE;
            case PAUSED:
                return DownloadState.STATE_PAUSED;
            case COMPLETED:
                return DownloadState.STATE_DONE;
            case CANCELLED:
                return DownloadState.STATE_IDLE;
            case UNKNOWN:
                return DownloadState.STATE_IDLE;
            default:
                return DownloadState.STATE_IDLE;
        }
    }

    /**
     * Returns false when the directory still cannot be resolved or mkdirs fails. An existing
     * directory returns true without touching it.
     */
    private static boolean ensureDownloadDir() {
        if (downloadDir == null) {
            downloadDir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        }
        if (downloadDir == null) {
            return false;
        }
        if (!downloadDir.exists()) {
            return downloadDir.mkdirs();
        }
        return true;
    }

    // 通过反射替换下载库内部请求的监听器
    private static boolean restoreListenersOnRestart(int downloadId, DownloadListener downloadListener) {
        // Reads the queue's private currentRequestMap, keyed by download id. It returns false when
        // that field cannot be resolved, no live request has the id, or any reflective step
        // throws. The completion listener is written straight into the request's private
        // onDownloadListener field, while the other listeners use the public setters. The
        // replacement listeners log and forward but send no reports.
        DownloadRequestQueue requestQueue = DownloadRequestQueue.getInstance();
        Field field = getCurrentRequestMapField();
        if (field == null) {
            return false;
        }
        try {
            Map<Integer, DownloadRequest> currentRequestMap = (Map<Integer, DownloadRequest>) field.get(requestQueue);
            DownloadRequest request = currentRequestMap.get(downloadId);
            if (null == request) {
                Logger.logError("[DownloadService] hack4SetDownloadListenerOnRestart failed for null == request");
                return false;
            }
            getOnDownloadListenerField().set(request, new RestartDownloadListener(request, downloadListener));
            request.setOnStartOrResumeListener(new StartListener(request, downloadListener));
            request.setOnProgressListener(new ProgressListener(downloadListener));
            request.setOnPauseListener(new PauseListener(request, downloadListener));
            request.setOnCancelListener(new RequestCancelListener(request, downloadListener));
            Logger.logError("[DownloadService] hack4SetDownloadListenerOnRestart success");
            return true;
        } catch (Exception e) {
            Logger.logError("[DownloadService] hack4SetDownloadListenerOnRestart failed for: " + e);
        }
        return false;
    }

    /**
     * Reflective handles resolved lazily and cached. A failed lookup leaves the handle null, so it
     * is tried again on the next call.
     */
    private static Field currentRequestMapField;
    private static Field onDownloadListenerField;

    private static Field getCurrentRequestMapField() {
        if (currentRequestMapField == null) {
            try {
                currentRequestMapField = DownloadRequestQueue.class.getDeclaredField("currentRequestMap");
                currentRequestMapField.setAccessible(true);
            } catch (Exception e) {
                Logger.logError("[DownloadService] getCurrentRequestMapField failed for: " + e);
            }
        }
        return currentRequestMapField;
    }

    private static Field getOnDownloadListenerField() {
        if (onDownloadListenerField == null) {
            try {
                onDownloadListenerField = DownloadRequest.class.getDeclaredField("onDownloadListener");
                onDownloadListenerField.setAccessible(true);
            } catch (Exception e) {
                Logger.logError("[DownloadService] getOnDownloadListenerField failed for: " + e);
            }
        }
        return onDownloadListenerField;
    }

}
