/*
 * Every 10 seconds on PreDownloadManager's handler, stops the running pre-download when the device
 * is off Wi-Fi or the predicate returns false. A null predicate lets the download continue.
 */
package unnamed

import com.tencent.mna.utils.network.NetworkUtil

class PreDownloadWatchTask : Runnable {
    override fun run() {
        Logger.logWarn("[PreDownloader] preDownloadWatch")
        if (PreDownloadManager.downloadToken != null) {
            if (NetworkUtil.isWifiNet(PreDownloadManager.appContext)) {
                if (PreDownloadManager.preDownloadPredicate?.invoke() == false) {
                    PreDownloadManager.stopPreDownload2()
                }
            } else {
                // not Wi-Fi available, stop download
                PreDownloadManager.stopPreDownload2()
            }
        }
        PreDownloadManager.handler.postDelayed(this, 10000)
    }
}
