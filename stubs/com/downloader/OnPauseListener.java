// Stand-in for PRDownloader's com.downloader.OnPauseListener (not the library's code): written from the app's callers.
// A listener of the stand-in downloader (see PRDownloader).
package com.downloader;

public interface OnPauseListener {

    void onPause();
}
