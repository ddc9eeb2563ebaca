// Stand-in for PRDownloader's com.downloader.PRDownloader (not the library's code): written from
// the app's callers. Downloads really run over HTTP (HttpURLConnection) on background threads, into
// "<file>.temp" beside the target file, with pause/resume (HTTP Range from the partial file) and
// cancel; listeners are called on the main thread.
package com.downloader;

import android.content.Context;

import com.downloader.internal.DownloadRequestQueue;
import com.downloader.request.DownloadRequestBuilder;

public final class PRDownloader {

    private static volatile Context context;
    private static volatile PRDownloaderConfig config = PRDownloaderConfig.newBuilder().build();

    private PRDownloader() {
    }

    public static void initialize(Context context) {
        initialize(context, PRDownloaderConfig.newBuilder().build());
    }

    public static void initialize(Context context, PRDownloaderConfig config) {
        PRDownloader.context = context == null ? null : context.getApplicationContext();
        PRDownloader.config = config == null ? PRDownloaderConfig.newBuilder().build() : config;
        DownloadRequestQueue.getInstance();
    }

    public static PRDownloaderConfig getConfig() {
        return config;
    }

    public static DownloadRequestBuilder download(String url, String dirPath, String fileName) {
        return new DownloadRequestBuilder(url, dirPath, fileName);
    }

    public static void pause(int downloadId) {
        DownloadRequestQueue.getInstance().pause(downloadId);
    }

    public static void resume(int downloadId) {
        DownloadRequestQueue.getInstance().resume(downloadId);
    }

    public static void cancel(int downloadId) {
        DownloadRequestQueue.getInstance().cancel(downloadId);
    }

    public static void cancelAll() {
        DownloadRequestQueue.getInstance().cancelAll();
    }

    public static Status getStatus(int downloadId) {
        return DownloadRequestQueue.getInstance().getStatus(downloadId);
    }
}
