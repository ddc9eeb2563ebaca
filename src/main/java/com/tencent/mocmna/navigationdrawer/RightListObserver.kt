/*
 * Updates the new badge of the rights center item whenever the right list changes, then refreshes
 * the drawer.
 */
package com.tencent.mocmna.navigationdrawer

import android.arch.lifecycle.Observer
import com.tencent.mna.user.right.Right
import com.tencent.mna.user.right.RightListViewModel
import unnamed.SettingsData

class RightListObserver(private val fragment: NavigationItemFragment) : Observer<List<Right>> {
    override fun onChanged(t: List<Right>?) {
        onRightListChanged(t)
    }

    private fun onRightListChanged(list: List<Right>?) {
        //elements in commonList are visible for both login and not login users
        val list = fragment.mCommonList
        // Index 0 of mCommonList is the card from createRightCenterItem; the badge value comes
        // from RightListViewModel.hasNewRight() rather than from the list passed in.
        val menu = list[0] as SettingsData
        menu.itemIsNew = RightListViewModel.hasNewRight()
        fragment.listData.refresh()
    }
}
