/*
 * Maps the loading flag onto the fragment's loading dialog: only an explicit true shows it, while
 * false or null dismisses it.
 */
package com.tencent.mocmna.base.video.section

import android.arch.lifecycle.Observer

class LoadingObserver(private val fragment: VideoSelectFragment) : Observer<Boolean> {
    override fun onChanged(t: Boolean?) {
        onLoadingChanged(t)
    }

    private fun onLoadingChanged(b: Boolean?) {
        if (b == true) {
            fragment.loadingHelper.show()
        } else {
            fragment.loadingHelper.dismiss()
        }
    }
}
