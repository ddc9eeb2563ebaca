package unnamed

/**
 * Fans every DownloadListener event out to listeners added through addDownloadListener2.
 */
interface DownloadListenerRegistry :DownloadService.DownloadListener {
    fun addDownloadListener2( downloadListener: DownloadService.DownloadListener)
    fun interface RegistryFactory{
        fun createRegistry():DownloadListenerRegistry
    }
}
