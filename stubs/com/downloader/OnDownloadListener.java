// Stand-in for PRDownloader's com.downloader.OnDownloadListener (not the library's code): written from the app's callers.
// Called on the main thread when a download ends.
package com.downloader;

public interface OnDownloadListener {

    void onDownloadComplete();

    void onError(Error error);
}
