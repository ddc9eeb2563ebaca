/*
 * Reacts to changes of the login user by recomputing the task center item's new badge and then
 * refreshing the drawer list.
 */
package com.tencent.mocmna.navigationdrawer

import android.arch.lifecycle.Observer
import com.tencent.mna.ext.Config
import com.tencent.mna.lib.utils.DateUtil
import com.tencent.mna.user.MnaUser
import com.tencent.mna.user.UserInfo
import com.tencent.mna.user.constant.TaskConstant
import unnamed.SettingsData

class LoginObserver(private val fragment: NavigationItemFragment) : Observer<UserInfo> {
    override fun onChanged(t: UserInfo?) {
        onLoginChanged(t)
    }

    private fun onLoginChanged(info: UserInfo?) {
        // Reads 0 when nothing is stored, and that time is not today, so in that case the badge
        // depends only on isMissionFinish.
        val headTime = Config.readConfig(TaskConstant.getTaskIgnoreKey(), 0L)
        //elements in loginList are only shown for login users
        val list = fragment.mLoginList
        val taskItem = list[0] as SettingsData
        // The item shows as new only when the stored time is not today and the login user's
        // mission is unfinished; index 0 must hold the SettingsData from createTaskCenterItem.
        taskItem.itemIsNew = !DateUtil.isToady(headTime) && !MnaUser.getLoginUserInfo().isMissionFinish
        fragment.listData.refresh()
    }
}
