/*
 * Completes the provider's ResultFuture with the HTTP body on status 200, or with the provider's
 * defaultPingList otherwise, which releases fetchPingList from its blocking get.
 */
package com.tencent.mocmna.diagnose.trace

import unnamed.HttpResponseCallback
import unnamed.Logger
import unnamed.ResultFuture

class PingListResponseHandler(
    private val provider: PingListProvider,
    private val future: ResultFuture<String?>
) : HttpResponseCallback {

    /**
     * 接收到http响应后回调
     * @param responseCode http响应码
     * @param rawData http响应内容
     */
    override fun onResponse(responseCode: Int, rawData: String?) {
        Logger.logWarn("[PingListProvider] onResponse($responseCode, $rawData)")
        // A 200 response with a null body still sets null, and fetchPingList maps that to the
        // defaults.
        val rawPingList = if (200 == responseCode) rawData else provider.defaultPingList
        future.set(rawPingList)
    }
}
