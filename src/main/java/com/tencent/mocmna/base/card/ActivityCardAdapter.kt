/*
 * Card adapter for an activity list that, on construction, registers each entry of the owning
 * activity's cardList through addCard.
 */
package com.tencent.mocmna.base.card

import android.content.Context

class ActivityCardAdapter(val owner: ActivityCardAdapterFactory, context: Context,
                        cardItems: MutableList<CardItem>) : CardAdapter(context, cardItems) {

    init {
        owner.activity.cardList.forEach {
            addCard(it.toInt())
        }
    }
}
