/*
 * Applies one subscription page to MySubLiveData: it stores the returned cursor, appends the items
 * to the activity's list and posts the whole list.
 */
package com.tencent.mocmna.base.video.mine

import com.tencent.mna.lib.ui.utils.ToastUtil
import unnamed.FetchMySubCallback
import unnamed.VideoListItem

class MySubLoadCallback(private val owner:MySubLiveData) : FetchMySubCallback {
    override fun onSuccess(pageIndex: Int, lastScore: String, dataList: ArrayList<VideoListItem>) {
        owner.pageIndex = pageIndex
        owner.lastScore = lastScore
        // An empty page ends paging: hasMore turns false, so canLoadMore stops any further loads.
        if (dataList.size > 0) {
            owner.activity.mDataList.addAll(dataList)
        } else {
            owner.hasMore = false
        }
        owner.postValue(owner.activity.mDataList)
    }

    /**
     * The cursor is left unchanged, so the next request asks for the same page again.
     */
    override fun onError(errorCode: Int, msg: String) {
        ToastUtil.showLong(owner.activity, "拉取剪辑列表失败~（$errorCode）")
    }
}
