/*
 * Passes each newly selected tab index to fetchData; reselecting a tab does nothing.
 */
package com.tencent.mocmna.applist

import com.flyco.tablayout.listener.OnTabSelectListener

class TabSelectListener(private val activity: APPListActivity) : OnTabSelectListener {
    override fun onTabSelect(position: Int) {
        activity.fetchData(position)
    }

    override fun onTabReselect(position: Int) {

    }
}
