/*
 * Exposes a lifecycle as a LifecycleOwner, fetching it from the supplied function on every
 * request.
 */
package com.tencent.mocmna.base.video.hero

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner

class HeroLifecycleOwner(private val lifecycleProvider: () -> Lifecycle) : LifecycleOwner {
    override fun getLifecycle(): Lifecycle {
        return lifecycleProvider.invoke()
    }
}
