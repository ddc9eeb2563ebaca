/*
 * Passes an existing file to PreDownloadManager.handleDownloadResult, wrapped in a DownloadToken
 * with -1 as its first argument, so it can run as a Runnable.
 */
package unnamed

import com.tencent.mocmna.predownload.appinfo.AppInfo
import unnamed.DownloadService.DownloadToken
import java.io.File

internal class PreDownloadStartTask(
    private val file: File,
    private val appInfo: AppInfo
) : Runnable {
    override fun run() {
        PreDownloadManager.handleDownloadResult(
            DownloadToken(
                -1,
                file
            ),
            appInfo
        )
    }
}
