/*
 * Marks the common item at index 3 as new when the status state exceeds 2, then refreshes the
 * drawer.
 */
package com.tencent.mocmna.navigationdrawer

import android.arch.lifecycle.Observer
import unnamed.SettingsData
import unnamed.StatusInfo
import unnamed.StatusLiveData

class StatusObserver(private val fragment: NavigationItemFragment) : Observer<StatusInfo> {
    override fun onChanged(t: StatusInfo?) {
        onStatusChanged(t)
    }

    private fun onStatusChanged(info: StatusInfo?) {
        val list = fragment.mCommonList
        // Index 3 is the card from createAboutItem. A missing value counts as 0, so state 3 marks
        // the item new, while state 2 or a null value does not.
        val menu = list[3] as SettingsData
        menu.itemIsNew = (StatusLiveData.instance?.value?.state() ?: 0) > 2
        fragment.listData.refresh()
    }
}
