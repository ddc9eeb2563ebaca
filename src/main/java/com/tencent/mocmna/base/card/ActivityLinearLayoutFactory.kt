/*
 * Creates a new vertical LinearLayout on the activity context each time it is invoked.
 */
package com.tencent.mocmna.base.card

import android.widget.LinearLayout

class ActivityLinearLayoutFactory(private val activity: MnaBaseListActivity) : () -> LinearLayout {

    override fun invoke(): LinearLayout = createLayout()

    fun createLayout(): LinearLayout {
        return LinearLayout(activity)
                .apply {
                    orientation = LinearLayout.VERTICAL
                    // The layout fills the parent's width, and its height fits its children.
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
    }
}
