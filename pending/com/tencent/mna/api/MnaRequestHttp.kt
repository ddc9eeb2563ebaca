package com.tencent.mna.api

import unnamed.HttpResponseCallback

object MnaRequestHttp {

    private val NEW_ADD_URL = "download06.mirror.example"

    fun get(url: String, responseHandler: HttpResponseCallback) {
    }

    fun post(url: String, body: ByteArray, responseHandler: HttpResponseCallback) {
    }

    public fun getNewReqUrl(originUrl: String?): String {
        return ""
    }
}
