/*
 * Drives chained playback from player events: on completion it takes the finished card's position
 * from the fragment held by PlayerListenerProvider, scrolls the list if the next card is not fully
 * shown, and looks up that card's holder and item. When both are video cards it starts playback
 * through fragment.startVideo and reports an auto-play click with the next adapter position. Every
 * other event is ignored.
 */
package com.tencent.mocmna.base.video.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mna.video.ListPlayer
import unnamed.R
import unnamed.VideoInfo
import unnamed.VideoViewHolder
import com.kk.taurus.playerbase.event.OnPlayerEventListener as PlayerEventListener
import unnamed.TabConfig

/**
 * On EVENT_CODE_PLAY_COMPLETE this plays the next card. It does so only on tabs accepted by
 * TabConfig.isAutoPlayNextTab and never in full screen.
 */
internal class AutoPlayListener(private val provider: PlayerListenerProvider) : PlayerEventListener {
    override fun onPlayerEvent(event: Int, bundle: Bundle?) {
        // 播放结束后自动播放下一个视频
        if (event == PlayerEventListener.EVENT_CODE_PLAY_COMPLETE) {
            // getListId gives null when the fragment has no listener, and that null is passed on
            // to TabConfig as it is.
            val currentTabId = provider.fragment.listener?.getListId()
            if (TabConfig.isAutoPlayNextTab(currentTabId)) {
                if (!ListPlayer.get().isFullScreen) {
                    val currentPos = provider.fragment.positionIndex
                    // Positions here are adapter positions, and the item index is nextIndex minus
                    // adapter.getHeaderCount(). For example, with getHeaderCount() = 1 and current 3,
                    // the next adapter position is 4 and the item index is 3.
                    val nextIndex = currentPos + 1
                    val rv = provider.fragment.requireView().findViewById<RecyclerView>(R.id.info_list)
                    val lm = rv.layoutManager as LinearLayoutManager
                    // This is an adapter position, or RecyclerView.NO_POSITION (-1) when no row is
                    // fully visible; then any nextIndex of 0 or more is larger, so a scroll always
                    // starts.
                    val lastVisibleItem = lm.findLastCompletelyVisibleItemPosition()
                    if (nextIndex > lastVisibleItem) {
                        // The scroll is smooth, so it may still be running when the holder lookup
                        // below runs.
                        provider.fragment.requireView().findViewById<RecyclerView>(R.id.info_list).smoothScrollToPosition(nextIndex)
                    }
                    // findViewHolderForAdapterPosition gives null for a position with no laid-out
                    // holder, and then nothing is started.
                    val next = provider.fragment.requireView().findViewById<RecyclerView>(R.id.info_list).findViewHolderForAdapterPosition(nextIndex)
                    if (next is VideoViewHolder) {
                        // Items that are not VideoInfo are passed over: playback stops there and
                        // does not skip ahead to a later card.
                        if (nextIndex - provider.fragment.mAdapter.getHeaderCount() <= provider.fragment.mAdapter.getData().size &&
                            provider.fragment.mAdapter.getData()[nextIndex - provider.fragment.mAdapter.getHeaderCount()] is VideoInfo) {
                            val item = provider.fragment.mAdapter.getData()[nextIndex - provider.fragment.mAdapter.getHeaderCount()]  as VideoInfo
                            provider.fragment.startVideo(next, item, nextIndex)

                            // 上报开始播放资讯事件
                            MnaReportHelper.reportVideoClick(
                                "${item.pageId}auto_play",
                                item.videoId,
                                item.title,
                                nextIndex.toString(),
                                "0",
                                ""
                            )
                        }
                    }
                }
            }
        }
    }
}
