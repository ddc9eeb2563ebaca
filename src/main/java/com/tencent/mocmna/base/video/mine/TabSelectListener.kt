/*
 * Selecting a tab runs VideoActionManager tasks, stores that position's tab id as the selected id,
 * and clears the list before fetching, so the fetch sees the new id; reselecting does nothing.
 */
package com.tencent.mocmna.base.video.mine

import com.tencent.mna.video.api.action.VideoActionManager

import com.flyco.tablayout.listener.OnTabSelectListener

/**
 * Tab点击监听器
 */
class TabSelectListener(val activity: MyVideoListActivity) : OnTabSelectListener {

    override fun onTabSelect(position: Int) {
        VideoActionManager.doTask()
        activity.mSelectedTabId = activity.mTabIDList[position]
        activity.listFragment.resetList()
        activity.fetchData()
    }

    override fun onTabReselect(position: Int) {
    }

}
