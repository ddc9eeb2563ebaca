/*
 * Declares the Retrofit POST endpoints for gamer videos, hero and gamer info, hot tabs, follow
 * data and self info, each taking a caller-built RequestBody. The service comes from
 * VideoNetWorkApi's shared Retrofit instance, so relative paths resolve against that instance's
 * base URL. Each method returns an unexecuted Call that the caller must enqueue or execute.
 */
package com.tencent.mocmna.base.video.data.api

import com.tencent.mna.video.api.VideoNetWorkApi
import com.tencent.mna.video.api.entity.BaseVideoListRsp
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.GamerInfoListResponse
import unnamed.SelfVideoNumResponse
import unnamed.TabListResponse

object VideoListApi {

    /**
     * Created once, on first access of the object; being a var, it can be swapped for another
     * implementation.
     */
    var apiService: ApiService = VideoNetWorkApi.getRetrofitInstance().create(ApiService::class.java)

    interface ApiService {
        @POST("gamerVideo/getVideoList")
        fun getVideoList(@Body body: RequestBody): Call<BaseVideoListRsp>

        @POST("gamerVideo/getHappyVideo")
        fun getHappyVideoList(@Body body: RequestBody): Call<BaseVideoListRsp>

        @POST("gamerVideo/getReviewHappyVideo")
        fun getReviewHappyVideo(@Body body: RequestBody): Call<BaseVideoListRsp>

        @POST("gamerVideo/recommend")
        fun getRecommendList(@Body body: RequestBody): Call<BaseVideoListRsp>

        @POST("gamerVideo/getGamerHeroList")
        fun getGamerHeroList(@Body body: RequestBody): Call<BaseVideoListRsp>

        @POST("gamerVideo/searchVideoList")
        fun searchVideoList(@Body body: RequestBody): Call<BaseVideoListRsp>

        @POST("gamerVideo/SearchVideoInfoById")
        fun getVideoDetailInfoById(@Body body: RequestBody): Call<BaseVideoListRsp>

        @POST("gamerVideo/GetHeroInfo")
        fun getHeroInfo(@Body body: RequestBody): Call<GamerInfoListResponse>

        @POST("gamerVideo/GetGamerInfo")
        fun getGamerInfo(@Body body: RequestBody): Call<GamerInfoListResponse>

        @POST("gamerVideo/GetHotTabInfo")
        fun getHotTabInfo(@Body body: RequestBody): Call<TabListResponse>

        // This and getSubVideoList post to the same follow path and differ only in the response
        // type that Retrofit converts the body into: TabListResponse here and BaseVideoListRsp
        // there.
        @POST("follow")
        fun getSubListInfo(@Body body: RequestBody): Call<TabListResponse>

        @POST("follow")
        fun getSubVideoList(@Body body: RequestBody): Call<BaseVideoListRsp>

        @POST("gamerLive/getMyVedio")
        fun getMyVedio(@Body body: RequestBody): Call<BaseVideoListRsp>

        @POST("gamerLive/getSelfInfo")
        fun getSelfInfo(@Body body: RequestBody): Call<SelfVideoNumResponse>
    }
}
