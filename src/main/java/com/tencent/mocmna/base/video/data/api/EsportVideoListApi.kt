/*
 * Builds one Retrofit service that posts an esports video-list request body and returns an
 * unexecuted Call for a BaseVideoListRsp.
 */
package com.tencent.mocmna.base.video.data.api

import com.tencent.mna.api.MnaNetWorkApi
import com.tencent.mna.video.api.entity.BaseVideoListRsp
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

object EsportVideoListApi {

    /**
     * Created on first access of the object; because it is a var, callers can replace it with
     * another ApiService.
     */
    var apiService: ApiService = MnaNetWorkApi.getRetrofit("https://member-test.example:17001").create(ApiService::class.java)

    interface ApiService {
        @POST("esports/getVideoList")
        fun getVideoList(@Body requestBody: RequestBody): Call<BaseVideoListRsp>
    }
}
