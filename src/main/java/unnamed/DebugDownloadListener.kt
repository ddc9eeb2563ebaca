/*
 * Logs download lifecycle events. Each override first calls the adapter's own handler, then writes
 * a warning tagged with the class name.
 */
package unnamed

class DebugDownloadListener : DownloadListenerAdapter() {
    var progressCount = 0
    override fun onStartDownload() {
        super.onStartDownload()
        Logger.logWarn("[DebugDownloadListener] onStartDownloadOrRestartDownload")
    }

    override fun onDownloadProgress(total: Long, curr: Long) {
        super.onDownloadProgress(total, curr)
        // progressCount is never reset, so it counts over the listener's whole lifetime and only
        // every thousandth progress callback is logged.
        progressCount++
        if (progressCount % 1000 == 0) {
            Logger.logWarn("[DebugDownloadListener] onDownloadProgress")
        }
    }

    override fun onDownloadPaused() {
        super.onDownloadPaused()
        Logger.logWarn("[DebugDownloadListener] onPauseDownload")
    }

    override fun onDownloadSuccess() {
        super.onDownloadSuccess()
        Logger.logWarn("[DebugDownloadListener] onDownloadSuccess")
    }

    override fun onCancelDownload() {
        super.onCancelDownload()
        Logger.logWarn("[DebugDownloadListener] onCancelDownload")
    }

    override fun onDownloadFailure() {
        super.onDownloadFailure()
        Logger.logWarn("[DebugDownloadListener] onDownloadFailure")
    }
}
