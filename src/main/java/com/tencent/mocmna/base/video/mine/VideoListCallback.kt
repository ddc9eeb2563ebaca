/*
 * Successful list responses go to the activity's parseMyHeader, and errors show a long toast with
 * the error code; login errors are not overridden here.
 */
package com.tencent.mocmna.base.video.mine

import com.tencent.mna.api.bean.MnaNetworkCallback
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.video.api.entity.BaseVideoListRsp

/**
 * 拉取视频回调
 */
class VideoListCallback(val activity: MyVideoListActivity) : MnaNetworkCallback<BaseVideoListRsp>() {

    override fun onSuccess(result: BaseVideoListRsp) {
        activity.parseMyHeader(result)
    }

    override fun onError(errorCode: Int, msg: String) {
        ToastUtil.showLong(activity, "拉取剪辑列表失败($errorCode)")
    }

}
