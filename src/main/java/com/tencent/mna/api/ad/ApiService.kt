/*
 * Retrofit interface that POSTs a raw body to the intelDelivery path and returns the response body
 * unparsed.
 */
package com.tencent.mna.api.ad

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("intelDelivery")
    fun getIntelDeliveryInfo(
        @Body body: RequestBody
    ): Call<ResponseBody>
}
