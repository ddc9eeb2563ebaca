/*
 * Stores the chosen category on the shared view model before opening the IPs fragment.
 */
package com.tencent.mocmna.diagnose.trace

class SelectCategoryAction(private val fragment: IpCategoriesFragment) :
        (DomainCategoryInfo) -> Unit {
    override fun invoke(it: DomainCategoryInfo) {
        selectCategory(it)
    }

    fun selectCategory(it: DomainCategoryInfo) {
        fragment.tracePingViewModel.selectedCategory = it
        fragment.start(IpsFragment.newInstance())
    }
}
