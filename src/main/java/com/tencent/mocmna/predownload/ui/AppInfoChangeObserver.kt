/*
 * Forwards each pending-app change to AccAppInfoHolder, paired with the login user's current
 * value, which is null until a user is set.
 */
package com.tencent.mocmna.predownload.ui

import android.arch.lifecycle.Observer

import com.tencent.mna.user.MnaUser
import com.tencent.mocmna.predownload.appinfo.AppInfo

object AppInfoChangeObserver : Observer<AppInfo> {
    override fun onChanged(appInfo: AppInfo?) = onAppInfoChanged(appInfo)

    internal fun onAppInfoChanged(appInfo: AppInfo?) {
        AccAppInfoHolder.dispatchUpdate(AccAppInfoHolder, appInfo, MnaUser.mLoginUserLiveData.value)
    }
}
