/*
 * From each results update, picks the first result whose app id equals this appId and passes it to
 * the fragment; a null set or no match is ignored.
 */
package com.tencent.mocmna.predownload.ui

import android.arch.lifecycle.Observer
import com.tencent.mocmna.predownload.result.PreDownloadResult

internal class ResultObserver(
    private val fragment: PreDownloadFragment,
    private val appId: String
) : Observer<Set<PreDownloadResult>> {

    override fun onChanged(results: Set<PreDownloadResult>?) {
        if (results != null) {
            val result = results.firstOrNull { appId == it.appInfo.appId }

            if (result != null) {
                fragment.updateResult(result)
            }
        }
    }
}
