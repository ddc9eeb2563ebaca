/*
 * Presents whatever Lifecycle the supplier returns as a LifecycleOwner, asking the supplier again
 * on every getLifecycle call.
 */
package com.tencent.mocmna.base.video.fragment

import android.arch.lifecycle.Lifecycle
import android.arch.lifecycle.LifecycleOwner
import android.support.annotation.NonNull
import kotlin.jvm.functions.Function0

internal class LifecycleOwnerAdapter(private val lifecycleSupplier: Function0<Lifecycle>) : LifecycleOwner {
    @NonNull
    override fun getLifecycle(): Lifecycle = lifecycleSupplier()
}
