package com.tencent.mocmna.framework.login

import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.utils.CacheUtils
import unnamed.GsonHelper
import unnamed.UserLoginRetStore
import unnamed.WxUserLoginRet

/**
 * The app's store of the WeChat sign-in for the login library: the result as JSON in the app's
 * SharedPreferences, which the next start's auto re-login reads.
 */
object WxLoginRetStore : UserLoginRetStore {
    private const val NAME = "MnaApp"
    private const val KEY = "wxLoginRet"

    override fun readLastUserLoginRet(): WxUserLoginRet? =
        GsonHelper.fromJson(CacheUtils.getString(MnaContext.applicationContext, NAME, KEY), WxUserLoginRet::class.java)

    override fun saveUserLoginRet(userLoginRet: WxUserLoginRet): Boolean {
        CacheUtils.putString(MnaContext.applicationContext, NAME, KEY, GsonHelper.toJson(userLoginRet))
        return true
    }

    override fun clearUserLoginRet(): Int {
        CacheUtils.putString(MnaContext.applicationContext, NAME, KEY, "")
        return 0
    }
}
