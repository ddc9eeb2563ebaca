package com.tencent.mna.user.right

import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface ApiService {
    @POST("getRight")
    fun getRight(@Body body: RequestBody): Call<RightResponse>
}
