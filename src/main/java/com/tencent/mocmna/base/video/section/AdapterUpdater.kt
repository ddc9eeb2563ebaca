/*
 * A Runnable that swaps the adapter's whole data list for the given items and then tells the
 * adapter to redraw every row.
 */
package com.tencent.mocmna.base.video.section

import com.tencent.mocmna.base.card.CardItem

/**
 * 更新adapter中的list
 */
class AdapterUpdater(
        private val adapter: SectionCardAdapter,
        private val fragment: VideoSelectFragment,
        private val items: List<CardItem>
) : Runnable {

    override fun run() {
        adapter.getData().run {
            clear()
            addAll(items)
            adapter.notifyDataSetChanged()
        }
    }

}
