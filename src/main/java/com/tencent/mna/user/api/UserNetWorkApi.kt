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
import unnamed.Logger
import unnamed.UserLoginRet

/** Requests of the member server about the user: common parameters and the right actions. */
object UserNetWorkApi {
    const val REQUEST_PARAM_RIGHT = "right"

    interface UserApiService {
        @POST("useRight")
        fun useRight(@Body body: RequestBody): Call<MnaBaseResponse>

        @POST("userAction")
        fun userAction(@Body body: RequestBody): Call<UserActionResponse>
    }

    /** The reply to a scoring action: the user as the server now holds it. */
    class UserActionResponse : MnaBaseResponse() {
        var content: UserContent? = null
    }

    class UserContent {
        var nick_name: String? = null
        var head_icon_url: String? = null
        var level = 0
        var score = 0
        var curLevel = 0
        var nextLevel = 0
        var gold = 0
        var right: String? = null
        var tasks: List<TaskEntry>? = null
    }

    class TaskEntry {
        var taskId = 0
        var score = 0
        var gold = 0
        var finishedTimes = 0
        var finished = false
    }

    private val userApi: UserApiService by lazy {
        MnaNetWorkApi.getRetrofit(MnaNetWorkApi.getHost() + ":17000").create(UserApiService::class.java)
    }

    /** Device, version and (when logged in) account fields, plus the action. */
    fun getRequestCommonParaJSONObject(loginRet: UserLoginRet?, action: String): JSONObject =
        MnaNetWorkApi.getMnaRequestPara(loginRet, action)

    fun getRequestParaString(loginRet: UserLoginRet?, action: String): String =
        getRequestCommonParaJSONObject(loginRet, action).toString()

    /**
     * Tells the member server of a scoring action ("acc", "speedTest", "getSelfInfo" ...); the user it
     * answers with replaces the signed-in user's score, gold, level, rights and tasks. The callback
     * gets the reply's errCode (0 on success).
     */
    @JvmOverloads
    fun doUserScoreAction(loginRet: UserLoginRet?, action: String, callback: MnaUserInfoCallback.MnaUserActionResponse? = null) {
        val json = getRequestCommonParaJSONObject(loginRet, action)
        userApi.userAction(RequestBody.create(MediaType.parse("application/json"), json.toString()))
            .enqueue(object : MnaNetworkCallback<UserActionResponse>() {
                override fun onSuccess(response: UserActionResponse) {
                    response.content?.let { MnaUser.mLoginUserLiveData.postValue(toUserInfo(it)) }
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

    private fun toUserInfo(content: UserContent): UserInfo {
        val user = MnaUser.getLoginUserInfo().clone()
        user.nick_name = content.nick_name ?: user.nick_name
        user.head_icon_url = content.head_icon_url ?: user.head_icon_url
        user.level = content.level
        user.score = content.score
        user.curLevel = content.curLevel
        user.nextLevel = content.nextLevel
        user.gold = content.gold
        user.right = content.right ?: user.right
        content.tasks?.forEach {
            user.missonStatus.put(it.taskId, TaskInfo(it.taskId, it.score, it.gold, it.finishedTimes, it.finished))
        }
        return user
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
