/*
 * Binds a list of DomainInfo entries to RecyclerView rows inflated from item_ip_info, showing each
 * entry's biz and domain. Tapping a row calls onIpInfoSelect with that row's entry through a
 * DomainItemClickListener.
 */
package com.tencent.mocmna.diagnose.trace

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import unnamed.R

class DomainInfoAdapter(private val context: Context, private val domainInfos: List<DomainInfo>,
                        internal val onIpInfoSelect: (DomainInfo) -> Unit) : RecyclerView.Adapter<DomainViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DomainViewHolder {
        return DomainViewHolder(inflater.inflate(R.layout.item_ip_info, parent, false))
    }

    override fun getItemCount(): Int {
        return domainInfos.size
    }

    override fun onBindViewHolder(holder: DomainViewHolder, position: Int) {
        val domainInfo = domainInfos[position]
        with(holder) {
            companyTv.text = domainInfo.biz
            // An isPrivate of 1 shows an empty domain; any other value, including 0, shows the
            // domain.
            domainTv.text = if (domainInfo.isPrivate == 1) "" else domainInfo.domain
            itemView.setOnClickListener(DomainItemClickListener(this@DomainInfoAdapter, domainInfo))
        }
    }
}
