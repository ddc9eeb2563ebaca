// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/** Draws line series: the line (straight, stepped or curved), its fill, circles and values. */
public class LineChartRenderer extends LineScatterCandleRadarRenderer {
    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
    }

    @Override
    public void initBuffers() {
    }

    /** Pixel positions of the set's points (x, y pairs), as far as the x phase reaches. */
    protected float[] pixelPoints(ILineDataSet set) {
        Transformer t = mChart.getTransformer(set.getAxisDependency());
        int count = (int) Math.ceil(set.getEntryCount() * mAnimator.getPhaseX());
        float phaseY = mAnimator.getPhaseY();
        float[] pts = new float[count * 2];
        for (int i = 0; i < count; i++) {
            Entry e = set.getEntryForIndex(i);
            pts[i * 2] = t.toPixelX(e.getX());
            pts[i * 2 + 1] = t.toPixelY(e.getY() * phaseY);
        }
        return pts;
    }

    @Override
    public void drawData(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) {
                drawDataSet(c, set);
            }
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet set) {
        float[] pts = pixelPoints(set);
        int n = pts.length / 2;
        if (n == 0) {
            return;
        }
        Path line = buildLinePath(set, pts);
        if (set.isDrawFilledEnabled() && n > 1) {
            float fillY = fillLinePixel(set);
            Path fill = new Path(line);
            fill.lineTo(pts[(n - 1) * 2], fillY);
            fill.lineTo(pts[0], fillY);
            fill.close();
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setPathEffect(null);
            mRenderPaint.setColor(set.getFillColor());
            mRenderPaint.setAlpha(set.getFillAlpha());
            c.drawPath(fill, mRenderPaint);
            mRenderPaint.setAlpha(255);
        }
        if (n > 1 && set.getLineWidth() > 0f) {
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            mRenderPaint.setPathEffect(set.getDashPathEffect());
            mRenderPaint.setColor(set.getColor());
            c.drawPath(line, mRenderPaint);
            mRenderPaint.setPathEffect(null);
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    /** The pixel row the fill reaches down (or up) to: zero, kept inside the axis range. */
    protected float fillLinePixel(ILineDataSet set) {
        YAxis axis = mChart.getAxis(set.getAxisDependency());
        float value = 0f;
        if (axis != null) {
            value = Math.max(axis.getAxisMinimum(), Math.min(axis.getAxisMaximum(), 0f));
        }
        return mChart.getTransformer(set.getAxisDependency()).toPixelY(value);
    }

    protected Path buildLinePath(ILineDataSet set, float[] pts) {
        Path path = new Path();
        int n = pts.length / 2;
        path.moveTo(pts[0], pts[1]);
        LineDataSet.Mode mode = set.getMode() == null ? LineDataSet.Mode.LINEAR : set.getMode();
        float intensity = set.getCubicIntensity();
        for (int i = 1; i < n; i++) {
            float px = pts[(i - 1) * 2];
            float py = pts[(i - 1) * 2 + 1];
            float x = pts[i * 2];
            float y = pts[i * 2 + 1];
            switch (mode) {
                case STEPPED:
                    path.lineTo(x, py);
                    path.lineTo(x, y);
                    break;
                case HORIZONTAL_BEZIER: {
                    float mid = px + (x - px) / 2f;
                    path.cubicTo(mid, py, mid, y, x, y);
                    break;
                }
                case CUBIC_BEZIER: {
                    // Tangents from the neighbours on each side, scaled by the intensity.
                    int before = Math.max(0, i - 2);
                    int after = Math.min(n - 1, i + 1);
                    float t1x = (x - pts[before * 2]) * intensity;
                    float t1y = (y - pts[before * 2 + 1]) * intensity;
                    float t2x = (pts[after * 2] - px) * intensity;
                    float t2y = (pts[after * 2 + 1] - py) * intensity;
                    path.cubicTo(px + t1x, py + t1y, x - t2x, y - t2y, x, y);
                    break;
                }
                case LINEAR:
                default:
                    path.lineTo(x, y);
                    break;
            }
        }
        return path;
    }

    @Override
    public void drawValues(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null || !isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<ILineDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            ILineDataSet set = sets.get(i);
            if (!set.isVisible() || !set.isDrawValuesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            applyValueTextStyle(set);
            float lift = set.isDrawCirclesEnabled() ? set.getCircleRadius() * 1.75f : Utils.convertDpToPixel(5f);
            float[] pts = pixelPoints(set);
            for (int j = 0; j < pts.length / 2; j++) {
                float x = pts[j * 2];
                float y = pts[j * 2 + 1];
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                Entry e = set.getEntryForIndex(j);
                drawValue(c, set.getValueFormatter(), e.getY(), e, i, x, y - lift, set.getValueTextColor());
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    protected void drawCircles(Canvas c) {
        LineData data = mChart.getLineData();
        if (data == null) {
            return;
        }
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (ILineDataSet set : data.getDataSets()) {
            if (!set.isVisible() || !set.isDrawCirclesEnabled() || set.getEntryCount() == 0) {
                continue;
            }
            float radius = set.getCircleRadius();
            float hole = set.getCircleHoleRadius();
            boolean drawHole = set.isDrawCircleHoleEnabled() && hole < radius && hole > 0f;
            mCirclePaintInner.setColor(set.getCircleHoleColor());
            float[] pts = pixelPoints(set);
            for (int j = 0; j < pts.length / 2; j++) {
                float x = pts[j * 2];
                float y = pts[j * 2 + 1];
                if (!mViewPortHandler.isInBoundsX(x) || !mViewPortHandler.isInBoundsY(y)) {
                    continue;
                }
                mRenderPaint.setColor(set.getCircleColor(j));
                c.drawCircle(x, y, radius, mRenderPaint);
                if (drawHole) {
                    c.drawCircle(x, y, hole, mCirclePaintInner);
                }
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData data = mChart.getLineData();
        if (data == null || indices == null) {
            return;
        }
        for (Highlight h : indices) {
            ILineDataSet set = h.getDataSetIndex() < 0 ? firstSetWithEntries(data) : data.getDataSetByIndex(h.getDataSetIndex());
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

    private static ILineDataSet firstSetWithEntries(LineData data) {
        for (ILineDataSet set : data.getDataSets()) {
            if (set.getEntryCount() > 0) {
                return set;
            }
        }
        return null;
    }
}
