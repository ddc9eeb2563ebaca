// Stand-in for PRDownloader's com.downloader.Status (not the library's code): written from the app's callers.
// States of a download.
package com.downloader;

public enum Status {
    QUEUED,
    RUNNING,
    PAUSED,
    COMPLETED,
    CANCELLED,
    FAILED,
    UNKNOWN
}
