// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

/**
 * A chart with an x axis and a left and right y axis. It draws, in order: grid background, grid
 * lines, axis lines, the data (clipped to the content area) and its highlights, limit lines, axis
 * labels, values, border, legend, description and marker. Zooming and dragging are only stored.
 */
public abstract class BarLineChartBase<T extends BarLineScatterCandleBubbleData<? extends IBarLineScatterCandleBubbleDataSet<? extends Entry>>>
        extends Chart<T> implements BarLineScatterCandleBubbleDataProvider {
    // Created in init(), which runs from Chart's constructors: no initialisers here.
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected Paint mAxisLabelPaint;
    protected Paint mGridPaint;
    protected Paint mAxisLinePaint;
    protected Paint mLimitLinePaint;

    protected int mMaxVisibleCount = 100;
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mDrawGridBackground = false;
    protected boolean mDrawBorders = false;
    protected boolean mHighlightPerDragEnabled = true;
    protected float mMinOffset = 10f;
    protected float mVisibleXRangeMinimum = 0f;
    protected float mVisibleXRangeMaximum = Float.MAX_VALUE;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(1f));
        mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) {
            return;
        }
        if (mRenderer != null) {
            mRenderer.initBuffers();
        }
        calcMinMax();
        computeAxes();
        computeLegend();
    }

    /** How far the x range reaches past the first and last x (bar charts keep whole bars in). */
    protected float xRangeExtension() {
        return 0f;
    }

    @Override
    protected void calcMinMax() {
        mData.calcMinMax();
        float xMin = mData.getXMin();
        float xMax = mData.getXMax();
        if (xMin > xMax) {
            xMin = 0f;
            xMax = 0f;
        }
        float ext = xRangeExtension();
        mXAxis.calculate(xMin - ext, xMax + ext);

        float leftMin = mData.getYMin(YAxis.AxisDependency.LEFT);
        float leftMax = mData.getYMax(YAxis.AxisDependency.LEFT);
        float rightMin = mData.getYMin(YAxis.AxisDependency.RIGHT);
        float rightMax = mData.getYMax(YAxis.AxisDependency.RIGHT);
        // An axis without data of its own follows the other one.
        if (leftMin > leftMax) {
            leftMin = rightMin;
            leftMax = rightMax;
        }
        if (rightMin > rightMax) {
            rightMin = leftMin;
            rightMax = leftMax;
        }
        if (leftMin > leftMax) {
            leftMin = 0f;
            leftMax = 0f;
            rightMin = 0f;
            rightMax = 0f;
        }
        mAxisLeft.calculate(leftMin, leftMax);
        mAxisRight.calculate(rightMin, rightMax);
    }

    protected void computeAxes() {
        mXAxis.computeEntries();
        mAxisLeft.computeEntries();
        mAxisRight.computeEntries();
    }

    private boolean showsLabels(AxisBase axis) {
        return axis.isEnabled() && axis.isDrawLabelsEnabled();
    }

    private float yLabelWidth(YAxis axis) {
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        mAxisLabelPaint.setTypeface(axis.getTypeface());
        return mAxisLabelPaint.measureText(axis.getLongestLabel()) + axis.getXOffset() * 2f;
    }

    @Override
    protected void calculateOffsets() {
        float left = 0f;
        float top = 0f;
        float right = 0f;
        float bottom = 0f;

        if (!mLegend.isDrawInsideEnabled()) {
            float legend = legendHeight();
            if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP) {
                top += legend;
            } else if (mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.BOTTOM) {
                bottom += legend;
            }
        }
        if (showsLabels(mAxisLeft) && mAxisLeft.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            left += yLabelWidth(mAxisLeft);
        }
        if (showsLabels(mAxisRight) && mAxisRight.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART) {
            right += yLabelWidth(mAxisRight);
        }
        if (showsLabels(mXAxis)) {
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
            float labelHeight = Utils.getLineHeight(mAxisLabelPaint) + mXAxis.getYOffset();
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                bottom += labelHeight;
            }
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                top += labelHeight;
            }
        }
        float min = Utils.convertDpToPixel(mMinOffset);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right),
                Math.max(min, bottom));
    }

    protected void prepareTransformers() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange,
                mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange,
                mAxisRight.mAxisMinimum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) {
            return;
        }
        if (!mViewPortHandler.hasChartDimens()) {
            mViewPortHandler.setChartDimens(getWidth(), getHeight());
        }
        // Callers change axis limits and entries without notifying, so work everything out again.
        calcMinMax();
        computeAxes();
        computeLegend();
        calculateOffsets();
        prepareTransformers();

        if (mDrawGridBackground) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        }
        drawGridLines(canvas);
        drawAxisLines(canvas);
        drawLimitLines(canvas, true);

        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        if (mRenderer != null) {
            mRenderer.drawData(canvas);
            if (valuesToHighlight()) {
                mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
            }
        }
        canvas.restoreToCount(save);

        if (mRenderer != null) {
            mRenderer.drawExtras(canvas);
        }
        drawLimitLines(canvas, false);
        drawAxisLabels(canvas);
        if (mRenderer != null) {
            mRenderer.drawValues(canvas);
        }
        if (mDrawBorders) {
            canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        }
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private void applyGridStyle(AxisBase axis) {
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(axis.getGridLineWidth());
        mGridPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    protected void drawGridLines(Canvas c) {
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            applyGridStyle(mXAxis);
            for (float v : mXAxis.mEntries) {
                float x = mLeftAxisTransformer.toPixelX(v);
                if (x >= left - 1f && x <= right + 1f) {
                    c.drawLine(x, top, x, bottom, mGridPaint);
                }
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!axis.isEnabled() || !axis.isDrawGridLinesEnabled()) {
                continue;
            }
            applyGridStyle(axis);
            Transformer t = getTransformer(axis.getAxisDependency());
            for (float v : axis.mEntries) {
                float y = t.toPixelY(v);
                if (y >= top - 1f && y <= bottom + 1f) {
                    c.drawLine(left, y, right, y, mGridPaint);
                }
            }
        }
        mGridPaint.setPathEffect(null);
    }

    private void applyAxisLineStyle(AxisBase axis) {
        mAxisLinePaint.setColor(axis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(axis.getAxisLineWidth());
        mAxisLinePaint.setPathEffect(axis.getAxisLineDashPathEffect());
    }

    protected void drawAxisLines(Canvas c) {
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            applyAxisLineStyle(mXAxis);
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.TOP_INSIDE
                    || position == XAxis.XAxisPosition.BOTH_SIDED) {
                c.drawLine(left, top, right, top, mAxisLinePaint);
            }
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTTOM_INSIDE
                    || position == XAxis.XAxisPosition.BOTH_SIDED) {
                c.drawLine(left, bottom, right, bottom, mAxisLinePaint);
            }
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            applyAxisLineStyle(mAxisLeft);
            c.drawLine(left, top, left, bottom, mAxisLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            applyAxisLineStyle(mAxisRight);
            c.drawLine(right, top, right, bottom, mAxisLinePaint);
        }
        mAxisLinePaint.setPathEffect(null);
    }

    protected void drawLimitLines(Canvas c, boolean behindData) {
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        if (mXAxis.isDrawLimitLinesBehindDataEnabled() == behindData) {
            for (LimitLine line : mXAxis.getLimitLines()) {
                if (!line.isEnabled()) {
                    continue;
                }
                float x = mLeftAxisTransformer.toPixelX(line.getLimit());
                if (x < left - 1f || x > right + 1f) {
                    continue;
                }
                applyLimitLineStyle(line);
                c.drawLine(x, top, x, bottom, mLimitLinePaint);
                drawLimitLabel(c, line, x, true);
            }
        }
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
                continue;
            }
            Transformer t = getTransformer(axis.getAxisDependency());
            for (LimitLine line : axis.getLimitLines()) {
                if (!line.isEnabled()) {
                    continue;
                }
                float y = t.toPixelY(line.getLimit());
                if (y < top - 1f || y > bottom + 1f) {
                    continue;
                }
                applyLimitLineStyle(line);
                c.drawLine(left, y, right, y, mLimitLinePaint);
                drawLimitLabel(c, line, y, false);
            }
        }
        mLimitLinePaint.setPathEffect(null);
    }

    private void applyLimitLineStyle(LimitLine line) {
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint.setColor(line.getLineColor());
        mLimitLinePaint.setStrokeWidth(line.getLineWidth());
        mLimitLinePaint.setPathEffect(line.getDashPathEffect());
    }

    /** The label beside a limit line; pos is the line's x (vertical line) or y (horizontal). */
    private void drawLimitLabel(Canvas c, LimitLine line, float pos, boolean vertical) {
        String label = line.getLabel();
        if (TextUtils.isEmpty(label)) {
            return;
        }
        mLimitLinePaint.setPathEffect(null);
        mLimitLinePaint.setStyle(line.getTextStyle());
        mLimitLinePaint.setStrokeWidth(0.5f);
        mLimitLinePaint.setColor(line.getTextColor());
        mLimitLinePaint.setTypeface(line.getTypeface());
        mLimitLinePaint.setTextSize(line.getTextSize());
        float textHeight = Utils.calcTextHeight(mLimitLinePaint, label);
        float xOff = Utils.convertDpToPixel(4f) + line.getXOffset();
        float yOff = line.getLineWidth() + textHeight / 2f + line.getYOffset();
        LimitLine.LimitLabelPosition position = line.getLabelPosition();
        boolean rightSide = position == LimitLine.LimitLabelPosition.RIGHT_TOP
                || position == LimitLine.LimitLabelPosition.RIGHT_BOTTOM;
        boolean topSide = position == LimitLine.LimitLabelPosition.RIGHT_TOP
                || position == LimitLine.LimitLabelPosition.LEFT_TOP;
        float x;
        float y;
        if (vertical) {
            mLimitLinePaint.setTextAlign(rightSide ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = rightSide ? pos + xOff : pos - xOff;
            y = topSide ? mViewPortHandler.contentTop() + yOff + textHeight : mViewPortHandler.contentBottom() - yOff;
        } else {
            mLimitLinePaint.setTextAlign(rightSide ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = rightSide ? mViewPortHandler.contentRight() - xOff : mViewPortHandler.contentLeft() + xOff;
            y = topSide ? pos - yOff : pos + yOff + textHeight;
        }
        c.drawText(label, x, y, mLimitLinePaint);
        mLimitLinePaint.setTextAlign(Paint.Align.LEFT);
    }

    protected void drawAxisLabels(Canvas c) {
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        YAxis[] axes = {mAxisLeft, mAxisRight};
        for (YAxis axis : axes) {
            if (!showsLabels(axis)) {
                continue;
            }
            mAxisLabelPaint.setTextSize(axis.getTextSize());
            mAxisLabelPaint.setTypeface(axis.getTypeface());
            mAxisLabelPaint.setColor(axis.getTextColor());
            Paint.FontMetrics fm = mAxisLabelPaint.getFontMetrics();
            boolean leftSide = axis.getAxisDependency() == YAxis.AxisDependency.LEFT;
            boolean outside = axis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
            float x;
            if (leftSide) {
                mAxisLabelPaint.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
                x = outside ? mViewPortHandler.contentLeft() - axis.getXOffset()
                        : mViewPortHandler.contentLeft() + axis.getXOffset();
            } else {
                mAxisLabelPaint.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x = outside ? mViewPortHandler.contentRight() + axis.getXOffset()
                        : mViewPortHandler.contentRight() - axis.getXOffset();
            }
            Transformer t = getTransformer(axis.getAxisDependency());
            int count = axis.mEntries.length;
            for (int i = 0; i < count; i++) {
                if (i == count - 1 && !axis.isDrawTopYLabelEntryEnabled()) {
                    break;
                }
                float y = t.toPixelY(axis.mEntries[i]);
                if (y < top - 1f || y > bottom + 1f) {
                    continue;
                }
                String text = axis.getFormattedLabel(i);
                if (text != null) {
                    c.drawText(text, x, y - (fm.ascent + fm.descent) / 2f + axis.getYOffset(), mAxisLabelPaint);
                }
            }
        }

        if (showsLabels(mXAxis)) {
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            mAxisLabelPaint.setTypeface(mXAxis.getTypeface());
            mAxisLabelPaint.setColor(mXAxis.getTextColor());
            XAxis.XAxisPosition position = mXAxis.getPosition();
            if (position == XAxis.XAxisPosition.TOP || position == XAxis.XAxisPosition.BOTH_SIDED) {
                drawXLabels(c, top - mXAxis.getYOffset(), MPPointF.getInstance(0.5f, 1f));
            }
            if (position == XAxis.XAxisPosition.TOP_INSIDE) {
                drawXLabels(c, top + mXAxis.getYOffset(), MPPointF.getInstance(0.5f, 0f));
            }
            if (position == XAxis.XAxisPosition.BOTTOM || position == XAxis.XAxisPosition.BOTH_SIDED) {
                drawXLabels(c, bottom + mXAxis.getYOffset(), MPPointF.getInstance(0.5f, 0f));
            }
            if (position == XAxis.XAxisPosition.BOTTOM_INSIDE) {
                drawXLabels(c, bottom - mXAxis.getYOffset(), MPPointF.getInstance(0.5f, 1f));
            }
        }
    }

    private void drawXLabels(Canvas c, float y, MPPointF anchor) {
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        int count = mXAxis.mEntries.length;
        for (int i = 0; i < count; i++) {
            float x = mLeftAxisTransformer.toPixelX(mXAxis.mEntries[i]);
            if (x < left - 1f || x > right + 1f) {
                continue;
            }
            String text = mXAxis.getFormattedLabel(i);
            if (text == null || text.isEmpty()) {
                continue;
            }
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mAxisLabelPaint.measureText(text) / 2f;
                if (i == 0 && x - half < 0f) {
                    x = half;
                } else if (i == count - 1 && x + half > getWidth()) {
                    x = getWidth() - half;
                }
            }
            Utils.drawXAxisValue(c, text, x, y, mAxisLabelPaint, anchor, mXAxis.getLabelRotationAngle());
        }
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight highlight) {
        IBarLineScatterCandleBubbleDataSet<? extends Entry> set =
                mData.getDataSetByIndex(highlight.getDataSetIndex());
        YAxis.AxisDependency axis = set == null ? YAxis.AxisDependency.LEFT : set.getAxisDependency();
        Transformer t = getTransformer(axis);
        return new float[]{t.toPixelX(e.getX()), t.toPixelY(e.getY() * mAnimator.getPhaseY())};
    }

    // ---- settings

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    @Override
    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
    }

    @Override
    public Transformer getTransformer(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderPaint.setColor(color);
    }

    /** In dp. */
    public void setBorderWidth(float widthDp) {
        mBorderPaint.setStrokeWidth(Utils.convertDpToPixel(widthDp));
    }

    /** In dp. */
    public void setMinOffset(float minOffsetDp) {
        mMinOffset = minOffsetDp;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    /** Values are drawn only while the chart holds fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    @Override
    public int getMaxVisibleCount() {
        return mMaxVisibleCount;
    }

    /** Kept for zooming, which this chart does not do: the whole x range is always shown. */
    public void setVisibleXRangeMinimum(float minXRange) {
        mVisibleXRangeMinimum = minXRange;
    }

    public void setVisibleXRangeMaximum(float maxXRange) {
        mVisibleXRangeMaximum = maxXRange;
    }

    @Override
    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    @Override
    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    @Override
    public float getXRange() {
        return mXAxis.mAxisRange;
    }

    @Override
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    @Override
    public float getYChartMax() {
        return Math.max(mAxisLeft.mAxisMaximum, mAxisRight.mAxisMaximum);
    }
}
