/*
 * Builds the items shown only to logged-in users and serves as the lazy initializer of mLoginList.
 * LoginObserver expects the task center item at index 0.
 */
package com.tencent.mocmna.navigationdrawer

import com.tencent.mocmna.base.card.CardItem

class LoginItemsSupplier(private val fragment: NavigationItemFragment) : () -> ArrayList<CardItem> {
    override fun invoke(): ArrayList<CardItem> {
        val loginList = ArrayList<CardItem>()                                                   // login items list, only visible for login user
        loginList.apply {
            add(fragment.createTaskCenterItem())
        }
        return loginList
    }
}
