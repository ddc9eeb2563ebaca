/*
 * Draws line-chart value labels rotated by -90 degrees when the data set's formatter is a
 * ColorValueFormatter, taking each label's color from that formatter per value. Other formatters
 * fall back to LineChartRenderer's default drawing.
 */
package com.tencent.mocmna.diagnose.trace.ui

import android.graphics.Canvas
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.formatter.IValueFormatter
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler

class LineValueRenderer(private val combinedRenderer: ChartRendererDelegate, private val combinedChart: CombinedChart,
                        lineDataProvider: LineDataProvider,
                        animator: ChartAnimator,
                        viewPortHandler: ViewPortHandler) : LineChartRenderer(lineDataProvider, animator, viewPortHandler) {


    override fun drawValue(c: Canvas, formatter: IValueFormatter, value: Float, entry: Entry, dataSetIndex: Int, x: Float, y: Float, color: Int) {
        if (formatter is ColorValueFormatter) {
            // Overwrites the shared paint's color for this label, so the color argument is ignored
            // in this branch.
            mValuePaint.color = formatter.getColorForValue(value)
            // Formats with the helper's viewport handler rather than the renderer's own, then
            // draws through the axis-label utility with anchor (0.5, 1.5).
            Utils.drawXAxisValue(c, formatter.getFormattedValue(value, entry, dataSetIndex, combinedRenderer.helper.viewPortHandler),
                x, y, mValuePaint, MPPointF.getInstance(0.5f, 1.5f), -90f)
        } else {
            super.drawValue(c, formatter, value, entry, dataSetIndex, x, y, color)
        }
    }

}
