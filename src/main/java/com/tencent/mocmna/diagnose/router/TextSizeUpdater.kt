package com.tencent.mocmna.diagnose.router

import android.util.TypedValue
import android.widget.TextView

internal class TextSizeUpdater(private val size: Int): (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        applyTextSize(textView)
    }

    fun applyTextSize(it: TextView) {
        // Float math, 15px at size 540: size 1080 gives 30px.
        it.setTextSize(TypedValue.COMPLEX_UNIT_PX, 15f * size / 540)
    }
}
