/*
 * Closes the owning pre-download activity when the attached view is clicked.
 */
package com.tencent.mocmna.predownload.ui

import android.view.View

internal class BackButtonListener(private val activity: PreDownloadActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finish()
    }
}
