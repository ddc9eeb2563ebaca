/*
 * Handles taps on child views of list cards. A play-pause tap restores the card that played
 * before, hides this card's duration and play icon, dims its player background, starts the video
 * and reports a play click. A teach-change tap stops playback and flips the item's
 * isShowTeachVideo flag. The title and button label are swapped to match. A tap is dropped before
 * either branch when the card has no VideoViewHolder or its item is not a VideoInfo.
 */
package com.tencent.mocmna.base.video.fragment

import android.graphics.Color
import android.support.v7.widget.RecyclerView
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.tencent.mna.report.MnaReportHelper
import unnamed.R
import unnamed.PraiseVideoItem
import unnamed.VideoInfo
import unnamed.VideoViewHolder
import unnamed.Logger

internal class VideoItemChildClickListener(
    private val adapter: VideoCardAdapter,
    private val provider: VideoAdapterProvider
) : BaseQuickAdapter.OnItemChildClickListener {
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        Logger.logWarn("${view.id}")
        val rv = provider.fragment.requireView().findViewById<RecyclerView>(R.id.info_list)
        // The holder is looked up at position plus adapter.getHeaderCount(), while the item list
        // is indexed by the raw position. Both must point at the same card.
        val holder = rv.findViewHolderForAdapterPosition(this.adapter.getHeaderCount() + position)
        if (holder !is VideoViewHolder) {
            return
        }
        if (adapter.getData()[position] !is VideoInfo) {
            return
        }
        when (view.id) {
            R.id.video_play_pause -> {
                // 上一个播放的视频恢复原样
                provider.fragment.currentHolder?.findView<View>(R.id.video_play_pause)?.visibility = View.VISIBLE
                provider.fragment.currentHolder?.let {
                    it.getPlayerLayout().setBackgroundColor(Color.parseColor("#00000000"))
                }

                // 这一个播放的视频前置暂停图标隐藏
                holder.findView<View>(R.id.video_duration)?.visibility = View.GONE
                holder.findView<View>(R.id.video_play_pause)?.visibility = View.GONE
                // 压暗背景
                holder.getPlayerLayout().setBackgroundColor(Color.parseColor("#E6000000"))

                val item = adapter.getData()[position] as VideoInfo
                provider.fragment.startVideo(holder, item, position)

                // 上报开始播放资讯事件
                MnaReportHelper.reportVideoClick(
                    "${item.pageId}play",
                    item.videoId,
                    item.title,
                    position.toString(),
                    "0",
                    ""
                )
            }
            R.id.video_teach_change -> {
                provider.fragment.stopVideo()
                // The item has already passed the VideoInfo check, and this cast also needs it to
                // be a PraiseVideoItem, or it throws.
                val item = adapter.getData()[position] as PraiseVideoItem
                // The flag and both texts change together: true shows teachTitle and false shows
                // title, and the button label names the mode that is not shown.
                if (item.isShowTeachVideo) {
                    item.isShowTeachVideo = false
                    holder.teachChangeView().text = "切换到连招教学"
                    holder.titleView().text = item.title
                } else {
                    item.isShowTeachVideo = true
                    holder.teachChangeView().text = "切换到普通视频"
                    holder.titleView().text = item.teachTitle
                }
            }
        }
    }
}
