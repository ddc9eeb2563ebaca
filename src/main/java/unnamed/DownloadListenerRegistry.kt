package unnamed

/**
 * Fans every DownloadListener event out to listeners added through addDownloadListener.
 */
interface DownloadListenerRegistry :DownloadService.DownloadListener {
    fun addDownloadListener( downloadListener: DownloadService.DownloadListener)
    fun interface RegistryFactory{
        fun createRegistry():DownloadListenerRegistry
    }
}
