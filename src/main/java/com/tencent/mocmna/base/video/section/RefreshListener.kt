/*
 * Handles pull-to-refresh on the fragment's layout by flagging loading and reloading video data
 * for the fragment's type; load-more is left as a no-op.
 */
package com.tencent.mocmna.base.video.section

import com.ajguan.library.EasyRefreshLayout

import kotlinx.android.synthetic.main.fragment_video_section.*

class RefreshListener(private val fragment: VideoSelectFragment) : EasyRefreshLayout.EasyEvent {
    override fun onLoadMore() {}

    override fun onRefreshing() {
        fragment.mVideoInfoViewModel.startLoading()
        fragment.mVideoInfoViewModel.loadVideoSelectInfo(fragment.type)
        fragment.refreshLayout.refreshComplete()
    }
}
