package com.tencent.mna.user.api

import com.tencent.mna.api.MnaNetWorkApi
import com.tencent.mna.api.bean.MnaBaseResponse
import com.tencent.mna.api.bean.MnaNetworkCallback
import com.tencent.mna.user.MnaUserInfoCallback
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

        @POST("userScoreAction")
        fun userScoreAction(@Body body: RequestBody): Call<MnaBaseResponse>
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

    /** Reports a scored user action (e.g. "acc"); the server's code (0: done) goes to [callback]. */
    @JvmOverloads
    fun doUserScoreAction(loginRet: UserLoginRet?, action: String, callback: MnaUserInfoCallback.MnaUserActionResponse? = null) {
        val json = getRequestCommonParaJSONObject(loginRet, action)
        userApi.userScoreAction(RequestBody.create(MediaType.parse("application/json"), json.toString()))
            .enqueue(object : MnaNetworkCallback<MnaBaseResponse>() {
                override fun onSuccess(response: MnaBaseResponse) {
                    Logger.logWarn("doUserScoreAction $action done")
                    callback?.onResponse(0)
                }

                override fun onError(errorCode: Int, msg: String) {
                    super.onError(errorCode, msg)
                    callback?.onResponse(errorCode)
                }

                override fun onLoginError(errorCode: Int, msg: String) {
                    super.onLoginError(errorCode, msg)
                    callback?.onResponse(errorCode)
                }
            })
    }
}
