/*
 * Holds the icon ImageView and the name TextView of one category row; both are looked up once,
 * when the row view is created.
 */
package com.tencent.mocmna.diagnose.trace

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import unnamed.R

class CategoryViewHolder(containerView: View) : RecyclerView.ViewHolder(containerView) {
    val icon = containerView.findViewById(R.id.iv_category_icon) as ImageView
    val name = containerView.findViewById(R.id.tv_category_name) as TextView
}
