/*
 * Handles the first-page subscription fetch started by MyVideoHeadFragment. Items go to
 * HeroSectionUpdater on the UI thread, and errors become a long toast carrying the error code.
 */
package com.tencent.mocmna.base.video.mine

import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.lib.ui.utils.ToastUtil
import unnamed.FetchMySubCallback
import unnamed.VideoListItem

class HeadLoadCallback(val fragment: MyVideoHeadFragment) : FetchMySubCallback {
    override fun onSuccess(pageIndex: Int, lastScore: String, dataList: ArrayList<VideoListItem>) {
        // The returned page index and score are not kept; only this page's items are passed on.
        ThreadManager.getInstance().runOnUIThread(HeroSectionUpdater(this, dataList))
    }

    override fun onError(errorCode: Int, msg: String) {
        ToastUtil.showLong(fragment.context, "拉取剪辑列表失败~（$errorCode）")
    }
}
