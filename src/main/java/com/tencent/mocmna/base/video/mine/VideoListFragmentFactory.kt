/*
 * Builds a new VideoListFragment on each call and attaches a callback that reaches the activity
 * through this factory.
 */
package com.tencent.mocmna.base.video.mine

import com.tencent.mocmna.base.video.fragment.VideoListFragment

internal class VideoListFragmentFactory(val activity: MyVideoListActivity) : () -> VideoListFragment {

    override fun invoke(): VideoListFragment {
        val fragment = VideoListFragment.newInstance()
        fragment.setListener(VideoListFragmentCallback(this))
        return fragment
    }

}
