/*
 * Retrofit service for rights requests, on port 17000 of the shared host.
 */
package com.tencent.mna.user.right

import com.tencent.mna.api.MnaNetWorkApi

object RightNetWorkApi {
    var apiService: ApiService = MnaNetWorkApi.getRetrofit(MnaNetWorkApi.getHost() + ":17000")
        .create(ApiService::class.java)
}
