/*
 * Forwards each new card list emitted by the observed LiveData to the fragment's updateList, and
 * drops null emissions without touching the list.
 */
package com.tencent.mocmna.base.video.section

import android.arch.lifecycle.Observer

import com.tencent.mocmna.base.card.CardItem

class CardListObserver(private val fragment: VideoSelectFragment) : Observer<List<CardItem>> {
    override fun onChanged(t: List<CardItem>?) {
        onCardsChanged(t)
    }

    private fun onCardsChanged(cards: List<CardItem>?) {
        cards?.run { fragment.updateList(this) }
    }
}
