// Stand-in for PRDownloader's com.downloader.OnCancelListener (not the library's code): written from the app's callers.
// A listener of the stand-in downloader (see PRDownloader).
package com.downloader;

public interface OnCancelListener {

    void onCancel();
}
