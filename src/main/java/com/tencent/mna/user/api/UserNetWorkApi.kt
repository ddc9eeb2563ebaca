package com.tencent.mna.user.api

import com.tencent.mna.api.MnaNetWorkApi
import org.json.JSONObject
import unnamed.UserLoginRet

/**
 * Requests to the member server.
 */
object UserNetWorkApi {

    /** The common request fields (login, device, version) with the action. */
    fun getRequestCommonParaJSONObject(loginRet: UserLoginRet?, action: String): JSONObject {
        return MnaNetWorkApi.getMnaRequestPara(loginRet, action)
    }
}
