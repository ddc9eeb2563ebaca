// Stand-in for PRDownloader's com.downloader.OnStartOrResumeListener (not the library's code): written from the app's callers.
// A listener of the stand-in downloader (see PRDownloader).
package com.downloader;

public interface OnStartOrResumeListener {

    void onStartOrResume();
}
