/*
 * Holds a CombinedChart with its animator and viewport handler, and builds a ChartRendererDelegate
 * for them at construction. Line data sets are styled so that their point values are drawn at size
 * 12 in the highlight color, through a ChartValueFormatter bound to this helper.
 */
package com.tencent.mocmna.diagnose.trace.ui

import android.support.v4.content.ContextCompat
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler
import unnamed.R

class CombinedChartHelper(chart: CombinedChart, animator: ChartAnimator, viewPortHandler: ViewPortHandler) {
    internal val chart: CombinedChart = chart
    internal val viewPortHandler: ViewPortHandler = viewPortHandler
    private val animator: ChartAnimator = animator
    val renderer: CombinedChartRenderer

    fun styleLineDataSet(lineDataSet: LineDataSet) {
        lineDataSet.setDrawValues(true)
        //坐标值
        lineDataSet.valueTextColor = ContextCompat.getColor(chart.context, R.color.diagnose_text_color_highlight)
        lineDataSet.valueTextSize = 12f
        // When a LineValueRenderer draws these values, the formatter's color replaces
        // valueTextColor.
        lineDataSet.setValueFormatter(ChartValueFormatter(this))
    }

    init {
        renderer = ChartRendererDelegate(this, chart, animator, viewPortHandler)
    }
}
