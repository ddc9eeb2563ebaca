/*
 * Pairs an app with its pre-download state and an extra string, and serves as the element type of
 * the cached result sets, where equality by app alone keeps at most one result per app.
 */
package com.tencent.mocmna.predownload.result

import android.support.annotation.Keep
import com.tencent.mocmna.predownload.appinfo.AppInfo
import java.io.File

@Keep
data class PreDownloadResult(val appInfo: AppInfo,
                             val preDownloadState: PreDownloadState,
                             val extra: String = "") {
    fun isValid(): Boolean {
        return appInfo.isValid && preDownloadState.isValid()
    }

    fun maybePreDownloadPending(): Boolean {
        // True for every state except downloading, including failed and init.
        return PreDownloadStates.STATE_DOWNLOADING != preDownloadState.state
    }

    fun isPreDownloaded(): Boolean {
        // The state must equal the downloaded (4, 100) or prepared (6, 0) preset by data-class
        // equality, and extra must be the path of an existing file.
        return (PreDownloadStates.getDownloadedState() == preDownloadState
            || PreDownloadStates.getPreparedState() == preDownloadState) && File(extra).exists()
    }

    /**
     * State and extra are ignored, so two results for the same app are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true

        if (javaClass != other?.javaClass)
            return false

        other as PreDownloadResult

        if (appInfo != other.appInfo)
            return false

        return true
    }

    override fun hashCode(): Int {
        return appInfo.hashCode()
    }

}
