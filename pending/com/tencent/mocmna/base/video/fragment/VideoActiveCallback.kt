package com.tencent.mocmna.base.video.fragment

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import com.tencent.mna.lib.ui.recycleview.RecyclerViewItemActiveHelper
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.video.ListPlayer
import unnamed.R
import unnamed.CardCommonVideoInfoData
import unnamed.CardCommonVideoInfoHolder
import unnamed.TabConfig

class VideoActiveCallback internal constructor(private val provider: ActiveHelperProvider) : RecyclerViewItemActiveHelper.ActiveCallback() {
    /**
     * Plays a row when it becomes active. This happens only on tabs accepted by
     * TabConfig.isHiddenTab and while the fragment is visible.
     */
    override fun onActive(recyclerView: RecyclerView, position: Int) {
        super.onActive(recyclerView, position)
        val currentTabId = provider.fragment.listener?.getListId()
        if (TabConfig.isHiddenTab(currentTabId)) {
            val ws = recyclerView.findViewHolderForAdapterPosition(position)
            if (ws is CardCommonVideoInfoHolder) {
                // 首先判断是否是咨讯卡片
                if (provider.fragment.adapter.getData()[position - provider.fragment.adapter.getHeaderCount()] !is CardCommonVideoInfoData) {
                    return
                }

                if (provider.fragment.isSupportVisible()) {
                    // 自动播放视频
                    val item = provider.fragment.adapter.getData()[position - provider.fragment.adapter.getHeaderCount()] as CardCommonVideoInfoData
                    provider.fragment.startVideo(ws, item, position)
                    // 上报开始播放资讯事件
                    MnaReportHelper.reportVideoClick(
                        "${item.reportPrefix}auto_play",
                        item.videoId,
                        item.videoName,
                        position.toString(),
                        "0",
                        ""
                    )
                }
            }
        }
    }

    /**
     * Any row leaving view stops the shared player, even when that row was not the one playing.
     */
    override fun onDeactive(recyclerView: RecyclerView, position: Int) {
        super.onDeactive(recyclerView, position)
        // 滚动出视线范围的则结束视频播放
        ListPlayer.get().stop()

        // Restores the card's idle look: play icon shown, background transparent and video
        // container emptied.
        val ws = recyclerView.findViewHolderForAdapterPosition(position)
        if (ws is CardCommonVideoInfoHolder) {
            ws.findView<View>(R.id.video_play_pause)?.visibility = View.VISIBLE
            ws.backgroundView().setBackgroundColor(Color.parseColor("#00000000"))
            ws.videoContainer.removeAllViews()
        }
    }
}
