/*
 * Lifecycle observer that casts each emitted value to a card list and passes it to the activity's
 * updateData; null emissions are dropped.
 */
package com.tencent.mocmna.base.card

class ActivityDataObserver<T>(private val activity: MnaBaseListActivity) : android.arch.lifecycle.Observer<T> {

    override fun onChanged(t: T?) {
        updateList(t as List<CardItem>?)
    }

    fun updateList(list: List<CardItem>?) {
        list?.let { activity.updateData(it) }
    }
}
