/*
 * Answers a VideoListFragment's callbacks on behalf of a VideoSubFragment. The currently selected
 * tab id picks which list to fetch, and the app id serves as the list name. A play request clears
 * the view model's list, refetches the selected tab and reloads the tabs, while load-more only
 * refetches.
 */
package com.tencent.mocmna.base.video.main

import com.tencent.mocmna.base.video.fragment.VideoListFragment
import com.tencent.mocmna.framework.MnaContext
import unnamed.fetchESportList
import unnamed.fetchHappyVideoList
import unnamed.fetchRecommendList
import unnamed.fetchSubscribeKolList

internal class ListFragmentListener(private val factory: ListFragmentFactory) : VideoListFragment.FragmentCallback {

    override fun onPlayRequested() {
        // Clearing first means the refetch starts from an empty list rather than adding to the old
        // one.
        factory.fragment.videoInfoViewModel.clearVideoList()
        handleAction(VideoSubFragment.getSelectedTab(factory.fragment))
        VideoSubFragment.loadTabs(factory.fragment)
    }

    override fun onLoadMore() {
        handleAction(VideoSubFragment.getSelectedTab(factory.fragment))
    }

    override fun getListId(): Int {
        return VideoSubFragment.getSelectedTab(factory.fragment)
    }

    override fun getListName(): String {
        return VideoSubFragment.getAppid(factory.fragment)
    }

    /**
     * Maps a tab id to its fetch: 1, 9, 10 and 12 each have their own fetch function, while 13 and
     * any other id only show the waiting indicator. For example, a selected tab of 9 calls
     * fetchESportList.
     */
    private fun handleAction(action: Int) {
        when (action) {
            1 -> {
                fetchRecommendList(factory.fragment)
            }
            9 -> {
                fetchESportList(factory.fragment)
            }
            10 -> {
                fetchHappyVideoList(factory.fragment)
            }
            12 -> {
                fetchSubscribeKolList(factory.fragment)
            }
            13 -> {
                MnaContext.showWaiting()
            }
            else -> {
                MnaContext.showWaiting()
            }
        }
    }
}
