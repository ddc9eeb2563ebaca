package com.tencent.mocmna.unicom.api

import android.os.Handler
import android.os.Looper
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
        private val mainHandler = Handler(Looper.getMainLooper())
        private var service: UnicomUserService? = null
        private var baseUrl: String? = null

        /** Built again when the server host (a setting) has changed. */
        @Synchronized
        fun getInstance(): UnicomUserService {
            val url = MnaNetWorkApi.getHost() + ":17000/"
            if (service == null || url != baseUrl) {
                baseUrl = url
                // answers reach the callbacks on the main thread, as on a device
                service = MnaNetWorkApi.getRetrofit(url).newBuilder()
                    .callbackExecutor { mainHandler.post(it) }
                    .build()
                    .create(UnicomUserService::class.java)
            }
            return service!!
        }
    }
}
