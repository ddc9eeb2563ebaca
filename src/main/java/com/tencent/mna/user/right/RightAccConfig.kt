/*
 * Decides by appid whether an acceleration may start and consumes the matching right afterwards.
 * canStartRightAcc looks up the right flag mapped to the appid and blocks the start when the
 * MnaRouter check returns zero or less. doRightAccSuccess passes the same flag to
 * RightListViewModel.useRightAction. Appids outside rightAccAppIdList always pass and consume
 * nothing.
 */
package com.tencent.mna.user.right

import com.tencent.mna.router.MnaRouter
import unnamed.Logger

object RightAccConfig {

    // right flag -> appid of the acceleration that consumes it
    var rightMappingAppid: HashMap<String, String> = RightMappingAppidMap()

    var rightAccAppIdList: List<String> = mutableListOf("110000008", "110000016", "110000053",
        "110000046", "110000045", "110000049")

    fun canStartRightAcc(appid: String): Boolean {
        if (appid in rightAccAppIdList) {
            // The map is searched by value, and only the first matching key in map order is used.
            // If no key matches, the start is allowed.
            val right = rightMappingAppid.filter { appid == it.value }.keys.firstOrNull()
            right?.let {
                val type = MnaRouter.hasRight(it)
                Logger.logFatal("startAcc RightAccConfig right: $it, type: $type ")
                if (type <= 0) {
                    MnaRouter.showRightToast(type)
                    return false
                }
            }
        }

        return true
    }

    fun doRightAccSuccess(appid: String) {
        if (appid in rightAccAppIdList) {
            val right = rightMappingAppid.filter { appid == it.value }.keys.firstOrNull()
            right?.let {
                RightListViewModel.useRightAction(it)
            }
        }
    }

    fun getWXAccAppid(): String {
        return "110000008"
    }

    fun getQQAccAppid(): String {
        return "110000046"
    }

    fun getYDZYRegisterAccAppid(): String {
        return "110000053"
    }

    fun getTencentNewsAccAppid(): String {
        return "110000016"
    }

    fun getTencentMeetingAccAppid(): String {
        return "110000045"
    }

    fun getSwitchAccAppid(): String {
        return "110000049"
    }

}
