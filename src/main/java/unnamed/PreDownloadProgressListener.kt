/*
 * Tracks one app's pre-download for PreDownloadManager. Progress and pauses are written as results
 * keyed by appInfo and posted to the LiveData, while success and failure hand control back to the
 * manager. On success it queues a PreDownloadCompleteTask on the manager's handler. On failure it
 * records a paused state, clears the token and calls start2.
 */
package unnamed

import com.tencent.mna.report.MnaReportHelper
import com.tencent.mocmna.predownload.appinfo.AppInfo
import com.tencent.mocmna.predownload.result.PreDownloadResult
import com.tencent.mocmna.predownload.result.PreDownloadState
import com.tencent.mocmna.predownload.result.PreDownloadStates
import unnamed.DownloadService.DownloadListener

// 两个功能：1. 回调，2. 用于在记录
class PreDownloadProgressListener(
    internal val appInfo: AppInfo,
    private val startPct: Int,
    internal val listener: DownloadListener?
) : DownloadListenerAdapter() {
    /**
     * Starts at startPct, so a resumed download does not re-report percentages it has already
     * passed.
     */
    var lastPct: Int = startPct

    override fun onDownloadProgress(total: Long, curr: Long) {
        super.onDownloadProgress(total, curr)
        // This is an integer percent: for example, curr 512 of total 2048 gives 25. Only a rise
        // above lastPct goes any further.
        val newPct = ((curr * 100) / total).toInt()
        if (newPct <= lastPct) {
            return
        }
        // Only when lastPct is still 0, on the first rise from a fresh start, is the initial
        // report sent and the app id and total size stored for PreDownloadReportTask.
        if (lastPct == 0) {
            MnaReportHelper.reportRightInfo(
                getPvInfo(appInfo.appId).pvId,
                getPvInfo(appInfo.appId).pvType,
                "0",
                "size_$total,speed_,pct_$newPct"
            )
            PreDownloadManager.progressAppId = appInfo.appId
            PreDownloadManager.progressTotalBytes = total
        }
        lastPct = newPct
        PreDownloadManager.lastPercent = lastPct
        PreDownloadManager.preDownloadResults.replace(
            PreDownloadResult(
                appInfo,
                (PreDownloadState(PreDownloadStates.STATE_DOWNLOADING, lastPct)),
                ""
            )
        )
        PreDownloadManager.preDownloadResultsLiveData.postValue(PreDownloadManager.preDownloadResults)
    }

    override fun onDownloadPaused() {
        super.onDownloadPaused()
        PreDownloadManager.preDownloadResults.replace(
            PreDownloadResult(
                appInfo,
                (PreDownloadState(PreDownloadStates.STATE_PAUSED, lastPct)),
                ""
            )
        )
        PreDownloadManager.preDownloadResultsLiveData.postValue(PreDownloadManager.preDownloadResults)
    }

    override fun onDownloadSuccess() {
        super.onDownloadSuccess()
        PreDownloadManager.handler.post(PreDownloadCompleteTask(this@PreDownloadProgressListener))
    }

    override fun onDownloadFailure() {
        super.onDownloadFailure()
        onDownloadPaused()
        PreDownloadManager.downloadToken = null
        PreDownloadManager.start2(listener)
    }
}
