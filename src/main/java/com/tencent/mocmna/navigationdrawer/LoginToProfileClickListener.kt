/*
 * Starts login with ProfileAction, which opens the "profile" route, and EmptyAction, which does
 * nothing.
 */
package com.tencent.mocmna.navigationdrawer

import android.view.View
import com.tencent.mocmna.framework.login.LoginManager

object LoginToProfileClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        LoginManager.login(ProfileAction, EmptyAction)
    }
}
