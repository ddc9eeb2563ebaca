/*
 * Handles the reply that lists notice addresses. On code 0 with a non-empty body, it reads the
 * pubmsgjson string and splits it on semicolons. Trailing empty pieces are dropped. Each piece
 * that passes the HTTP check is requested with NoticeJsonCallback, which feeds updateNotices.
 */
package com.tencent.mocmna.notice

import android.text.TextUtils
import com.tencent.mna.api.MnaRequestHttp
import com.tencent.mna.lib.utils.request.URLUtils
import org.json.JSONObject
import unnamed.HttpResponseCallback
import unnamed.Logger

internal object PubMsgCallback : HttpResponseCallback {
    override fun onResponse(code: Int, resultJson: String?) {
        if (code != 0 || TextUtils.isEmpty(resultJson)) {
            return
        }
        try {
            val json = JSONObject(resultJson)
            // getString throws when the key is missing; the catch below logs the message and no
            // request is made.
            val pubUrl = json.getString("pubmsgjson")

            val urls = (pubUrl ?: "").split(";".toRegex())
            // 结尾的空串过滤掉
            val index = urls.indexOfLast { it.isNotEmpty() }
            // For example, "a;b;" splits into [a, b, ""]. The last non-empty index is 1, so
            // take(2) keeps [a, b]. Empty pieces in the middle are kept and go through the URL
            // check.
            val realUrls = if (index >= 0) urls.take(index + 1) else emptyList()
            // 过滤url
            realUrls.forEach {
                Logger.logWarn("${NoticeListLiveData.TAG}:url:$it")
                if (URLUtils.isHTTPUrl(it)) {
                    MnaRequestHttp.get(it, NoticeJsonCallback)
                }
            }
        } catch (e: Exception) {
            Logger.logWarn("${NoticeListLiveData.TAG}:getMsg:" + e.message)
        }
    }
}
