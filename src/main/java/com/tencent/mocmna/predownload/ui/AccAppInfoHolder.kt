/*
 * Publishes the pending pre-download app only while a user is logged in and holds the matching
 * download right. A MediatorLiveData listens to PreDownloadManager's pending app and to the login
 * user. Each source's observer passes its new value, plus the other source's current value, to
 * updateAppInfo, which recomputes the result from scratch.
 */
package com.tencent.mocmna.predownload.ui

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MediatorLiveData

import com.tencent.mna.router.MnaRouter
import com.tencent.mna.user.MnaUser
import com.tencent.mna.user.UserInfo
import com.tencent.mocmna.predownload.appinfo.AppInfo

import unnamed.PreDownloadManager

object AccAppInfoHolder {

    /**
     * MediatorLiveData observes these sources only while appInfoLiveData has an active observer,
     * so no update runs before then.
     */
    private val accAppInfo: MediatorLiveData<AppInfo?> = MediatorLiveData<AppInfo?>().apply {
        addSource(PreDownloadManager.pendingAppInfoData, AppInfoChangeObserver)
        addSource(MnaUser.mLoginUserLiveData, UserInfoChangeObserver)
    }

    internal fun dispatchUpdate(holder: AccAppInfoHolder, appInfo: AppInfo?, user: UserInfo?) {
        holder.updateAppInfo(appInfo, user)
    }

    private fun updateAppInfo(appInfo: AppInfo?, user: UserInfo?) {
        if (appInfo == null || user == null) {
            accAppInfo.value = null
        } else {
            // Only expose the app when the user holds the download right for it
            if(MnaRouter.hasRight(when(appInfo.appId) {
                        PreDownloadMessages.ACC_APP_ID -> "AccDownload"
                        "1106467070" -> "AccDownload_CJ"
                        else -> "AccDownload"

                    }) < 0) {
                accAppInfo.value = null
            } else {
                accAppInfo.value = appInfo
            }
        }
    }

    /**
     * Declared after accAppInfo, so that property is already initialized when this read-only view
     * of it is assigned.
     */
    val appInfoLiveData: LiveData<AppInfo?> = accAppInfo
}
