/*
 * Returns the fragment's own lifecycle each time it is invoked, which makes it usable as the
 * provider function for FragmentLifecycleOwner.
 */
package com.tencent.mocmna.base.card

import android.arch.lifecycle.Lifecycle

class FragmentLifecycleProvider(private val fragment: MnaBaseListFragment) : () -> Lifecycle {
    override fun invoke(): Lifecycle {
        return getFragmentLifecycle()
    }

    fun getFragmentLifecycle(): Lifecycle {
        return fragment.lifecycle
    }
}
