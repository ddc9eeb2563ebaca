/*
 * Starts and stops list videos as RecyclerViewItemActiveHelper marks cards active or inactive.
 * onActive plays a card only on tabs TabConfig.isHiddenTab accepts, only when its item is a
 * VideoInfo and only while the fragment is visible, then reports an auto-play click. onDeactive
 * runs on every tab: it stops the shared ListPlayer and, for a video holder, puts the card's play
 * button, background and player container back to their idle state.
 */
package com.tencent.mocmna.base.video.fragment

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tencent.mna.lib.ui.recycleview.RecyclerViewItemActiveHelper
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.video.ListPlayer
import unnamed.R
import unnamed.VideoInfo
import unnamed.VideoViewHolder
import unnamed.TabConfig

class VideoActiveCallback internal constructor(private val provider: ActiveHelperProvider) : RecyclerViewItemActiveHelper.ActiveCallback() {
    override fun onActive(recyclerView: RecyclerView, position: Int) {
        super.onActive(recyclerView, position)
        val currentTabId = provider.fragment.listener?.getListId()
        if (TabConfig.isHiddenTab(currentTabId)) {
            // position is an adapter position and the data index is position minus getHeaderCount;
            // with one header, position 2 reads item 1.
            val ws = recyclerView.findViewHolderForAdapterPosition(position)
            if (ws is VideoViewHolder) {
                // 首先判断是否是咨讯卡片
                if (provider.fragment.mAdapter.getData()[position - provider.fragment.mAdapter.getHeaderCount()] !is VideoInfo) {
                    return
                }

                // This keeps a fragment that is not visible from starting playback when one of its
                // cards becomes active.
                if (provider.fragment.isSupportVisible()) {
                    // 自动播放视频
                    val item = provider.fragment.mAdapter.getData()[position - provider.fragment.mAdapter.getHeaderCount()] as VideoInfo
                    provider.fragment.startVideo(ws, item, position)
                    // 上报开始播放资讯事件
                    MnaReportHelper.reportVideoClick(
                        "${item.pageId}auto_play",
                        item.videoId,
                        item.title,
                        position.toString(),
                        "0",
                        ""
                    )
                }
            }
        }
    }

    override fun onDeactive(recyclerView: RecyclerView, position: Int) {
        super.onDeactive(recyclerView, position)
        // 滚动出视线范围的则结束视频播放
        ListPlayer.get().stop()

        val ws = recyclerView.findViewHolderForAdapterPosition(position)
        if (ws is VideoViewHolder) {
            // This undoes what the play-pause tap sets up: the play button is shown again, the
            // dimmed background is replaced and the player view is taken out of the container.
            ws.findView<View>(R.id.video_play_pause)?.visibility = View.VISIBLE
            ws.getPlayerLayout().setBackgroundColor(Color.parseColor("#00000000"))
            ws.playerContainer.removeAllViews()
        }
    }
}
