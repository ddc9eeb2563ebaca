/*
 * Turns a lifecycle provider function into a LifecycleOwner, and calls the provider again on every
 * getLifecycle call.
 */
package com.tencent.mocmna.navigationdrawer

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner

class LifecycleOwnerAdapter(private val provider: () -> Lifecycle) : LifecycleOwner {
    override fun getLifecycle(): Lifecycle {
        return provider()
    }
}
