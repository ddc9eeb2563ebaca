/*
 * A callback that does nothing; LoginToProfileClickListener passes it to LoginManager.login.
 */
package com.tencent.mocmna.navigationdrawer

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
