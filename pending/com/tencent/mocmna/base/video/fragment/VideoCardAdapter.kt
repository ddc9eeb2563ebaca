package com.tencent.mocmna.base.video.fragment

import android.content.Context

import com.tencent.mocmna.base.card.CardAdapter
import com.tencent.mocmna.base.card.CardType

class VideoCardAdapter(context: Context?, data: List<*>) : CardAdapter(context, data) {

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
}
