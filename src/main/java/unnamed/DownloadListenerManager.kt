/*
 * Delegates registration to the given registry, by default a new DownloadListenerRegistryImpl, and
 * adds a DebugDownloadListener when built. The Factory returns a fresh manager on each call.
 */
package unnamed

/**
 * 用于调用所有已注册的载服务监听器的方法。
 */
class DownloadListenerManager(
    registry: DownloadListenerRegistry = DownloadListenerRegistryImpl()
) : DownloadListenerRegistry by registry
{
    init {
        addDownloadListener(DebugDownloadListener())
    }

    class Factory : DownloadListenerRegistry.RegistryFactory {
        override fun createRegistry(): DownloadListenerRegistry = newInstance()

        fun newInstance(): DownloadListenerManager = DownloadListenerManager()
    }
}
