/*
 * Relays the login library's sign-in and wakeup results to LoginManager's caller callback, and
 * records results in LoginManager's live data first when they count as signed in or as loginType
 * 3.
 */
package com.tencent.mocmna.framework.login

import com.tencent.mocmna.framework.SdkInitializer
import unnamed.Logger
import unnamed.UserListener
import unnamed.UserLoginRet
import unnamed.WakeupRet

class LoginForwarder : UserListener {
    override fun OnLoginNotify(ret: UserLoginRet) {
        // The user id is set from openId on every result, including failed ones.
        SdkInitializer.setUserId(ret.openId)
        Logger.logWarn("OnLoginNotify in JYLogin:$ret")
        if (ret.ret === 0 && ret.flag === 0) {
            // LiveData's value setter must run on the main thread, so this callback is expected
            // there.
            LoginManager.mLoginRetLiveData.value = ret
            if (LoginManager.listener != null) {
                LoginManager.listener!!.OnLoginNotify(ret)
            }
        } else {
            // A failed loginType 3 result is still stored, which makes isLoggedIn false; other
            // failures leave the previous stored result in place and are only forwarded.
            if (ret.loginType === 3) {
                LoginManager.mLoginRetLiveData.value = ret
                if (LoginManager.listener != null) {
                    LoginManager.listener!!.OnLoginNotify(ret)
                }
            } else {
                if (LoginManager.listener != null) {
                    LoginManager.listener!!.OnLoginNotify(ret)
                }
            }
        }
    }

    override fun OnWakeupNotify(ret: WakeupRet) {
        if (LoginManager.listener != null) {
            LoginManager.listener!!.OnWakeupNotify(ret)
        }
    }
}
