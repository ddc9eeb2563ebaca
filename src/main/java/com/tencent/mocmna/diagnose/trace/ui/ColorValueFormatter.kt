/*
 * Adds a per-value text color to MPAndroidChart's value formatter; LineValueRenderer reads it when
 * it draws labels.
 */
package com.tencent.mocmna.diagnose.trace.ui

import android.support.annotation.ColorInt
import com.github.mikephil.charting.formatter.IValueFormatter

interface ColorValueFormatter : IValueFormatter {

    @ColorInt
    fun getColorForValue(value:Float): Int
}
