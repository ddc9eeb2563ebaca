/*
 * Supplies the fragment's lifecycle for observing rightListLiveData through LifecycleOwnerAdapter.
 */
package com.tencent.mocmna.navigationdrawer

import android.arch.lifecycle.Lifecycle

class RightLifecycleGetter(private val fragment: NavigationItemFragment) : () -> Lifecycle {
    override fun invoke(): Lifecycle {
        return fragment.lifecycle
    }
}
