/*
 * Function object that returns the fragment's card list data source each time it is invoked, by
 * asking the fragment for it.
 */
package com.tencent.mocmna.base.card

class FragmentDataLiveDataProvider(private val fragment: MnaBaseListFragment) : () -> CardListDataSource {
    override fun invoke(): CardListDataSource {
        return getDataLiveData()
    }

    fun getDataLiveData(): CardListDataSource {
        return fragment.getDataLiveData()
    }

}
