/*
 * Fills the followed-list container in the owner fragment's view. It shows either up to five
 * avatar cards with names, each opening its item's page when tapped, or centred white prompt text
 * when dataList is empty. It runs as a Runnable, and the click listeners it creates keep it as
 * parentUpdater to reach dataList and the fragment.
 */
package com.tencent.mocmna.base.video.mine

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.tencent.mna.lib.ui.utils.ViewUtils
import com.tencent.mna.lib.utils.image.loadCircleCropImage
import com.tencent.mocmna.framework.MnaContext

import java.util.ArrayList

import unnamed.R
import unnamed.VideoListItem

/**
 * 刷新我的关注列表
 */
internal class HeroSectionUpdater(
    val owner: HeadLoadCallback,
    val dataList: ArrayList<VideoListItem>
) : Runnable {

    override fun run() {
        // Nothing is drawn when the fragment's view or this list is gone by the time this runs.
        val ll = owner.fragment.view?.findViewById<LinearLayout>(R.id.my_sub_list_content) ?: return
        ll.removeAllViews()
        if (dataList.size > 0) {
            // Each card gets a fifth of the container's current width, so five cards fill one row;
            // a 1000 px container gives 200 px cards, and a container not yet laid out has width
            // 0.
            val layoutParams = LinearLayout.LayoutParams(ll.width / 5, ViewGroup.LayoutParams.WRAP_CONTENT)
            // Items after the fifth are not shown: eight items give validSize 5, and three give 3.
            val validSize = if (dataList.size > 5) 5 else dataList.size
            for (index in 0..(validSize - 1)) {
                val view = LayoutInflater.from(MnaContext.applicationContext).inflate(R.layout.card_hero_section_content, null, false)
                if (view != null) {
                    view.layoutParams = layoutParams
                    view.findViewById<TextView>(R.id.card_video_section_name).text = dataList[index].name
                    val iv = view.findViewById<ImageView>(R.id.card_video_section_icon)
                    val icon = dataList[index].photoUrl
                    iv.loadCircleCropImage(icon, R.mipmap.default_head_icon, R.mipmap.default_head_icon)
                    // The listener gets the index, not the item, and reads dataList only when the
                    // card is tapped.
                    view.setOnClickListener(KolItemClickListener(layoutParams, index, this))
                }
                ll.addView(view)
            }
        } else {
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(ll.context, 60f).toInt())
            val view = TextView(ll.context)
            view.layoutParams = layoutParams
            view.gravity = Gravity.CENTER
            view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            view.setTextAlignment(View.TEXT_ALIGNMENT_CENTER)
            view.text = "空空如也，快去精选页关注"
            view.setTextColor(Color.WHITE)
            view.setOnClickListener(EmptyStateClickListener(layoutParams, this))
            ll.addView(view)
        }
    }

}
