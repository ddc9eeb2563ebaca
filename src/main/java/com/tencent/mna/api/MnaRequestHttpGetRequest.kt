/*
 * Carries a url and response callback as a BaseHttpRequest, which MnaRequestHttp.get builds and
 * later answers through deliver.
 */
package com.tencent.mna.api

import unnamed.BaseHttpRequest
import unnamed.HttpResponseCallback

class MnaRequestHttpGetRequest(url: String, responseHandler: HttpResponseCallback) :
        BaseHttpRequest() {
    override val url: String
    override val responseHandler: HttpResponseCallback

    init {
        this.url = url
        this.responseHandler = responseHandler
    }

}
