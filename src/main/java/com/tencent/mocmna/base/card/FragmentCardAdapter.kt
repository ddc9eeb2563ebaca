/*
 * Card adapter for a fragment list that, on construction, registers each entry of the owning
 * fragment's cardList through addCard; the context may be null.
 */
package com.tencent.mocmna.base.card

import android.content.Context

class FragmentCardAdapter(val owner: FragmentCardAdapterFactory, context: Context?,
                        cardItems: MutableList<CardItem>) : CardAdapter(context, cardItems) {

    init {
        owner.fragment.cardList.forEach {
            addCard(it.toInt())
        }
    }

}
