package unnamed

import com.tencent.mocmna.predownload.appinfo.AppInfoProviderQueue

/**
 * A new queue is built on every invocation; nothing is cached here.
 */
internal object PreDownloadInfoSupplier : () -> AppInfoProviderQueue {
    override fun invoke(): AppInfoProviderQueue {
        return PreDownloadManager.createAppInfoProviderQueue()
    }
}
