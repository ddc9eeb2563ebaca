// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ScatterDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws scatter series: one shape of the set's size around each point. */
public class ScatterChartRenderer extends LineScatterCandleRadarRenderer {
    protected ScatterDataProvider mChart;

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        ScatterData data = mChart.getScatterData();
        if (data == null) {
            return;
        }
        for (IScatterDataSet set : data.getDataSets()) {
            if (!set.isVisible() || set.getEntryCount() == 0) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float half = set.getScatterShapeSize() / 2f;
            ScatterChart.ScatterShape shape = set.getScatterShape();
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = t.toPixelX(e.getX());
                float y = t.toPixelY(e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                mRenderPaint.setColor(set.getColor(j));
                drawShape(c, shape, x, y, half);
            }
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    protected void drawShape(Canvas c, ScatterChart.ScatterShape shape, float x, float y, float half) {
        float stroke = Math.max(1f, Utils.convertDpToPixel(1f));
        switch (shape == null ? ScatterChart.ScatterShape.SQUARE : shape) {
            case CIRCLE:
                mRenderPaint.setStyle(Paint.Style.FILL);
                c.drawCircle(x, y, half, mRenderPaint);
                break;
            case TRIANGLE: {
                mRenderPaint.setStyle(Paint.Style.FILL);
                Path p = new Path();
                p.moveTo(x, y - half);
                p.lineTo(x + half, y + half);
                p.lineTo(x - half, y + half);
                p.close();
                c.drawPath(p, mRenderPaint);
                break;
            }
            case CROSS:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(stroke);
                c.drawLine(x - half, y, x + half, y, mRenderPaint);
                c.drawLine(x, y - half, x, y + half, mRenderPaint);
                break;
            case X:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(stroke);
                c.drawLine(x - half, y - half, x + half, y + half, mRenderPaint);
                c.drawLine(x + half, y - half, x - half, y + half, mRenderPaint);
                break;
            case CHEVRON_UP:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(stroke);
                c.drawLine(x - half, y + half / 2f, x, y - half / 2f, mRenderPaint);
                c.drawLine(x, y - half / 2f, x + half, y + half / 2f, mRenderPaint);
                break;
            case CHEVRON_DOWN:
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(stroke);
                c.drawLine(x - half, y - half / 2f, x, y + half / 2f, mRenderPaint);
                c.drawLine(x, y + half / 2f, x + half, y - half / 2f, mRenderPaint);
                break;
            case SQUARE:
            default:
                mRenderPaint.setStyle(Paint.Style.FILL);
                c.drawRect(x - half, y - half, x + half, y + half, mRenderPaint);
                break;
        }
    }

    @Override
    public void drawValues(Canvas c) {
        ScatterData data = mChart.getScatterData();
        if (data == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<IScatterDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IScatterDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled()) {
                continue;
            }
            applyValueTextStyle(set);
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float lift = set.getScatterShapeSize() / 2f + Utils.convertDpToPixel(2f);
            for (int j = 0; j < set.getEntryCount(); j++) {
                Entry e = set.getEntryForIndex(j);
                float x = t.toPixelX(e.getX());
                float y = t.toPixelY(e.getY() * mAnimator.getPhaseY());
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                drawValue(c, set.getValueFormatter(), e.getY(), e, i, x, y - lift, set.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        ScatterData data = mChart.getScatterData();
        if (data == null || indices == null) {
            return;
        }
        for (Highlight h : indices) {
            IScatterDataSet set = data.getDataSetByIndex(Math.max(0, h.getDataSetIndex()));
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            Entry e = set.getEntryForXValue(h.getX());
            if (e == null) {
                continue;
            }
            Transformer t = mChart.getTransformer(set.getAxisDependency());
            float x = t.toPixelX(e.getX());
            float y = t.toPixelY(e.getY() * mAnimator.getPhaseY());
            h.setDraw(x, y);
            drawHighlightLines(c, x, y, set);
        }
    }
}
