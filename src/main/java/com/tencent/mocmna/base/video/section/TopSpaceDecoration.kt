/*
 * Gives every list item an 8 dp top gap, converted to pixels through the list's context, and no
 * other offset.
 */
package com.tencent.mocmna.base.video.section

import android.graphics.Rect
import android.support.v7.widget.RecyclerView
import android.view.View

import com.tencent.mna.lib.ui.utils.ViewUtils

/**
 * list顶部的空隙设置
 */
class TopSpaceDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        outRect.set(0, ViewUtils.dip2px(recyclerView.context!!, 8f).toInt(), 0, 0)
    }
}
