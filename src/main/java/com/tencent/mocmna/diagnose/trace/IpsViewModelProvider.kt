/*
 * Returns the TracePingViewModel held by the IpsFragment's activity, which that activity's
 * fragments share; throws if the fragment is detached.
 */
package com.tencent.mocmna.diagnose.trace

import android.arch.lifecycle.ViewModelProviders

internal class IpsViewModelProvider(private val fragment: IpsFragment) : () -> TracePingViewModel {

    override operator fun invoke(): TracePingViewModel = viewModel

    val viewModel: TracePingViewModel
        get() = ViewModelProviders.of(fragment.activity!!).get(TracePingViewModel::class.java)
}
