/*
 * Function object that returns the activity's card list data source each time it is invoked, by
 * asking the activity for it.
 */
package com.tencent.mocmna.base.card

class ActivityDataLiveDataProvider(private val activity: MnaBaseListActivity) : () -> CardListDataSource {

    override fun invoke(): CardListDataSource {
        return getDataLiveData()
    }

    fun getDataLiveData(): CardListDataSource {
        return activity.getDataLiveData()
    }
}
