/*
 * Builds the card adapter for the fragment's list. It starts with an empty mutable list, an
 * inflated empty view, the header on and the footer off, the fragment's head view as header and
 * the child-click listener, and is then bound to info_list.
 */
package com.tencent.mocmna.base.video.fragment

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import unnamed.R
import kotlin.jvm.functions.Function0

internal class VideoAdapterProvider(val fragment: VideoListFragment) : Function0<VideoCardAdapter> {
    override fun invoke(): VideoCardAdapter = createVideoAdapter()

    fun createVideoAdapter() = VideoCardAdapter(fragment.context, ArrayList<Any>()).apply {
        val emptyView = LayoutInflater.from(fragment.context).inflate(R.layout.fragment_video_list_empty, null, false)
        setEmptyView(emptyView)
        setHeaderFooterEnabled(true, false)
        // The listener gets this adapter and the provider; it reaches the fragment through the
        // provider's public fragment field.
        setOnItemChildClickListener(VideoItemChildClickListener(this, this@VideoAdapterProvider))
        setHeader(fragment.getHeadView())
        bindToRecyclerView(fragment.requireView().findViewById<RecyclerView>(R.id.info_list))
    }
}
