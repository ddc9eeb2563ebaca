package com.tencent.mocmna.diagnose.router

import android.util.TypedValue
import android.widget.TextView

internal class TextSizeUpdater(private val screenWidthPx: Int): (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        applyTextSize(textView)
    }

    fun applyTextSize(it: TextView) {
        // Float math, 15px at a width of 540px: 1080px gives 30px.
        it.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f * screenWidthPx / 540)
    }
}
