/*
 * Holds the account's rights list and works out per-user state from it. fetchData posts the server
 * list into mAllRightListLiveData. That update, and each login by a different account, trigger
 * updateListItemInfo. It marks each entry's hasRight from the logged-in user's comma-separated
 * right string and posts the result to rightListLiveData. getRightType, hasNewRight and
 * useRightAction read that list, so they see nothing until it has been posted.
 */
package com.tencent.mna.user.right

import android.arch.lifecycle.MediatorLiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModel
import android.text.TextUtils
import com.tencent.mna.api.bean.MnaNetworkCallback
import com.tencent.mna.user.MnaUser
import com.tencent.mna.user.api.UserNetWorkApi
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.framework.login.LoginManager
import okhttp3.MediaType
import okhttp3.RequestBody
import unnamed.Logger
import unnamed.UserListener
import unnamed.UserLoginRet
import unnamed.WakeupRet

object RightListViewModel : ViewModel() {
    const val RIGHT_TYPE_GOLD_BAD = -1

    const val RIGHT_TYPE_HAS = 1

    const val RIGHT_TYPE_HAS_NOT = -2

    internal val mAllRightListLiveData: MutableLiveData<List<Right>> by lazy {
        MutableLiveData<List<Right>>()
    }

    /**
     * Built lazily, so the login listener is registered only when rightListLiveData is first
     * accessed. lastOpenID lives in this closure and starts empty.
     */
    private val mRightListLiveData: MediatorLiveData<List<Right>> by lazy {
        MediatorLiveData<List<Right>>().apply {
            var lastOpenID = ""
            addSource(mAllRightListLiveData, Observer<List<Right>> { updateListItemInfo() })

            LoginManager.addLoginListener(
                object : UserListener {
                    override fun OnLoginNotify(userLoginRet: UserLoginRet?) {
                        // refresh only when the logged-in account changes
                        if (!userLoginRet?.openId.equals(lastOpenID, true)) {
                            updateListItemInfo()
                            lastOpenID = userLoginRet?.openId ?: ""
                        }
                    }

                    override fun OnWakeupNotify(wakeupRet: WakeupRet?) {
                    }
                }
            )
        }
    }

    val rightListLiveData: MutableLiveData<List<Right>>
        get() = mRightListLiveData

    fun clearAllRightList() {
        // The empty list passes through the mediator and also empties rightListLiveData.
        mAllRightListLiveData.postValue(arrayListOf())
    }

    fun fetchData() {
        fetchRightList()
    }

    private fun fetchRightList() {
        val body = UserNetWorkApi.getRequestParaString(
            LoginManager.loginRet, "getRight"
        )
        if (TextUtils.isEmpty(body)) return
        Logger.logWarn("fetchRightList requstBody:" + body)
        val request = RightNetWorkApi.apiService.getRight(
            RequestBody.create(
                MediaType.parse("application/json"),
                body
            )
        )
        // The callbacks run asynchronously and only success changes state. A null content or
        // rightlist posts an empty list.
        request.enqueue(object : MnaNetworkCallback<RightResponse>() {
            override fun onSuccess(rightResponse: RightResponse) {
                Logger.logWarn("fetchRightList from remote response:" + rightResponse)
                val result = arrayListOf<Right>()
                val list = rightResponse.content?.rightlist
                list?.forEach {
                    Logger.logDebug("fetchRightList tempInfo:" + it)
                    result.add(it)
                }

                mAllRightListLiveData.postValue(result)
            }

            override fun onLoginError(errorCode: Int, msg: String) {
                Logger.logFatal("fetchRightList limited bad(" + errorCode + ") " + msg)
            }

            override fun onError(errorCode: Int, msg: String) {
                MnaContext.showToastJustAPPFront("拉取特权列表错误，请稍后重试(" + errorCode + ")")
                Logger.logFatal("fetchRightList limited bad(" + errorCode + ") msg " + msg)
            }
        })
    }


    fun hasNewRight(): Boolean {
        rightListLiveData.value?.also {
            for (r in it) {
                if (r.hasRight && RightConstant.isNewByType(r.right)) {
                    return true
                }
            }
        }

        val rights = MnaUser.getLoginUserInfo().right ?: ""
        // Split with limit 0, then trailing empties dropped: "a,b," gives [a, b], and an empty
        // right string gives an empty list.
        val loginlst = Regex(",").split(rights, 0)
            .dropLastWhile { it.isEmpty() }
        loginlst.forEach {
            if (RightConstant.isNewByType(it)) {
                return true
            }
        }

        return false
    }

    /**
     * Called both from the mediator's source observer and from login notifications. It sets
     * hasRight on the shared Right objects in place rather than on copies.
     */
    @Synchronized
    internal fun updateListItemInfo() {
        val loginUser = MnaUser.getLoginUserInfo()
        val loginRight = loginUser?.right?.let {
            Regex(",").split(it, 0)
                .dropLastWhile { s -> s.isEmpty() }
                .toTypedArray()
        }

        val result = ArrayList<Right>()
        mAllRightListLiveData.value?.also {
            for (tempInfo in it) {
                // A user with no right string gets null here, which becomes false.
                val isHasRight = loginRight?.contains(tempInfo.right)
                tempInfo.hasRight = isHasRight ?: false
                result.add(tempInfo)
            }
        }

        mRightListLiveData.postValue(result)
    }

    fun getRightType(right: String): Int {
        rightListLiveData.value?.let {
            val rights = MnaUser.getLoginUserInfo().right ?: ""
            val rightlst = Regex(",").split(rights, 0)
                .dropLastWhile { s -> s.isEmpty() }
                .toTypedArray()

            for (rightInfo in it) {
                if (rightInfo.right == right) {
                    // A right counts as held if it is marked, its limit is positive or it is in
                    // the user's string. Gold must then strictly exceed the price: with price 10,
                    // gold 10 gives RIGHT_TYPE_GOLD_BAD and gold 11 gives RIGHT_TYPE_HAS.
                    if (rightInfo.hasRight || rightInfo.limit > 0 || rightlst.contains(right)) {
                        return if (MnaUser.getLoginUserInfo().gold > rightInfo.gold) {
                            RIGHT_TYPE_HAS
                        } else {
                            RIGHT_TYPE_GOLD_BAD
                        }
                    } else {
                        return RIGHT_TYPE_HAS_NOT
                    }
                }
            }
        }

        // An unposted list, or a flag missing from it, also gives RIGHT_TYPE_HAS_NOT.
        return RIGHT_TYPE_HAS_NOT
    }

    fun useRightAction(right: String) {
        var rightInfo = rightListLiveData.value?.find { it.right == right }
        val price = rightInfo?.gold ?: 0
        // Unknown flags and rights priced at zero or below send no use request.
        if (price > 0) {
            UserNetWorkApi.doUseRightAction(right)
        } else {
            Logger.logFatal("doRightAction gold is 0")
        }
    }
}
