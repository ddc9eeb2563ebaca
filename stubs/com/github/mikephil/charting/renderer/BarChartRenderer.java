// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws bar series: one bar per entry, centred on its x, from zero to its y. */
public class BarChartRenderer extends DataRenderer {
    protected BarDataProvider mChart;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    /** The bar of one entry in pixels. */
    protected RectF barRect(IBarDataSet set, BarEntry e, float barWidth) {
        Transformer t = mChart.getTransformer(set.getAxisDependency());
        YAxis axis = mChart.getAxis(set.getAxisDependency());
        float base = 0f;
        if (axis != null) {
            base = Math.max(axis.getAxisMinimum(), Math.min(axis.getAxisMaximum(), 0f));
        }
        float left = t.toPixelX(e.getX() - barWidth / 2f);
        float right = t.toPixelX(e.getX() + barWidth / 2f);
        float top = t.toPixelY(e.getY() * mAnimator.getPhaseY());
        float bottom = t.toPixelY(base);
        return new RectF(left, Math.min(top, bottom), right, Math.max(top, bottom));
    }

    @Override
    public void drawData(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null) {
            return;
        }
        for (IBarDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set, data.getBarWidth());
            }
        }
    }

    protected void drawDataSet(Canvas c, IBarDataSet set, float barWidth) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        for (int j = 0; j < count; j++) {
            RectF r = barRect(set, set.getEntryForIndex(j), barWidth);
            if (r.right < mViewPortHandler.contentLeft() || r.left > mViewPortHandler.contentRight()) {
                continue;
            }
            mRenderPaint.setColor(set.getColor(j));
            c.drawRect(r, mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        BarData data = mChart.getBarData();
        if (data == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        float space = Utils.convertDpToPixel(4.5f);
        List<IBarDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IBarDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            float textHeight = Utils.calcTextHeight(mValuePaint, "8");
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry e = set.getEntryForIndex(j);
                RectF r = barRect(set, e, data.getBarWidth());
                float x = r.centerX();
                if (!mViewPortHandler.isInBoundsX(x)) {
                    continue;
                }
                float y = e.getY() >= 0 ? r.top - space : r.bottom + space + textHeight;
                drawValue(c, set.getValueFormatter(), e.getY(), e, i, x, y, set.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData data = mChart.getBarData();
        if (data == null || indices == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (Highlight h : indices) {
            IBarDataSet set = data.getDataSetByIndex(Math.max(0, h.getDataSetIndex()));
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = set.getEntryForXValue(h.getX());
            if (e == null) {
                continue;
            }
            RectF r = barRect(set, e, data.getBarWidth());
            h.setDraw(r.centerX(), r.top);
            mRenderPaint.setColor(set.getHighLightColor());
            mRenderPaint.setAlpha(set.getHighLightAlpha());
            c.drawRect(r, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
    }
}
