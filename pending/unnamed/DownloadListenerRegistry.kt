package unnamed

/**
 * Fans every DownloadListener event out to listeners added through addDownloadListener2.
 */
interface DownloadListenerRegistry :Downloader.DownloadListener {
    fun addDownloadListener2( downloadListener: Downloader.DownloadListener)
    fun interface RegistryFactory{
        fun createRegistry():DownloadListenerRegistry
    }
}
