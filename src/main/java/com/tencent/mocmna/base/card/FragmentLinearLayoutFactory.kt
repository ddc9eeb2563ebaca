/*
 * Creates a new vertical LinearLayout on the fragment's context each time it is invoked.
 */
package com.tencent.mocmna.base.card

import android.widget.LinearLayout

class FragmentLinearLayoutFactory(private val fragment: MnaBaseListFragment) : () -> LinearLayout {

    override fun invoke(): LinearLayout = createLayout()

    fun createLayout(): LinearLayout {
        // fragment.context is null while the fragment is not attached to a host.
        return LinearLayout(fragment.context)
                .apply {
                    orientation = LinearLayout.VERTICAL
                    // The layout fills the parent's width, and its height fits its children.
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                }
    }
}
