package unnamed

/**
 * A DownloadService listener whose events go to open hooks that do nothing by default; subclasses
 * override the hooks (or the events themselves, calling super).
 */
open class DownloadListenerAdapter : DownloadService.DownloadListener {
    override fun onStartOrResume() = onStartDownload()

    override fun onProgress(totalBytes: Long, currentBytes: Long) = onDownloadProgress(totalBytes, currentBytes)

    override fun onPause() = onDownloadPaused()

    override fun onComplete() = onDownloadSuccess()

    override fun onCancel() = onCancelDownload()

    override fun onError() = onDownloadFailure()

    open fun onStartDownload() {}

    open fun onDownloadProgress(total: Long, curr: Long) {}

    open fun onDownloadPaused() {}

    open fun onDownloadSuccess() {}

    open fun onCancelDownload() {}

    open fun onDownloadFailure() {}
}
