// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws candles: a shadow line from low to high and a body from open to close, coloured by
 * direction (a flat body is a line in the neutral colour).
 */
public class CandleStickChartRenderer extends LineScatterCandleRadarRenderer {
    protected CandleDataProvider mChart;

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    private static int bodyColor(ICandleDataSet set, CandleEntry e) {
        if (e.getOpen() > e.getClose()) {
            return set.getDecreasingColor();
        } else if (e.getOpen() < e.getClose()) {
            return set.getIncreasingColor();
        }
        return set.getNeutralColor();
    }

    @Override
    public void drawData(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null) {
            return;
        }
        float phaseY = mAnimator.getPhaseY();
        for (ICandleDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float half = 0.5f - set.getBarSpace();
            for (int j = 0; j < set.getEntryCount(); j++) {
                CandleEntry e = set.getEntryForIndex(j);
                float x = t.toPixelX(e.getX());
                if (!mViewPortHandler.isInBoundsX(x)) {
                    continue;
                }
                int color = bodyColor(set, e);
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(set.getShadowWidth());
                mRenderPaint.setColor(set.getShadowColorSameAsCandle() ? color : set.getShadowColor());
                c.drawLine(x, t.toPixelY(e.getHigh() * phaseY), x, t.toPixelY(e.getLow() * phaseY), mRenderPaint);

                float left = t.toPixelX(e.getX() - half);
                float right = t.toPixelX(e.getX() + half);
                float open = t.toPixelY(e.getOpen() * phaseY);
                float close = t.toPixelY(e.getClose() * phaseY);
                mRenderPaint.setColor(color);
                if (open == close) {
                    mRenderPaint.setStrokeWidth(Math.max(1f, Utils.convertDpToPixel(1f)));
                    c.drawLine(left, open, right, close, mRenderPaint);
                } else {
                    mRenderPaint.setStyle(Paint.Style.FILL);
                    c.drawRect(left, Math.min(open, close), right, Math.max(open, close), mRenderPaint);
                }
            }
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void drawValues(Canvas c) {
        CandleData data = mChart.getCandleData();
        if (data == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<ICandleDataSet> sets = data.getDataSets();
        float lift = Utils.convertDpToPixel(5f);
        for (int i = 0; i < sets.size(); i++) {
            ICandleDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            for (int j = 0; j < set.getEntryCount(); j++) {
                CandleEntry e = set.getEntryForIndex(j);
                float x = t.toPixelX(e.getX());
                if (!mViewPortHandler.isInBoundsX(x)) {
                    continue;
                }
                float y = t.toPixelY(e.getHigh() * mAnimator.getPhaseY()) - lift;
                drawValue(c, set.getValueFormatter(), e.getHigh(), e, i, x, y, set.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData data = mChart.getCandleData();
        if (data == null || indices == null) {
            return;
        }
        for (Highlight h : indices) {
            ICandleDataSet set = data.getDataSetByIndex(Math.max(0, h.getDataSetIndex()));
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            CandleEntry e = set.getEntryForXValue(h.getX());
            if (e == null) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float x = t.toPixelX(e.getX());
            float y = t.toPixelY((e.getHigh() + e.getLow()) / 2f * mAnimator.getPhaseY());
            h.setDraw(x, y);
            drawHighlightLines(c, x, y, set);
        }
    }
}
