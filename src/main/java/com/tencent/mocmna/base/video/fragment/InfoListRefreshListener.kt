/*
 * Handles pull-to-refresh and load-more of the fragment's refresh layout. A refresh resets the
 * load-more model, clears and reloads the list through the view model, asks the listener to play
 * and runs the pending VideoActionManager task.
 */
package com.tencent.mocmna.base.video.fragment

import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.tencent.mna.lib.ui.recycleview.MyEasyRefreshLayout
import com.tencent.mna.video.api.action.VideoActionManager
import unnamed.R

/**
 * 咨询信息刷新监听流程
 */
class InfoListRefreshListener(private val fragment: VideoListFragment) : EasyRefreshLayout.EasyEvent {
    override fun onRefreshing() {
        fragment.requireView().findViewById<MyEasyRefreshLayout>(R.id.refreshLayout).setLoadMoreModel(
            LoadModel.COMMON_MODEL)
        fragment.mVideoInfoViewModel.startLoading()
        fragment.mVideoInfoViewModel.clearVideoList()
        fragment.listener?.onPlayRequested()
        // The refresh indicator is closed at once, before any new data has arrived.
        fragment.requireView().findViewById<MyEasyRefreshLayout>(R.id.refreshLayout).refreshComplete()
        VideoActionManager.doTask()
    }
    override fun onLoadMore() {
        val curData = fragment.mVideoInfoViewModel.getVideoList().value
        // A page is requested only when the last result exists and says hasMore; a null value or
        // hasMore false ends load-more without a call.
        if (curData != null && curData.hasMore) {
            fragment.listener?.onLoadMore()
        }
    }
}
