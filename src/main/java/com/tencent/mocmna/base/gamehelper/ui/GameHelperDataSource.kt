/*
 * Supplies the guide fragment's switch items as a single page of card data. loadData copies the
 * fragment's built list and posts it. Because hasMore is always false and loadMore is empty, no
 * further pages follow.
 */
package com.tencent.mocmna.base.gamehelper.ui

import com.tencent.mocmna.base.card.CardLiveData
import org.jetbrains.annotations.NotNull

class GameHelperDataSource internal constructor(
    private val fragment: GameHelperGuideFragment
) : CardLiveData<SwitchItem>() {
    override fun loadData() {
        val list: MutableList<SwitchItem> = ArrayList(fragment.buildItems())
        postValue(list)
    }

    override fun loadMore() {
    }

    override fun release() {}

    override fun hasMore(): Boolean {
        return false
    }

    override fun isLoading(): Boolean {
        return false
    }

    @NotNull
    override fun getRequestKey(): String {
        return ""
    }
}
