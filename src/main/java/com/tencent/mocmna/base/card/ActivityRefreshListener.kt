/*
 * Connects the pull-to-refresh and load-more gestures of the refresh layout to the activity's data
 * source.
 */
package com.tencent.mocmna.base.card

import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.tencent.mna.lib.ui.recycleview.MyEasyRefreshLayout

class ActivityRefreshListener(private val activity: MnaBaseListActivity) : EasyRefreshLayout.EasyEvent {

    // Pull-to-refresh handler
    override fun onRefreshing() {
        activity.run {
            // Puts load-more in common mode before the data is reset and fetched again from the
            // start.
            findViewById<MyEasyRefreshLayout>(R.id.mna_base_list_refresh).setLoadMoreModel(LoadModel.COMMON_MODEL)
            mDataLiveData.resetData()
            mDataLiveData.fetchData()

            // The refresh indicator is ended as soon as fetchData returns.
            findViewById<MyEasyRefreshLayout>(R.id.mna_base_list_refresh).refreshComplete()
        }
    }

    // Load-more handler
    override fun onLoadMore() {
        activity.mDataLiveData.loadMore()
    }
}
