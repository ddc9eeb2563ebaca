/*
 * Fans each download event out to every listener in the order they were added. Listeners live in a
 * CopyOnWriteArrayList, so each loop walks a snapshot and a listener added during dispatch gets
 * only later events. The nested factory builds new instances.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

class DownloadListenerRegistryImpl :DownloadListenerRegistry{
    /**
     * Duplicates are not filtered, so a listener added twice is called twice per event.
     */
    private val listeners: MutableList<DownloadService.DownloadListener> = CopyOnWriteArrayList()

    override fun addDownloadListener(downloadListener: DownloadService.DownloadListener) {
        Logger.logWarn(
            "[DownloadListenerManager] addDownloadListener($downloadListener)"
        )
        listeners.add(downloadListener)
    }

    override fun onStartOrResume() {
        for (listener in listeners) {
            listener.onStartOrResume()
        }
    }

    override fun onProgress(total: Long, cur: Long) {
        for (listener in listeners) {
            listener.onProgress(total, cur)
        }
    }

    override fun onPause() {
        for (listener in listeners) {
            listener.onPause()
        }
    }

    override fun onComplete() {
        for (listener in listeners) {
            listener.onComplete()
        }
    }

    override fun onCancel() {
        for (listener in listeners) {
            listener.onCancel()
        }
    }

    override fun onError() {
        for (listener in listeners) {
            listener.onError()
        }
    }
    /**
     * createRegistry hands out the interface type, while newRegistry returns the concrete class
     * for callers that need it.
     */
    class RegistryImplFactory:DownloadListenerRegistry.RegistryFactory{
        override fun createRegistry(): DownloadListenerRegistry {
            return newRegistry()
        }
        fun newRegistry():DownloadListenerRegistryImpl{
            return DownloadListenerRegistryImpl()
        }
    }

}
