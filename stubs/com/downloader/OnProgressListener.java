// Stand-in for PRDownloader's com.downloader.OnProgressListener (not the library's code): written from the app's callers.
// Called on the main thread as bytes arrive.
package com.downloader;

public interface OnProgressListener {

    void onProgress(Progress progress);
}
