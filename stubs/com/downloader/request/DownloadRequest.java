// Stand-in for PRDownloader's com.downloader.request.DownloadRequest (not the library's code):
// written from the app's callers. The listener fields keep the names that the app sets by
// reflection (onDownloadListener); events read the fields when they are delivered.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;
import com.downloader.Status;
import com.downloader.internal.DownloadRequestQueue;

import java.io.File;
import java.util.Collections;
import java.util.Map;

public class DownloadRequest {

    private static Handler mainHandler;

    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Map<String, String> headers;
    private final Object tag;
    private int downloadId;
    private volatile Status status = Status.UNKNOWN;
    private volatile long downloadedBytes;
    private volatile long totalBytes = -1;

    private OnDownloadListener onDownloadListener;
    private OnStartOrResumeListener onStartOrResumeListener;
    private OnPauseListener onPauseListener;
    private OnCancelListener onCancelListener;
    private OnProgressListener onProgressListener;

    DownloadRequest(DownloadRequestBuilder builder) {
        this.url = builder.url;
        this.dirPath = builder.dirPath;
        this.fileName = builder.fileName;
        this.headers = Collections.unmodifiableMap(builder.headers);
        this.tag = builder.tag;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.onStartOrResumeListener = listener;
        return this;
    }

    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        this.onPauseListener = listener;
        return this;
    }

    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        this.onCancelListener = listener;
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.onProgressListener = listener;
        return this;
    }

    /** Queues the download and returns its id (the same for the same url, folder and file name). */
    public int start(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
        this.downloadId = idOf(url, dirPath, fileName);
        DownloadRequestQueue.getInstance().addRequest(this);
        return downloadId;
    }

    public static int idOf(String url, String dirPath, String fileName) {
        return (url + File.separator + dirPath + File.separator + fileName).hashCode() & 0x7fffffff;
    }

    public String getUrl() {
        return url;
    }

    public String getDirPath() {
        return dirPath;
    }

    public String getFileName() {
        return fileName;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Object getTag() {
        return tag;
    }

    public int getDownloadId() {
        return downloadId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public void setProgress(long downloadedBytes, long totalBytes) {
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
    }

    public File getTargetFile() {
        return new File(dirPath, fileName);
    }

    public File getTempFile() {
        return new File(dirPath, fileName + ".temp");
    }

    // ---- events, delivered on the main thread ----

    public void deliverStartOrResume() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onStartOrResumeListener != null) {
                    onStartOrResumeListener.onStartOrResume();
                }
            }
        });
    }

    public void deliverProgress(final long current, final long total) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onProgressListener != null) {
                    onProgressListener.onProgress(new Progress(current, total));
                }
            }
        });
    }

    public void deliverPause() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onPauseListener != null) {
                    onPauseListener.onPause();
                }
            }
        });
    }

    public void deliverCancel() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onCancelListener != null) {
                    onCancelListener.onCancel();
                }
            }
        });
    }

    public void deliverComplete() {
        post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onDownloadComplete();
                }
            }
        });
    }

    public void deliverError(final Error error) {
        post(new Runnable() {
            @Override
            public void run() {
                if (onDownloadListener != null) {
                    onDownloadListener.onError(error);
                }
            }
        });
    }

    private static synchronized void post(Runnable runnable) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(runnable);
    }

    @Override
    public String toString() {
        return "DownloadRequest{id=" + downloadId + ", url=" + url + ", file=" + getTargetFile() + ", status=" + status + '}';
    }
}
