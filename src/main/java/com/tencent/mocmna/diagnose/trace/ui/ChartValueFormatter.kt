/*
 * Formats chart values as rounded whole numbers and gives every value the same highlight color,
 * read through the chart's context.
 */
package com.tencent.mocmna.diagnose.trace.ui

import android.support.v4.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.utils.ViewPortHandler
import unnamed.R

class ChartValueFormatter internal constructor(private val helper: CombinedChartHelper) : ColorValueFormatter {
    override fun getFormattedValue(value: Float, entry: Entry?, dataSetIndex: Int, viewPortHandler: ViewPortHandler?): String {
        // Adds 0.5 and then truncates, so 3.5 gives 4 and 3.4 gives 3, while -0.7 gives 0 because
        // toInt truncates toward zero.
        return (value + 0.5f).toInt().toString()
    }

    override fun getColorForValue(value: Float): Int {
        return ContextCompat.getColor(helper.chart.context, R.color.diagnose_text_color_highlight)
    }
}
