/*
 * Wraps a lifecycle as a LifecycleOwner, asking the supplied function for it on each getLifecycle
 * call.
 */
package com.tencent.mocmna.base.video.kol

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner

class KOLLifecycleOwner(private val lifecycleProvider: () -> Lifecycle) : LifecycleOwner {
    override fun getLifecycle(): Lifecycle {
        return lifecycleProvider.invoke()
    }
}
