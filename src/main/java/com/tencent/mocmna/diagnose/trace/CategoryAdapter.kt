/*
 * Shows domain categories in a RecyclerView, one inflated row per category with its Glide-loaded
 * icon and its name. Tapping a row sends that category to the onSelect callback through a
 * CategoryClickListener.
 */
package com.tencent.mocmna.diagnose.trace

import android.content.Context
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.bumptech.glide.Glide
import unnamed.R

class CategoryAdapter(
        private val context: Context, private val categories: List<DomainCategoryInfo>,
        val onSelect: (DomainCategoryInfo) -> Unit
) : RecyclerView.Adapter<CategoryViewHolder>() {
    private val inflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        return CategoryViewHolder(
                inflater.inflate(
                        R.layout.item_ip_category_info,
                        parent,
                        false
                )
        )
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        bindItem(holder, position)
    }

    fun bindItem(holder: CategoryViewHolder, position: Int) {
        val categoryInfo = categories[position]
        // An empty iconUrl skips loading and clears the icon view.
        if (categoryInfo.iconUrl.isNotEmpty()) {
            Glide.with(holder.icon).load(categoryInfo.iconUrl).into(holder.icon)
        } else {
            // Clearing cancels any pending load on a recycled holder, so an earlier category's
            // image cannot land in this row.
            Glide.with(holder.icon).clear(holder.icon)
            holder.icon.setImageDrawable(null)
        }
        holder.name.text = categoryInfo.category
        // A fresh listener on each bind ties the click to the category now shown at this position.
        holder.itemView.setOnClickListener(CategoryClickListener(this, categoryInfo))
    }

    override fun getItemCount(): Int {
        return categories.size
    }
}
