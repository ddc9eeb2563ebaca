package com.tencent.mocmna.unicom.api

import com.tencent.mna.api.MnaNetWorkApi
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/** The member server's requests of the carrier promotion (port 17000, like the user requests). */
interface UnicomUserService {

    @POST("getUserType")
    fun getUserType(@Body body: RequestBody): Call<UserTypeResponse>

    @POST("getInviteCode")
    fun getInviteCode(@Body body: RequestBody): Call<InviteCodeResponse>

    @POST("getInviteCodeValid")
    fun getInviteCodeValid(@Body body: RequestBody): Call<InviteCodeValidResponse>

    companion object {
        private var service: UnicomUserService? = null
        private var baseUrl: String? = null

        /** Built again when the server host (a setting) has changed. */
        @Synchronized
        fun getInstance(): UnicomUserService {
            val url = MnaNetWorkApi.getHost() + ":17000/"
            if (service == null || url != baseUrl) {
                baseUrl = url
                service = MnaNetWorkApi.getRetrofit(url).create(UnicomUserService::class.java)
            }
            return service!!
        }
    }
}
