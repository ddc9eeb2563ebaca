/*
 * Opens the "hardytest" route; only the debug item, which is added when MnaContext.isDebug holds,
 * uses it.
 */
package com.tencent.mocmna.navigationdrawer

import android.view.View
import com.tencent.mna.router.MnaRouter

object HardyTestClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        MnaRouter.open("hardytest")
    }
}
