/*
 * LifecycleOwner that fetches its lifecycle from the supplied function on every getLifecycle call,
 * rather than storing it.
 */
package com.tencent.mocmna.base.card

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner

class ActivityLifecycleOwner(private val lifecycleProvider: () -> Lifecycle) : LifecycleOwner {

    override fun getLifecycle(): Lifecycle {
        return lifecycleProvider.invoke()
    }
}
