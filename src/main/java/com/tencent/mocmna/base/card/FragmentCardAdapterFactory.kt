/*
 * Builds the fragment's card adapter in a fixed order: it creates the adapter with no data,
 * attaches an empty-state view showing the data source's tip, turns on the header but not the
 * footer, sets the list header, and then binds the adapter to the RecyclerView in the fragment's
 * view.
 */
package com.tencent.mocmna.base.card

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.widget.TextView

class FragmentCardAdapterFactory(val fragment: MnaBaseListFragment) : () -> FragmentCardAdapter {

    override fun invoke(): FragmentCardAdapter {
        return buildAdapter()
    }

    fun buildAdapter(): FragmentCardAdapter {
        val adapter = FragmentCardAdapter(this, fragment.context, mutableListOf())
        adapter.emptyView = LayoutInflater.from(fragment.context).inflate(R.layout.mna_base_list_empty, null, false)
        adapter.emptyView.findViewById<TextView>(R.id.mna_base_list_content_tips).text = fragment.mDataLiveData.getEmptyTip()
        adapter.setHeaderFooterEnabled(true, false)
        fragment.listHeader.let { adapter.setHeader(it) }
        // fragment.view is null before the view is created or after it is destroyed, and in that
        // case null is passed to bindToRecyclerView.
        adapter.bindToRecyclerView(fragment.view?.findViewById<RecyclerView>(R.id.mna_base_info_list))
        return adapter
    }

}
