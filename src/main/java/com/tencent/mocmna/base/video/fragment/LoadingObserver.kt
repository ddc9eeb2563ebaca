/*
 * Mirrors an observed loading flag onto the fragment's loadingHelper, showing or dismissing it on
 * each change.
 */
package com.tencent.mocmna.base.video.fragment

import android.arch.lifecycle.Observer

internal class LoadingObserver(private val fragment: VideoListFragment) : Observer<Boolean> {
    override fun onChanged(loading: Boolean?) {
        applyLoadingVisibility(loading)
    }

    fun applyLoadingVisibility(loading: Boolean?) {
        // Only true shows it; false and null both dismiss it.
        if (loading == true) {
            fragment.loadingHelper.show()
        } else {
            fragment.loadingHelper.dismiss()
        }
    }
}
