/*
 * Connects the pull-to-refresh and load-more gestures of the refresh layout to the fragment's data
 * source.
 */
package com.tencent.mocmna.base.card

import com.ajguan.library.EasyRefreshLayout
import com.ajguan.library.LoadModel
import com.tencent.mna.lib.ui.recycleview.MyEasyRefreshLayout

class FragmentRefreshListener(private val fragment: MnaBaseListFragment) : EasyRefreshLayout.EasyEvent {

    // Pull-to-refresh handler
    override fun onRefreshing() {
        fragment.run {
            // view!! throws if the fragment has no view, so this handler relies on the view being
            // present; load-more is put in common mode before the data is reset and fetched again.
            view!!.findViewById<MyEasyRefreshLayout>(R.id.mna_base_list_refresh).setLoadMoreModel(LoadModel.COMMON_MODEL)
            mDataLiveData.resetData()
            mDataLiveData.fetchData()

            // The refresh indicator is ended as soon as fetchData returns.
            view!!.findViewById<MyEasyRefreshLayout>(R.id.mna_base_list_refresh).refreshComplete()
        }
    }

    // Load-more handler
    override fun onLoadMore() {
        fragment.mDataLiveData.loadMore()
    }
}
