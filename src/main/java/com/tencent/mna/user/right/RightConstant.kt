package com.tencent.mna.user.right

import com.tencent.mna.ext.Config

/** Right flags that count as new (a red point); the config lists them, comma separated. */
object RightConstant {
    const val KEY_NEW_RIGHTS = "NEW_RIGHT_TYPES"

    fun isNewByType(right: String?): Boolean {
        if (right.isNullOrEmpty()) return false
        return Config.readConfig(KEY_NEW_RIGHTS, "").split(",").map { it.trim() }.contains(right)
    }
}
