/*
 * A task that reschedules itself on PreDownloadManager's handler. Each run asks the manager for
 * app infos, reports progress for an active download, then posts itself again.
 */
package unnamed

import com.tencent.mna.ext.Config
import com.tencent.mna.report.MnaReportHelper

class PreDownloadReportTask : Runnable {
    override fun run() {
        PreDownloadManager.provideAppInfos2()
        val downloadToken = PreDownloadManager.downloadToken
        if (downloadToken != null) {
            val status = DownloadService.getDownloadStatus(downloadToken)
            // Progress is reported only while the download is active, using the size and percent
            // that the progress listener stored.
            if (DownloadService.DownloadState.STATE_ACTIVE == status) {
                val key = PreDownloadManager.progressAppId
                val size = PreDownloadManager.progressTotalBytes
                val pct = PreDownloadManager.lastPercent
                // The report is skipped if any of the three shared values is null.
                if (key != null && size != null && pct != null) {
                    MnaReportHelper.reportRightInfo(
                        getPvInfo(key).pvId,
                        getPvInfo(key).pvType,
                        "0",
                        "size_$size,speed_,pct_$pct"
                    )
                }
            }
        }
        // The config value defaults to 60 minutes; for example, 60 gives a delay of 3,600,000 ms.
        val intervalMins = Config.readConfig("preDownloadGetAppInfosIntervalMins", 60)
        Logger.logWarn("[PreDownloader] preDownloadGetAppInfosIntervalMins: $intervalMins")
        PreDownloadManager.handler.postDelayed(this, intervalMins * 60 * 1000L)
    }
}
