/*
 * Forwards a row click to the adapter's onSelect callback with that row's category.
 */
package com.tencent.mocmna.diagnose.trace

import android.view.View

class CategoryClickListener(private val adapter: CategoryAdapter, private val info: DomainCategoryInfo) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onSelect(info)
    }

}
