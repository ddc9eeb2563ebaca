package com.tencent.mocmna.base.card

class ActivityDataLiveDataProvider(private val activity: MnaBaseListActivity) : () -> ActionMenuController {

    override fun invoke(): ActionMenuController {
        return getDataLiveData()
    }

    /**
     * Delegates on every call, so no instance is cached here.
     */
    fun getDataLiveData(): ActionMenuController {
        return activity.getDataLiveData()
    }
}
