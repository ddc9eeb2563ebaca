package com.tencent.mna.user.api

import com.tencent.mna.api.MnaNetWorkApi
import com.tencent.mna.api.bean.MnaBaseResponse
import com.tencent.mna.api.bean.MnaNetworkCallback
import com.tencent.mna.user.MnaUser
import com.tencent.mna.user.MnaUserInfoCallback
import com.tencent.mna.user.UserInfo
import com.tencent.mna.user.api.entity.TaskInfo
import com.tencent.mna.user.right.RightListViewModel
import com.tencent.mocmna.framework.login.LoginManager
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import unnamed.Logger
import unnamed.UserLoginRet

/** Requests of the member server about the user: common parameters and the right actions. */
object UserNetWorkApi {
    const val REQUEST_PARAM_RIGHT = "right"

    interface UserApiService {
        @POST("useRight")
        fun useRight(@Body body: RequestBody): Call<MnaBaseResponse>

        /** A score action of the user, e.g. getSelfInfo: answers with the user's info. */
        @POST("{action}")
        fun userScoreAction(@Path("action") action: String, @Body body: RequestBody): Call<UserScoreResponse>
    }

    /** Reply of a score action: the user's name, level, score, gold, rights and tasks. */
    class UserScoreResponse : MnaBaseResponse() {
        var content: Content? = null

        class Content {
            var nick_name: String? = null
            var head_icon_url: String? = null
            var level = 0
            var score = 0
            var curLevel = 0
            var nextLevel = 0
            var gold = 0
            var right: String? = null
            var missions: List<Mission>? = null
        }

        class Mission {
            var taskId = 0
            var score = 0
            var gold = 0
            var finishedTimes = 0
            var finished = false
        }
    }

    private val userApi: UserApiService by lazy {
        MnaNetWorkApi.getRetrofit(MnaNetWorkApi.getHost() + ":17000").create(UserApiService::class.java)
    }

    /** Device, version and (when logged in) account fields, plus the action. */
    fun getRequestCommonParaJSONObject(loginRet: UserLoginRet?, action: String): JSONObject =
        MnaNetWorkApi.getMnaRequestPara(loginRet, action)

    fun getRequestParaString(loginRet: UserLoginRet?, action: String): String =
        getRequestCommonParaJSONObject(loginRet, action).toString()

    /** The common fields plus the paging cursor: the last entry's time and total shown so far. */
    fun getRequestNeedPagesParaString(loginRet: UserLoginRet?, action: String, lastTime: String, lastTotal: Int): String {
        val json = getRequestCommonParaJSONObject(loginRet, action)
        json.put("lastTime", lastTime)
        json.put("lastTotal", lastTotal)
        return json.toString()
    }

    /**
     * Sends the score action for the account; the user info in the reply becomes the login user.
     * The callback hears 0 on success, else the error code.
     */
    @JvmOverloads
    fun doUserScoreAction(loginRet: UserLoginRet?, action: String, callback: MnaUserInfoCallback.MnaUserActionResponse? = null) {
        val body = getRequestParaString(loginRet, action)
        userApi.userScoreAction(action, RequestBody.create(MediaType.parse("application/json"), body))
            .enqueue(object : MnaNetworkCallback<UserScoreResponse>() {
                override fun onSuccess(response: UserScoreResponse) {
                    val content = response.content
                    if (content != null) {
                        val user = UserInfo()
                        user.setOpen_id(loginRet?.openId)
                        user.nick_name = content.nick_name ?: ""
                        user.head_icon_url = content.head_icon_url ?: ""
                        user.level = content.level
                        user.score = content.score
                        user.curLevel = content.curLevel
                        user.nextLevel = content.nextLevel
                        user.gold = content.gold
                        user.right = content.right ?: ""
                        content.missions?.forEach {
                            user.missonStatus.put(it.taskId, TaskInfo(it.taskId, it.score, it.gold, it.finishedTimes, it.finished))
                        }
                        MnaUser.mLoginUserLiveData.postValue(user)
                    }
                    callback?.onResponse(0)
                }

                override fun onLoginError(errorCode: Int, msg: String) {
                    Logger.logWarn("doUserScoreAction $action login error($errorCode) $msg")
                    callback?.onResponse(errorCode)
                }

                override fun onError(errorCode: Int, msg: String) {
                    Logger.logWarn("doUserScoreAction $action error($errorCode) $msg")
                    callback?.onResponse(errorCode)
                }
            })
    }

    /**
     * Sends the verify code that the official account replied; success (0) means the follow
     * reward was given, and the user info is fetched again. 1003 is a wrong code.
     */
    fun doWechatSubAction(verifyCode: String, callback: MnaUserInfoCallback.MnaUserActionResponse?) {
        val json = getRequestCommonParaJSONObject(LoginManager.loginRet, "wechatSub")
        json.put("verifyCode", verifyCode)
        userApi.userScoreAction("wechatSub", RequestBody.create(MediaType.parse("application/json"), json.toString()))
            .enqueue(object : MnaNetworkCallback<UserScoreResponse>() {
                override fun onSuccess(response: UserScoreResponse) {
                    doUserScoreAction(LoginManager.loginRet, "getSelfInfo", callback)
                }

                override fun onLoginError(errorCode: Int, msg: String) {
                    callback?.onResponse(errorCode)
                }

                override fun onError(errorCode: Int, msg: String) {
                    callback?.onResponse(errorCode)
                }
            })
    }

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
}
