/*
 * Pages the subscription list for MySubListActivity using a cursor made of page index and last
 * score. fetchData and loadMore both request with the current cursor, and MySubLoadCallback moves
 * the cursor forward and posts the results.
 */
package com.tencent.mocmna.base.video.mine

import com.tencent.mocmna.base.card.CardListDataSource
import unnamed.FetchMySubCallback
import unnamed.fetchMySubList

class MySubLiveData(val activity:MySubListActivity):CardListDataSource() {

    /**
     * Starts at 0 with an empty score and more pages assumed. resetData restores these values and
     * posts the emptied list, so the next fetch starts from the first page.
     */
    var pageIndex = 0
    var lastScore = ""
    var hasMore = true

    override fun fetchData() {
        requestPage()
    }

    override fun resetData() {
        activity.mDataList.clear()
        pageIndex = 0
        lastScore = ""
        hasMore = true
        postValue(activity.mDataList)
    }

    override fun loadMore() {
        requestPage()
    }

    override fun canLoadMore(): Boolean {
        return hasMore
    }

    fun requestPage() {
        val callback: FetchMySubCallback = MySubLoadCallback(this)
        fetchMySubList(pageIndex, lastScore, callback)
    }

    override fun showEmptyTip(): Boolean {
        return true
    }

    override fun getEmptyTip(): String {
        return "暂无关注信息"
    }

}
