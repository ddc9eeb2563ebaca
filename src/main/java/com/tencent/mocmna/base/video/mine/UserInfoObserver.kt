/*
 * Relays each change of the observed user info, null included, to MyVideoHeadFragment, which
 * rebinds its avatar, nickname and level.
 */
package com.tencent.mocmna.base.video.mine

import android.arch.lifecycle.Observer
import com.tencent.mna.user.UserInfo

internal class UserInfoObserver(private val fragment: MyVideoHeadFragment) : Observer<UserInfo> {
    override fun onChanged(userInfo: UserInfo?) {
        onUserInfo(userInfo)
    }

    fun onUserInfo(userInfo: UserInfo?) {
        MyVideoHeadFragment.onUserInfoChanged(fragment, userInfo)
    }
}
