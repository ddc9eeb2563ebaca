package unnamed

import com.tencent.mocmna.predownload.appinfo.AppInfoProviderQueue

/**
 * Hands back PreDownloadManager's one AppInfoProviderQueue; no new queue is built here.
 */
internal object PreDownloadInfoSupplier : () -> AppInfoProviderQueue {
    override fun invoke(): AppInfoProviderQueue {
        return PreDownloadManager.getAppInfoProviderQueue()
    }
}
