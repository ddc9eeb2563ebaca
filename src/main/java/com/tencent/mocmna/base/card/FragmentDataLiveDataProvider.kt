package com.tencent.mocmna.base.card

class FragmentDataLiveDataProvider(private val fragment: MnaBaseListFragment) : () -> ActionMenuController {
    override fun invoke(): ActionMenuController {
        return getDataLiveData()
    }

    /**
     * Delegates on every call, so no instance is cached here.
     */
    fun getDataLiveData(): ActionMenuController {
        return fragment.getDataLiveData()
    }

}
