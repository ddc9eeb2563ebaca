/*
 * Installs the given download result through the fragment's view model on click, so the fragment's
 * viewModel must already be set.
 */
package com.tencent.mocmna.predownload.ui

import android.view.View
import com.tencent.mocmna.predownload.result.PreDownloadResult

internal class InstallClickListener(
    private val fragment: PreDownloadFragment,
    private val result: PreDownloadResult
) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.viewModel.installDownloadedFile(result)
    }
}
