package com.tencent.mocmna.base.card

import android.arch.lifecycle.LiveData

/**
 * Data source of a card list: loads its items and posts them as the live value.
 */
abstract class CardLiveData<T> : LiveData<List<T>>() {

    abstract fun loadData()

    abstract fun loadMore()

    abstract fun release()

    abstract fun hasMore(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun getRequestKey(): String

    /** Loads the items again, so views bound to them show the current state. */
    fun refresh() {
        loadData()
    }

    public override fun postValue(value: List<T>?) {
        super.postValue(value)
    }
}
