/*
 * Lifecycle observer that casts each emitted value to a card list and passes it to the fragment's
 * updateData; null emissions are dropped.
 */
package com.tencent.mocmna.base.card

class FragmentDataObserver<T>(private val fragment: MnaBaseListFragment) : android.arch.lifecycle.Observer<T> {

    override fun onChanged(t: T?) {
        updateList(t as List<CardItem>?)
    }

    fun updateList(list: List<CardItem>?) {
        list?.let { fragment.updateData(it) }
    }
}
