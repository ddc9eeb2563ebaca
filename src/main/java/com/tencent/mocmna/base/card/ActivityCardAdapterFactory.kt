/*
 * Builds the activity's card adapter in a fixed order: it creates the adapter with no data,
 * attaches an empty-state view showing the data source's tip, turns on the header but not the
 * footer, sets the list header, and then binds the adapter to the list's RecyclerView.
 */
package com.tencent.mocmna.base.card

import android.view.LayoutInflater
import android.widget.TextView

class ActivityCardAdapterFactory(val activity: MnaBaseListActivity) : () -> ActivityCardAdapter {

    override fun invoke(): ActivityCardAdapter {
        return buildAdapter()
    }

    fun buildAdapter(): ActivityCardAdapter {
        val adapter = ActivityCardAdapter(this, activity, mutableListOf())
        // The view is inflated with no parent, so its layout params are not taken from a
        // container.
        adapter.emptyView = LayoutInflater.from(activity.applicationContext).inflate(R.layout.mna_base_list_empty, null, false)
        adapter.emptyView.findViewById<TextView>(R.id.mna_base_list_content_tips).text = activity.mDataLiveData.getEmptyTip()
        adapter.setHeaderFooterEnabled(true, false)
        adapter.setHeader(activity.listHeader)
        adapter.bindToRecyclerView(activity.findViewById(R.id.mna_base_info_list))
        return adapter
    }

}
