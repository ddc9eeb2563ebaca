package unnamed

class DebugDownloadListenerManager : DownloadListenerAdapter() {
    var progressCount = 0
    override fun onStartDownload() {
        super.onStartDownload()
        Logger.logWarn("[DebugDownloadListenerManager] onStartDownloadOrRestartDownload")
    }

    override fun onDownloadProgress(total: Long, curr: Long) {
        super.onDownloadProgress(total, curr)
        // Logs once per 1000 progress callbacks. The count is per instance and never resets
        // between downloads.
        progressCount++
        if (progressCount % 1000 == 0) {
            Logger.logWarn("[DebugDownloadListenerManager] onDownloadProgress")
        }
    }

    override fun onDownloadPaused() {
        super.onDownloadPaused()
        Logger.logWarn("[DebugDownloadListenerManager] onPauseDownload")
    }

    override fun onDownloadSuccess() {
        super.onDownloadSuccess()
        Logger.logWarn("[DebugDownloadListenerManager] onDownloadSuccess")
    }

    override fun onCancelDownload() {
        super.onCancelDownload()
        Logger.logWarn("[DebugDownloadListenerManager] onCancelDownload")
    }

    override fun onDownloadFailure() {
        super.onDownloadFailure()
        Logger.logWarn("[DebugDownloadListenerManager] onDownloadFailure")
    }
}
