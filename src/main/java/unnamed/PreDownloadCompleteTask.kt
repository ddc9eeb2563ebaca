/*
 * Verifies a finished pre-download on PreDownloadManager's handler, then moves the manager on to
 * its next download. It reads the shared downloadToken and replaces the app's entry in
 * preDownloadResults with a failed or downloaded result. It then posts the whole result collection
 * to the LiveData and reports the outcome. In every branch, the token is cleared and start2 is
 * called last with the owner's listener.
 */
package unnamed

import com.tencent.mna.lib.utils.encypt.MD5
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mocmna.mvp.accelerate.oversea.ApkInstaller
import com.tencent.mocmna.predownload.result.PreDownloadResult
import com.tencent.mocmna.predownload.result.PreDownloadStates

/**
 * Runs after a download succeeds and checks that the token is still present and the file's MD5
 * matches. A failed check sets the failed state and reports -1 or -2.
 */
internal class PreDownloadCompleteTask(private val owner: PreDownloadProgressListener) : Runnable {
    override fun run() {
        val downloadToken = PreDownloadManager.downloadToken
        if (null == downloadToken) {
            PreDownloadManager.preDownloadResults.replace(
                PreDownloadResult(
                    owner.appInfo,
                    (PreDownloadStates.getFailedState()),
                    "downloadToken is null"
                )
            )
            PreDownloadManager.preDownloadResultsLiveData.postValue(PreDownloadManager.preDownloadResults)
            MnaReportHelper.reportRightInfo(
                getPvInfo(owner.appInfo.appId).pvId,
                getPvInfo(owner.appInfo.appId).pvType,
                "-1",
                "downloadToken is null"
            )
        } else if (!owner.appInfo.packageMd5.equals(
                    MD5.getFileMD5(downloadToken.downloadFile),true)) {
            // Reached when the file's MD5 differs from appInfo.packageMd5; the comparison ignores
            // case.
            PreDownloadManager.preDownloadResults.replace(
                PreDownloadResult(
                    owner.appInfo,
                    (PreDownloadStates.getFailedState()),
                    "md5 incorrect"
                )
            )
            PreDownloadManager.preDownloadResultsLiveData.postValue(PreDownloadManager.preDownloadResults)
            MnaReportHelper.reportRightInfo(
                getPvInfo(owner.appInfo.appId).pvId,
                getPvInfo(owner.appInfo.appId).pvType,
                "-2",
                "md5 incorrect"
            )
        } else {
            // On a match, the result carries the file's absolute path as its message.
            PreDownloadManager.preDownloadResults.replace(
                PreDownloadResult(
                    owner.appInfo,
                    (PreDownloadStates.getDownloadedState()),
                    downloadToken.downloadFile.absolutePath
                )
            )
            PreDownloadManager.preDownloadResultsLiveData.postValue(PreDownloadManager.preDownloadResults)

            // A non-zip file is posted as pending and reported with code 0. A zip file goes to
            // handleDownloadResult instead, with no report here.
            if (!ApkInstaller.isZipFile(downloadToken.downloadFile)) {
                PreDownloadManager.pendingAppInfoLiveData.postValue(owner.appInfo)
                MnaReportHelper.reportRightInfo(
                    getPvInfo(owner.appInfo.appId).pvId,
                    getPvInfo(owner.appInfo.appId).pvType,
                    "0",
                    ""
                )
            } else {
                PreDownloadManager.handleDownloadResult(downloadToken, owner.appInfo)
            }
        }
        // The token is cleared before start2, so the watch and report tasks, which act only on a
        // non-null token, skip this finished download.
        PreDownloadManager.downloadToken = null
        PreDownloadManager.start2(owner.listener)
    }
}
