/*
 * Combined result chart that hands rendering and extra line styling to a CombinedChartHelper.
 * After the base setup, init swaps in the helper's renderer. customLineDataSet applies the base
 * styling first and the helper's styling after it, so the helper's settings win where the two
 * overlap.
 */
package com.tencent.mocmna.diagnose.trace.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineDataSet;
import com.tencent.vpn.ui.ResultCombinedChart;

public final class LineValuesRotateResultCombinedChart extends ResultCombinedChart {
    private CombinedChartHelper mCombinedChartLineValuesRotateHelper = null;
    public LineValuesRotateResultCombinedChart(Context context) {
        super(context);
    }
    public LineValuesRotateResultCombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public LineValuesRotateResultCombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        // The helper is built on demand so that whichever of init or customLineDataSet needs it
        // first creates it, and later calls reuse that same instance.
        grantHelperExists();
        mRenderer = mCombinedChartLineValuesRotateHelper.getRenderer();
    }

    @Override
    protected void customLineDataSet(LineDataSet dataSet) {
        super.customLineDataSet(dataSet);
        grantHelperExists();
        mCombinedChartLineValuesRotateHelper.styleLineDataSet(dataSet);
    }

    private void grantHelperExists() {
        if(mCombinedChartLineValuesRotateHelper == null) {
            // The helper receives this chart together with its mAnimator and mViewPortHandler, so
            // it works on the same animation and viewport state as the chart.
            mCombinedChartLineValuesRotateHelper = new CombinedChartHelper(this, mAnimator, mViewPortHandler);
        }
    }
}
