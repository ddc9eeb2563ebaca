/*
 * Holds one Retrofit ApiService created for port 17000 on MnaNetWorkApi's host.
 */
package com.tencent.mocmna.base.profile.api

import com.tencent.mna.api.MnaNetWorkApi

object ProfileApiHolder {

    var apiService: ApiService = MnaNetWorkApi.getRetrofit(MnaNetWorkApi.getHost() + ":17000")
        .create(ApiService::class.java)

}
