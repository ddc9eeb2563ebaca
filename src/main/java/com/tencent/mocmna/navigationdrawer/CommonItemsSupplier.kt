/*
 * Builds the drawer items that show whether or not a user is logged in. It serves as the lazy
 * initializer of NavigationItemFragment.mCommonList, so it runs once per fragment.
 */
package com.tencent.mocmna.navigationdrawer

import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.framework.MnaContext

class CommonItemsSupplier(private val fragment: NavigationItemFragment) : () -> ArrayList<CardItem> {
    override fun invoke(): ArrayList<CardItem> {
        val commonList = ArrayList<CardItem>()                                                  // always visible items list without login
        // Order matters: RightListObserver updates index 0 and StatusObserver updates index 3, so
        // inserting an item ahead of those shifts which item they change.
        commonList.apply {
            add(fragment.createRightCenterItem())
            add(fragment.createFeatureLabItem())
            add(fragment.createAccTutorialItem())
            add(fragment.createAboutItem())
            add(fragment.createSettingsItem())
            if (MnaContext.isDebug) {
                add(fragment.createDebugItem())
            }
        }
        return commonList
    }
}
