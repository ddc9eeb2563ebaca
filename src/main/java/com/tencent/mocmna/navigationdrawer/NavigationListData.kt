/*
 * Supplies the drawer list. loadData posts the login items first, when the user is logged in,
 * followed by the common items. Paging is unused, so hasMore and isLoading always return false.
 */
package com.tencent.mocmna.navigationdrawer

import com.tencent.mocmna.base.card.CardLiveData
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.framework.login.LoginManager

/**
 * 侧拉菜单数据提供者实现
 *
 */
class NavigationListData(private val fragment: NavigationItemFragment) : CardLiveData<CardItem>() {
    override fun loadData() {
        val list = ArrayList<CardItem>()
        if (LoginManager.isLoggedIn) {
            list.addAll(fragment.mLoginList)
        }
        list.addAll(fragment.mCommonList)
        // postValue delivers the list to LiveData observers on the main thread, so loadData may
        // run on any thread.
        this.postValue(list)
    }

    override fun loadMore() {
    }

    override fun release() {
    }

    override fun hasMore(): Boolean {
        return false
    }

    override fun isLoading(): Boolean {
        return false
    }

    override fun getRequestKey(): String {
        return ""
    }

}
