/*
 * Declares one Retrofit endpoint that POSTs a prebuilt body to getEquipInfo and returns an
 * EquipInfoResponse call.
 */
package com.tencent.mocmna.base.gamehelper.api

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {

    @POST("getEquipInfo")
    fun getEquipInfo(@Body body: RequestBody): Call<EquipInfoResponse>

}
