/*
 * Receives the tab list response and passes its tabs to VideoSubFragment.showRecommendList for
 * display.
 */
package com.tencent.mocmna.base.video.main

import com.tencent.mna.api.bean.MnaBaseResponse
import com.tencent.mna.api.bean.MnaNetworkCallback
import unnamed.TabListResponse

class TabListCallback(private val fragment: VideoSubFragment) : MnaNetworkCallback<MnaBaseResponse>() {
    override fun onSuccess(response: MnaBaseResponse) {
        // The cast assumes the request always answers with a TabListResponse; any other response
        // type throws ClassCastException here.
        val tabListResponse = response as TabListResponse
        showRecommendList(tabListResponse)
    }

    fun showRecommendList(result: TabListResponse) {
        val tabList = result.tabList
        VideoSubFragment.showRecommendList(fragment, tabList)
    }
}
