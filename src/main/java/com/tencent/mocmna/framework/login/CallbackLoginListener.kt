/*
 * Turns a success and failure lambda pair into a UserListener; wakeup events are ignored.
 */
package com.tencent.mocmna.framework.login

import unnamed.Logger
import unnamed.UserListener
import unnamed.UserLoginRet
import unnamed.WakeupRet

class CallbackLoginListener(private val successAction: () -> Unit, private val failedAction: () -> Unit) : UserListener {
    override fun OnLoginNotify(userLoginRet: UserLoginRet) {
        // Success needs both ret and flag to be 0; any other pair shows the re-login toast before
        // failedAction runs.
        if (userLoginRet.ret === 0 && userLoginRet.flag === 0) {
            successAction()
        } else {
            Logger.logWarn("login failed:$userLoginRet")
            LoginManager.showReloginToast()
            failedAction()
        }
    }

    override fun OnWakeupNotify(wakeupRet: WakeupRet) {
    }
}
