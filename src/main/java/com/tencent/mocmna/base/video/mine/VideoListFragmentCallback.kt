/*
 * Connects VideoListFragment events to the activity through the factory: a play request clears the
 * stored list, refetches and refreshes the header, load-more only fetches, and the list id is the
 * selected tab id.
 */
package com.tencent.mocmna.base.video.mine

import com.tencent.mocmna.base.video.fragment.VideoListFragment

internal class VideoListFragmentCallback(
    val factory: VideoListFragmentFactory
) : VideoListFragment.FragmentCallback {

    override fun onPlayRequested() {
        factory.activity.mVideoInfoViewModel.clearVideoList()
        factory.activity.fetchData()
        factory.activity.updateHeader()
    }

    override fun onLoadMore() {
        factory.activity.fetchData()
    }

    override fun getListId(): Int {
        return factory.activity.mSelectedTabId
    }

    override fun getListName(): String {
        return ""
    }

}
