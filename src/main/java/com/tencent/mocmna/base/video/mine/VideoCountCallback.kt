package com.tencent.mocmna.base.video.mine

import android.widget.TextView

import com.tencent.mna.api.bean.MnaNetworkCallback

import unnamed.R
import unnamed.SelfVideoNumResponse

/**
 * 拉取我的视频总数的接口回调
 */
class VideoCountCallback(val fragment: MyVideoHeadFragment) : MnaNetworkCallback<SelfVideoNumResponse>() {

    /**
     * Every outcome writes the same label and is skipped if the fragment's view is gone when the
     * response arrives.
     */
    override fun onSuccess(result: SelfVideoNumResponse) {
        (fragment.view?.findViewById<TextView>(R.id.publish_info))?.text = "视频数：${result.selfVideoNum}"
    }

    override fun onError(errorCode: Int, msg: String) {
        (fragment.view?.findViewById<TextView>(R.id.publish_info))?.text = "视频数：获取失败"
    }

    /**
     * Login failures show the same text as other errors.
     */
    override fun onLoginError(errorCode: Int, msg: String) {
        (fragment.view?.findViewById<TextView>(R.id.publish_info))?.text = "视频数：获取失败"
    }

}
