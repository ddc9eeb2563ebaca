/*
 * Caches the company and domain TextViews of one item_ip_info row, so binding does not repeat
 * findViewById.
 */
package com.tencent.mocmna.diagnose.trace

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import unnamed.R

class DomainViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    val companyTv = containerView.findViewById(R.id.tv_company) as TextView
    val domainTv = containerView.findViewById(R.id.tv_domain) as TextView
}
