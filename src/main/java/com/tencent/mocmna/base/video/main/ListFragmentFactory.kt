/*
 * Builds a new VideoListFragment whose callback is a ListFragmentListener holding this factory.
 * The listener reaches the owning VideoSubFragment through the factory's fragment property.
 */
package com.tencent.mocmna.base.video.main

import com.tencent.mocmna.base.video.fragment.VideoListFragment

internal class ListFragmentFactory(val fragment: VideoSubFragment) : () -> VideoListFragment {

    /**
     * Lets the factory be passed wherever a plain function returning a list fragment is expected.
     */
    override fun invoke(): VideoListFragment {
        return createListFragment()
    }

    fun createListFragment(): VideoListFragment {
        val ret = VideoListFragment.newInstance()
        ret.setListener(ListFragmentListener(this))
        return ret
    }
}
