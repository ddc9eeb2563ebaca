/*
 * Recomputes AccAppInfoHolder whenever the login user changes, pairing the new user with
 * PreDownloadManager's current pending app value.
 */
package com.tencent.mocmna.predownload.ui

import android.arch.lifecycle.Observer

import com.tencent.mna.user.UserInfo

import unnamed.PreDownloadManager

object UserInfoChangeObserver : Observer<UserInfo> {
    override fun onChanged(user: UserInfo?) = onUserInfoChanged(user)

    internal fun onUserInfoChanged(user: UserInfo?) {
        AccAppInfoHolder.dispatchUpdate(AccAppInfoHolder, PreDownloadManager.pendingAppInfoData.value, user)
    }
}
