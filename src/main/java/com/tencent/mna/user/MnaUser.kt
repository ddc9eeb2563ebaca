package com.tencent.mna.user

import android.arch.lifecycle.MutableLiveData
import android.os.Looper

/**
 * The signed-in user, published to observers. Before sign-in it is an empty user.
 */
object MnaUser {
    val mLoginUserLiveData = MutableLiveData<UserInfo>()

    @Volatile
    private var loginUserInfo = UserInfo()

    /** The signed-in user; an empty user (no open id) when nobody is signed in. */
    fun getLoginUserInfo(): UserInfo = mLoginUserLiveData.value ?: loginUserInfo

    /** Publishes the current user, so observers show the signed-out state until sign-in. */
    fun init() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mLoginUserLiveData.value = loginUserInfo
        } else {
            mLoginUserLiveData.postValue(loginUserInfo)
        }
    }
}
