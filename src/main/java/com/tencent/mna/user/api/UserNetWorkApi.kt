package com.tencent.mna.user.api

import com.tencent.mna.api.MnaNetWorkApi
import com.tencent.mna.api.bean.MnaBaseResponse
import com.tencent.mna.api.bean.MnaNetworkCallback
import com.tencent.mna.user.right.RightListViewModel
import com.tencent.mocmna.framework.login.LoginManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Logger
import unnamed.UserLoginRet

/** Requests of the member server about the user: common parameters and the right actions. */
object UserNetWorkApi {
    const val REQUEST_PARAM_RIGHT = "right"

    interface UserApiService {
        @POST("useRight")
        fun useRight(@Body body: RequestBody): Call<MnaBaseResponse>

        @POST("userScore")
        fun userScore(@Body body: RequestBody): Call<MnaBaseResponse>
    }

    private val userApi: UserApiService by lazy {
        MnaNetWorkApi.getRetrofit(MnaNetWorkApi.getHost() + ":17000").create(UserApiService::class.java)
    }

    /** Device, version and (when logged in) account fields, plus the action. */
    fun getRequestCommonParaJSONObject(loginRet: UserLoginRet?, action: String): JSONObject =
        MnaNetWorkApi.getMnaRequestPara(loginRet, action)

    fun getRequestParaString(loginRet: UserLoginRet?, action: String): String =
        getRequestCommonParaJSONObject(loginRet, action).toString()

    /** Spends the right (its gold) on the server, then reloads the rights list. */
    fun doUseRightAction(right: String) {
        val json = getRequestCommonParaJSONObject(LoginManager.loginRet, "useRight")
        json.put(REQUEST_PARAM_RIGHT, right)
        userApi.useRight(RequestBody.create(MediaType.parse("application/json"), json.toString()))
            .enqueue(object : MnaNetworkCallback<MnaBaseResponse>() {
                override fun onSuccess(response: MnaBaseResponse) {
                    Logger.logWarn("doUseRightAction $right done")
                    RightListViewModel.fetchData()
                }
            })
    }

    /** Books a gold action of the user (e.g. "bandwithtest", a paid bandwidth test) on the server. */
    fun doUserScoreAction(userId: String, action: String) {
        val json = getRequestCommonParaJSONObject(LoginManager.loginRet, action)
        json.put("userid", userId)
        userApi.userScore(RequestBody.create(MediaType.parse("application/json"), json.toString()))
            .enqueue(object : MnaNetworkCallback<MnaBaseResponse>() {
                override fun onSuccess(response: MnaBaseResponse) {
                    Logger.logWarn("doUserScoreAction $action done")
                }
            })
    }
}
