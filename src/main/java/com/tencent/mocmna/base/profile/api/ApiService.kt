package com.tencent.mocmna.base.profile.api

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** Member-server calls of the task centre. */
interface ApiService {
    /** One page of the gold-coin bill. */
    @POST("getGoldBill")
    fun getGoldBill(@Body body: RequestBody): Call<GoldBillRsp>
}
