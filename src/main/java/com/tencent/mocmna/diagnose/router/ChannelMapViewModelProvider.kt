/*
 * Supplies, on each call, the RouterViewModel scoped to the fragment's activity, so callers under
 * that activity share one instance.
 */
package com.tencent.mocmna.diagnose.router

import android.arch.lifecycle.ViewModelProviders

internal class ChannelMapViewModelProvider(private val fragment: ChannelMapFragment): () -> RouterViewModel {
    override fun invoke(): RouterViewModel  {

        return getRouterViewModel()
    }

    /**
     * Throws if the fragment is not attached to an activity.
     */
    private fun getRouterViewModel() = ViewModelProviders.of(fragment.activity!!).get(RouterViewModel::class.java)
}
