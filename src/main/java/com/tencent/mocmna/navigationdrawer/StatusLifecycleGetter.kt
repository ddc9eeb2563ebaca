/*
 * Supplies the fragment's lifecycle for observing StatusLiveData through LifecycleOwnerAdapter.
 */
package com.tencent.mocmna.navigationdrawer

import android.arch.lifecycle.Lifecycle

class StatusLifecycleGetter(private val fragment: NavigationItemFragment) : () -> Lifecycle {
    override fun invoke(): Lifecycle {
        return fragment.lifecycle
    }
}
