/*
 * Creates a new, empty MutableLiveData for a list of card items each time it is invoked.
 */
package com.tencent.mocmna.base.video.data

import android.arch.lifecycle.MutableLiveData
import com.tencent.mocmna.base.card.CardItem

internal object CardListLiveDataInitializer: Function0<MutableLiveData<List<CardItem>>> {
    override fun invoke(): MutableLiveData<List<CardItem>> {
        return MutableLiveData()
    }
}
