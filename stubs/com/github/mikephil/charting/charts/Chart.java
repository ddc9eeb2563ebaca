// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of all charts: a view holding the data, the x axis, legend, description, highlights and
 * marker. Every constructor calls init(), where subclasses create their parts (so their fields
 * set there must have no initialisers).
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View
        implements ChartInterface {
    protected T mData;
    protected boolean mTouchEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mDrawMarkers = true;
    protected Highlight[] mIndicesToHighlight;
    protected IMarker mMarker;
    protected String mNoDataText = "No chart data available.";

    protected XAxis mXAxis;
    protected Legend mLegend;
    protected Description mDescription;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected DataRenderer mRenderer;
    protected Paint mDescPaint;
    protected Paint mInfoPaint;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        setWillNotDraw(false);
        Utils.init(getContext());
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mXAxis = new XAxis();
        mLegend = new Legend();
        mDescription = new Description();
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /** Sets the data and works out the axes and legend from it. Highlights are kept. */
    public void setData(T data) {
        mData = data;
        if (data != null) {
            notifyDataSetChanged();
        }
        invalidate();
    }

    public T getData() {
        return mData;
    }

    /** Removes the data and the highlights. */
    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Call after the data changed: axes, legend and renderer are brought up to date. */
    public abstract void notifyDataSetChanged();

    protected abstract void calcMinMax();

    protected abstract void calculateOffsets();

    /** Where a marker for the entry of a highlight is drawn, in pixels, or null. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight highlight);

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewPortHandler.setChartDimens(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null && !TextUtils.isEmpty(mNoDataText)) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
        }
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    @Override
    public RectF getContentRect() {
        return mViewPortHandler.getContentRect();
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public boolean isTouchEnabled() {
        return mTouchEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean isDrawMarkersEnabled() {
        return mDrawMarkers;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    /** Highlights one value, or none with null. */
    public void highlightValue(Highlight highlight) {
        mIndicesToHighlight = highlight == null ? null : new Highlight[]{highlight};
        invalidate();
    }

    /** Highlights the value at x in the given data set (any y). */
    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, Float.NaN, dataSetIndex);
    }

    public void highlightValue(float x, float y, int dataSetIndex) {
        highlightValue(new Highlight(x, y, dataSetIndex));
    }

    /** Highlights the given values, replacing earlier highlights; null or empty clears them. */
    public void highlightValues(Highlight[] highlights) {
        mIndicesToHighlight = highlights == null || highlights.length == 0 ? null : highlights;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Legend entries from the data sets, unless the legend has custom entries. */
    protected void computeLegend() {
        if (mData == null || mLegend.isLegendCustom()) {
            return;
        }
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            entries.add(new LegendEntry(set.getLabel(), set.getForm(), set.getFormSize(), set.getFormLineWidth(),
                    set.getFormLineDashEffect(), set.getColor()));
        }
        mLegend.setEntries(entries);
    }

    // ---- legend layout and drawing

    private float legendFormSize(LegendEntry e) {
        return Utils.convertDpToPixel(Float.isNaN(e.formSize) ? mLegend.getFormSize() : e.formSize);
    }

    private Legend.LegendForm legendForm(LegendEntry e) {
        return e.form == null || e.form == Legend.LegendForm.DEFAULT ? mLegend.getForm() : e.form;
    }

    private float legendEntryWidth(LegendEntry e) {
        float width = 0f;
        boolean hasForm = legendForm(e) != Legend.LegendForm.NONE;
        if (hasForm) {
            width += legendFormSize(e);
        }
        if (!TextUtils.isEmpty(e.label)) {
            if (hasForm) {
                width += Utils.convertDpToPixel(mLegend.getFormToTextSpace());
            }
            width += mLegendLabelPaint.measureText(e.label);
        }
        return width;
    }

    private boolean legendShown() {
        if (!mLegend.isEnabled()) {
            return false;
        }
        for (LegendEntry e : mLegend.getEntries()) {
            if (legendEntryWidth(e) > 0f) {
                return true;
            }
        }
        return false;
    }

    /** The legend's entries split into rows that fit the given width. */
    protected List<List<LegendEntry>> legendRows(float maxWidth) {
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        List<List<LegendEntry>> rows = new ArrayList<>();
        float xSpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        List<LegendEntry> row = new ArrayList<>();
        float rowWidth = 0f;
        for (LegendEntry e : mLegend.getEntries()) {
            float w = legendEntryWidth(e);
            if (w <= 0f) {
                continue;
            }
            boolean full = !row.isEmpty() && (vertical
                    || (mLegend.isWordWrapEnabled() && rowWidth + xSpace + w > maxWidth));
            if (full) {
                rows.add(row);
                row = new ArrayList<>();
                rowWidth = 0f;
            }
            rowWidth += (row.isEmpty() ? 0f : xSpace) + w;
            row.add(e);
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }
        return rows;
    }

    private float legendRowHeight() {
        float formMax = Utils.convertDpToPixel(mLegend.getFormSize());
        for (LegendEntry e : mLegend.getEntries()) {
            formMax = Math.max(formMax, legendFormSize(e));
        }
        return Math.max(Utils.getLineHeight(mLegendLabelPaint), formMax);
    }

    /** Height the legend takes, offsets included; 0 when it is not shown. */
    protected float legendHeight() {
        if (!legendShown()) {
            return 0f;
        }
        float width = getWidth() - 2 * mLegend.getXOffset();
        List<List<LegendEntry>> rows = legendRows(width);
        if (rows.isEmpty()) {
            return 0f;
        }
        float rowHeight = legendRowHeight();
        float ySpace = Utils.convertDpToPixel(mLegend.getYEntrySpace());
        return rows.size() * rowHeight + (rows.size() - 1) * ySpace + 2 * mLegend.getYOffset();
    }

    protected void drawLegend(Canvas c) {
        if (!legendShown()) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        List<List<LegendEntry>> rows = legendRows(width - 2 * mLegend.getXOffset());
        float rowHeight = legendRowHeight();
        float ySpace = Utils.convertDpToPixel(mLegend.getYEntrySpace());
        float xSpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float total = rows.size() * rowHeight + (rows.size() - 1) * ySpace;
        boolean inside = mLegend.isDrawInsideEnabled();
        float top;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                top = (inside ? mViewPortHandler.contentTop() : 0f) + mLegend.getYOffset();
                break;
            case CENTER:
                top = (height - total) / 2f;
                break;
            case BOTTOM:
            default:
                top = (inside ? mViewPortHandler.contentBottom() : height) - mLegend.getYOffset() - total;
                break;
        }
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        Paint.FontMetrics fm = mLegendLabelPaint.getFontMetrics();
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        for (List<LegendEntry> row : rows) {
            float rowWidth = 0f;
            for (LegendEntry e : row) {
                rowWidth += (rowWidth == 0f ? 0f : xSpace) + legendEntryWidth(e);
            }
            float left = inside ? mViewPortHandler.contentLeft() : 0f;
            float right = inside ? mViewPortHandler.contentRight() : width;
            float x;
            switch (mLegend.getHorizontalAlignment()) {
                case RIGHT:
                    x = right - mLegend.getXOffset() - rowWidth;
                    break;
                case CENTER:
                    x = left + (right - left - rowWidth) / 2f;
                    break;
                case LEFT:
                default:
                    x = left + mLegend.getXOffset();
                    break;
            }
            float centerY = top + rowHeight / 2f;
            for (LegendEntry e : row) {
                Legend.LegendForm form = legendForm(e);
                float formSize = legendFormSize(e);
                if (form != Legend.LegendForm.NONE) {
                    drawLegendForm(c, e, form, x, centerY, formSize);
                    x += formSize;
                    if (!TextUtils.isEmpty(e.label)) {
                        x += formToText;
                    }
                }
                if (!TextUtils.isEmpty(e.label)) {
                    c.drawText(e.label, x, centerY - (fm.ascent + fm.descent) / 2f, mLegendLabelPaint);
                    x += mLegendLabelPaint.measureText(e.label);
                }
                x += xSpace;
            }
            top += rowHeight + ySpace;
        }
    }

    private void drawLegendForm(Canvas c, LegendEntry e, Legend.LegendForm form, float x, float centerY, float size) {
        mLegendFormPaint.setColor(e.formColor);
        switch (form) {
            case CIRCLE:
                mLegendFormPaint.setStyle(Paint.Style.FILL);
                c.drawCircle(x + size / 2f, centerY, size / 2f, mLegendFormPaint);
                break;
            case LINE: {
                float lineWidth = Float.isNaN(e.formLineWidth) ? mLegend.getFormLineWidth() : e.formLineWidth;
                mLegendFormPaint.setStyle(Paint.Style.STROKE);
                mLegendFormPaint.setStrokeWidth(Utils.convertDpToPixel(lineWidth));
                mLegendFormPaint.setPathEffect(e.formLineDashEffect != null ? e.formLineDashEffect
                        : mLegend.getFormLineDashEffect());
                c.drawLine(x, centerY, x + size, centerY, mLegendFormPaint);
                mLegendFormPaint.setPathEffect(null);
                break;
            }
            case SQUARE:
                mLegendFormPaint.setStyle(Paint.Style.FILL);
                c.drawRect(x, centerY - size / 2f, x + size, centerY + size / 2f, mLegendFormPaint);
                break;
            case EMPTY:
            default:
                break;
        }
    }

    protected void drawDescription(Canvas c) {
        if (mDescription == null || !mDescription.isEnabled() || TextUtils.isEmpty(mDescription.getText())) {
            return;
        }
        mDescPaint.setTypeface(mDescription.getTypeface());
        mDescPaint.setTextSize(mDescription.getTextSize());
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextAlign(mDescription.getTextAlign());
        float x;
        float y;
        if (mDescription.getPosition() != null) {
            x = mDescription.getPosition().x;
            y = mDescription.getPosition().y;
        } else {
            x = getWidth() - mViewPortHandler.offsetRight() - mDescription.getXOffset();
            y = getHeight() - mViewPortHandler.offsetBottom() - mDescription.getYOffset();
        }
        c.drawText(mDescription.getText(), x, y, mDescPaint);
    }

    protected void drawMarkers(Canvas c) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight() || mData == null) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) {
                continue;
            }
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) {
                continue;
            }
            float[] pos = getMarkerPosition(e, h);
            if (pos == null || !mViewPortHandler.isInBoundsX(pos[0]) || !mViewPortHandler.isInBoundsY(pos[1])) {
                continue;
            }
            mMarker.refreshContent(e, h);
            mMarker.draw(c, pos[0], pos[1]);
        }
    }
}
