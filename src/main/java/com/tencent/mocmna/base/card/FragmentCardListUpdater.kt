/*
 * Runnable that replaces all of the adapter's data with the given items and then refreshes every
 * row.
 */
package com.tencent.mocmna.base.card

class FragmentCardListUpdater(private val adapter: CardAdapter, private val fragment: MnaBaseListFragment, private val list: List<CardItem>) : Runnable {

    override fun run() {
        adapter.getData().apply {
            clear()
            addAll(list)
        }
        adapter.notifyDataSetChanged()
    }
}
