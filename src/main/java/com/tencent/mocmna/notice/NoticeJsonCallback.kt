/*
 * Passes every fetched notice JSON body to NoticeListLiveData.updateNotices, whatever the response
 * code.
 */
package com.tencent.mocmna.notice

import unnamed.HttpResponseCallback

/**
 * 消息内容回调，更新数据
 */
internal object NoticeJsonCallback : HttpResponseCallback {
    override fun onResponse(code: Int, resultJson: String) {
        NoticeListLiveData.updateNotices(resultJson)
    }
}
