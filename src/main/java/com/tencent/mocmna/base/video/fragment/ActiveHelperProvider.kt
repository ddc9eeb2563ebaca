/*
 * Builds a new RecyclerViewItemActiveHelper for the fragment's info_list RecyclerView on each
 * invoke, with a VideoActiveCallback that reaches the fragment back through this provider's public
 * fragment field.
 */
package com.tencent.mocmna.base.video.fragment

import android.support.v7.widget.RecyclerView
import com.tencent.mna.lib.ui.recycleview.RecyclerViewItemActiveHelper
import unnamed.R
import kotlin.jvm.functions.Function0

internal class ActiveHelperProvider(val fragment: VideoListFragment) : Function0<RecyclerViewItemActiveHelper> {
    override fun invoke(): RecyclerViewItemActiveHelper = createActiveHelper()

    /**
     * requireView throws when the fragment has no view, so this can only be invoked after the view
     * exists.
     */
    fun createActiveHelper(): RecyclerViewItemActiveHelper = RecyclerViewItemActiveHelper(
        fragment.requireView().findViewById<RecyclerView>(R.id.info_list),
        VideoActiveCallback(this))
}
