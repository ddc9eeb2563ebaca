/*
 * Builds a new vertical LinearLayout on each invoke, using the fragment's context, that fills its
 * parent's width and wraps its own height.
 */
package com.tencent.mocmna.base.video.fragment

import android.widget.LinearLayout
import kotlin.jvm.functions.Function0

internal class LinearLayoutProvider(private val fragment: VideoListFragment) : Function0<LinearLayout> {
    override fun invoke(): LinearLayout = createLinearLayout()

    fun createLinearLayout() = LinearLayout(fragment.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
    }
}
