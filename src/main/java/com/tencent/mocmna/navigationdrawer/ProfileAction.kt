/*
 * A callback that opens the "profile" route; openProfile can also be called directly.
 */
package com.tencent.mocmna.navigationdrawer

import com.tencent.mna.router.MnaRouter

object ProfileAction : () -> Unit {
    override fun invoke() {
        openProfile()
    }

    fun openProfile() {
        MnaRouter.open("profile")
    }
}
