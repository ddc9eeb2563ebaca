/*
 * Sets a text view's size in pixels in proportion to the screen width.
 */
package com.tencent.mocmna.diagnose.router

import android.util.TypedValue
import android.widget.TextView

internal class TextSizeSetter(private val screenWidthPx: Int) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        applyTextSize(textView)
    }

    /**
     * Example: a width of 1080px gives 1080 × 15 / 540 = 30px.
     */
    fun applyTextSize(textView: TextView) {
        // 15px relative to a reference size of 540
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenWidthPx * 15f / 540)
    }
}
