/*
 * Fetches the RouterViewModel scoped to the fragment's activity, shared by its fragments; throws
 * if the fragment is detached.
 */
package com.tencent.mocmna.diagnose.router

import android.arch.lifecycle.ViewModelProviders

internal class RouterViewModelProvider(private val fragment: RouterDiagnoseFragment) : () -> RouterViewModel {
    override fun invoke(): RouterViewModel = getViewModel()

    fun getViewModel(): RouterViewModel =
        ViewModelProviders.of(fragment.activity!!).get(RouterViewModel::class.java)
}
