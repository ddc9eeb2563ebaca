/*
 * Supplies the fragment's own Lifecycle on each call, in the Function0<Lifecycle> shape that
 * LifecycleOwnerAdapter takes as its supplier.
 */
package com.tencent.mocmna.base.video.fragment

import android.arch.lifecycle.Lifecycle
import kotlin.jvm.functions.Function0

internal class VideoListLifecycleGetter(private val fragment: VideoListFragment) : Function0<Lifecycle> {
    override fun invoke(): Lifecycle = fragment.lifecycle
}
