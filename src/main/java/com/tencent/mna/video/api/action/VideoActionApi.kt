package com.tencent.mna.video.api.action

import android.graphics.Color
import android.widget.TextView
import com.google.gson.annotations.SerializedName
import com.tencent.mna.api.bean.MnaBaseRequestParam
import com.tencent.mna.api.bean.MnaBaseResponse
import com.tencent.mna.api.bean.MnaNetworkCallback
import com.tencent.mna.video.api.VideoNetWorkApi
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * The user's actions on videos and streamers: follow / unfollow, delete an own clip.
 */
object VideoActionApi {

    abstract class RetrofitCallback : MnaNetworkCallback<MnaBaseResponse>() {
        abstract fun onSuccess()

        @Suppress("UNCHECKED_CAST")
        fun asCallback(): retrofit2.Callback<MnaBaseResponse> = this as retrofit2.Callback<MnaBaseResponse>

        override fun onSuccess(response: MnaBaseResponse?) {
            onSuccess()
        }
    }

    interface ApiService {
        @POST("follow")
        fun follow(@Body body: RequestBody): Call<MnaBaseResponse>

        @POST("gamerLive/deleteMyVideo")
        fun deleteMyVideo(@Body body: RequestBody): Call<MnaBaseResponse>
    }

    class FollowReq : MnaBaseRequestParam() {
        @SerializedName("gamerID")
        var gamerId: String = ""

        @SerializedName("popularity")
        var popularity: Int = 0
    }

    class DeleteVideoReq : MnaBaseRequestParam() {
        @SerializedName("videoID")
        var videoId: String = ""

        @SerializedName("gameID")
        var gameId: String = ""

        override fun overridedAction(): String = "deleteVideo"
    }

    private fun apiService(): ApiService = VideoNetWorkApi.getRetrofitInstance().create(ApiService::class.java)

    /** follow: true follows the streamer, false unfollows. */
    @JvmStatic
    fun doFollowAction(id: String, popularity: Int, follow: Boolean, callback: RetrofitCallback) {
        val req = FollowReq()
        req.action = if (follow) "follow" else "unfollow"
        req.gamerId = id
        req.popularity = popularity
        apiService().follow(RequestBody.create(MediaType.parse("application/json"), req.toJson())).enqueue(callback.asCallback())
    }

    @JvmStatic
    fun deleteMyVideo(videoId: String, gameId: String, callback: RetrofitCallback) {
        val req = DeleteVideoReq()
        req.videoId = videoId
        req.gameId = gameId
        apiService().deleteMyVideo(RequestBody.create(MediaType.parse("application/json"), req.toJson())).enqueue(callback.asCallback())
    }

    /** Draws the follow button: "已关注" (grey) when followed, "+ 关注" otherwise. */
    @JvmStatic
    fun updateSub(view: TextView, subscribed: Boolean) {
        if (subscribed) {
            view.text = "已关注"
            view.setTextColor(Color.GRAY)
        } else {
            view.text = "+ 关注"
            view.setTextColor(Color.parseColor("#FF8A00"))
        }
    }
}
