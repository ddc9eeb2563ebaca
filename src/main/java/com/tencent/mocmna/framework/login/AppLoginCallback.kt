package com.tencent.mocmna.framework.login

import android.content.Intent
import com.tencent.mna.user.MnaUser
import com.tencent.mna.user.api.UserNetWorkApi
import com.tencent.mocmna.framework.MnaContext
import unnamed.Platform
import unnamed.UserLoginRet
import unnamed.WakeupRet
import unnamed.WxUserLoginRet

/**
 * The app's LoginCallback, given to LoginManager.init at the app's start: opens the login screen,
 * and hands each result of the login library on through notifyLogin. A signed-in user is fetched
 * from the member server (getSelfInfo, whose reply becomes MnaUser's user) and a WeChat sign-in is
 * kept in WxLoginRetStore; a logout (loginType 3) has MnaUser publish the signed-out (empty) user again.
 */
object AppLoginCallback : LoginManager.LoginCallback {
    override fun OnShowLogin(platform: Platform) {
        val context = MnaContext.applicationContext
        context.startActivity(Intent(context, LoginActivity::class.java)
                .putExtra("platform", platform.id.toString())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun OnLoginNotify(ret: UserLoginRet) {
        LoginManager.notifyLogin(ret)
        if (LoginManager.isLoggedIn) {
            if (ret is WxUserLoginRet) {
                WxLoginRetStore.saveUserLoginRet(ret)
            }
            UserNetWorkApi.doUserScoreAction(LoginManager.loginRet, "getSelfInfo")
        } else if (ret.loginType == 3) {
            MnaUser.init()
        }
    }

    override fun OnWakeupNotify(ret: WakeupRet) {
        LoginManager.notifyWakeup(ret)
    }
}
