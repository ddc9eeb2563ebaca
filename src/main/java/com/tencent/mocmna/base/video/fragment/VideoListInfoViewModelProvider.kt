/*
 * Fetches the list's VideoListInfoViewModel from the host activity's ViewModelProvider, keyed by
 * the listener's list name, so fragments with the same name in one activity share a single
 * instance. The cast throws when the fragment's context is not a FragmentActivity.
 */
package com.tencent.mocmna.base.video.fragment

import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.FragmentActivity
import com.tencent.mocmna.base.video.data.VideoListInfoViewModel
import kotlin.jvm.functions.Function0

internal class VideoListInfoViewModelProvider(private val fragment: VideoListFragment) : Function0<VideoListInfoViewModel> {
    override fun invoke(): VideoListInfoViewModel = createViewModel()

    fun createViewModel(): VideoListInfoViewModel = ViewModelProviders.of(fragment.context as FragmentActivity).get(fragment.listener?.getListName() ?: "",
        VideoListInfoViewModel::class.java)
}
