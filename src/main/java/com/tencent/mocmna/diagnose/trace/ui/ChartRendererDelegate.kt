package com.tencent.mocmna.diagnose.trace.ui

import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.renderer.CombinedChartRenderer
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.github.mikephil.charting.utils.ViewPortHandler

/** Combined renderer whose line renderer draws values through [LineValueRenderer]. */
class ChartRendererDelegate(val helper: CombinedChartHelper, private val chart: CombinedChart,
                            animator: ChartAnimator, viewPortHandler: ViewPortHandler) :
    CombinedChartRenderer(chart, animator, viewPortHandler) {

    override fun createRenderers() {
        super.createRenderers()
        for (i in mRenderers.indices) {
            if (mRenderers[i] is LineChartRenderer) {
                mRenderers[i] = LineValueRenderer(this, chart, chart, mAnimator, mViewPortHandler)
            }
        }
    }
}
