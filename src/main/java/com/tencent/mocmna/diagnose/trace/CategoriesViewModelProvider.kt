/*
 * Returns the TracePingViewModel held by the IpCategoriesFragment's activity, so fragments of that
 * activity share one instance; throws if the fragment is detached.
 */
package com.tencent.mocmna.diagnose.trace

import android.arch.lifecycle.ViewModelProviders

internal class CategoriesViewModelProvider(private val fragment: IpCategoriesFragment) : () -> TracePingViewModel {

    override operator fun invoke(): TracePingViewModel = viewModel

    val viewModel: TracePingViewModel
        get() = ViewModelProviders.of(fragment.activity!!).get(TracePingViewModel::class.java)
}
