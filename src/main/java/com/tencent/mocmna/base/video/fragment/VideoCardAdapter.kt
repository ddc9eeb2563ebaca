package com.tencent.mocmna.base.video.fragment

import android.content.Context
import com.chad.library.adapter.base.BaseViewHolder

import com.tencent.mocmna.base.card.CardAdapter
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.card.CardType
import unnamed.R
import unnamed.VideoInfo
import unnamed.VideoItem
import unnamed.VideoViewHolder

class VideoCardAdapter(context: Context?, data: List<*>) : CardAdapter(context, data) {

    private var onPlayListener: ((VideoViewHolder, VideoInfo, Int) -> Unit)? = null

    /**
     * Registers the card types this list can render; the data starts empty.
     */
    init {
        addCard(CardType.VIDEO_ITEM)
        addCard(CardType.VIDEO_HEADER)
        addCard(CardType.VIDEO_KOL)
        addCard(CardType.VIDEO_HERO)
        addCard(CardType.LOAD_MORE)
    }

    /** Called when a card's play button is tapped, with its holder, video and index. */
    fun setOnPlayGlobalListener(listener: (VideoViewHolder, VideoInfo, Int) -> Unit) {
        onPlayListener = listener
    }

    /** Whether the server has more pages (the load-more row asks for them). */
    fun setHasMore(hasMore: Boolean) {
        setEnableLoadMore(hasMore)
    }

    override fun convert(helper: BaseViewHolder, item: CardItem) {
        super.convert(helper, item)
        if (helper is VideoViewHolder && item is VideoInfo) {
            helper.findView<android.view.View>(R.id.video_play_pause)?.setOnClickListener {
                val position = helper.adapterPosition - getHeaderCount()
                if (position >= 0) {
                    onPlayListener?.invoke(helper, item, position)
                }
            }
        }
    }
}

/** The videos as cards of this adapter. */
fun List<VideoItem>.toCardData(): List<CardItem> = ArrayList<CardItem>(this)
