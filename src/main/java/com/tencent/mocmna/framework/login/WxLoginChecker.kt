package com.tencent.mocmna.framework.login

import unnamed.ResultCode
import unnamed.UserLoginRet
import unnamed.WxLoginContracts
import unnamed.WxUserLoginRet

/**
 * The app's checks of a WeChat sign-in for the login library. The app has no exchange of a WeChat
 * code for a token (no server action for it), so a code ends as a failed sign-in; a result kept by
 * WxLoginRetStore is handed back as it is (the member server checks its openid and token with
 * each request).
 */
object WxLoginChecker : WxLoginContracts.WxLoginCallbacks {
    override fun checkWXLoginRet(userLoginRet: UserLoginRet, loginType: Int, handler: WxLoginContracts.WxLoginResultHandler) {
        handler.onSuccess(userLoginRet as WxUserLoginRet)
    }

    override fun checkWXLoginCode(code: String?, handler: WxLoginContracts.WxLoginResultHandler) {
        handler.onFail(ResultCode.ERR_AUTH_STEP4, "no exchange for a WeChat code")
    }
}
