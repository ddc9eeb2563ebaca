package com.tencent.mocmna.base.card

import android.arch.lifecycle.LiveData

/**
 * Data source of a card list screen (MnaBaseListActivity): fetches pages of cards and posts the
 * whole list as its value; resetData starts again from the first page.
 */
abstract class CardListDataSource : LiveData<List<CardItem>>() {

    abstract fun fetchData()

    abstract fun resetData()

    abstract fun loadMore()

    abstract fun canLoadMore(): Boolean

    /** Whether an empty list shows getEmptyTip(). */
    open fun showEmptyTip(): Boolean = false

    open fun getEmptyTip(): String = ""

    public override fun postValue(value: List<CardItem>?) {
        super.postValue(value)
    }
}
