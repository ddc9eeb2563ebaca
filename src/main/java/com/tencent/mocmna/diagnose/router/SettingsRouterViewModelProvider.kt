/*
 * Fetches the RouterViewModel scoped to the settings fragment's activity, shared by fragments
 * there; throws once detached.
 */
package com.tencent.mocmna.diagnose.router

import android.arch.lifecycle.ViewModelProviders

internal class SettingsRouterViewModelProvider(private val owner: SettingsFragment) : () -> RouterViewModel {
    override fun invoke() : RouterViewModel = getViewModel()

    fun getViewModel(): RouterViewModel =
        ViewModelProviders.of(owner.activity!!).get(RouterViewModel::class.java)
}
