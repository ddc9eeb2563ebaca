// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.github.mikephil.charting.formatter.DefaultAxisValueFormatter;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * An axis: its range (fixed by the caller or taken from the data), the label positions worked
 * out from it (mEntries), and its style, grid and limit lines.
 */
public abstract class AxisBase extends ComponentBase {
    /** Label positions in value units, rising; a new array each time they are worked out. */
    public float[] mEntries = new float[0];
    public int mEntryCount;
    public int mDecimals;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    protected IAxisValueFormatter mAxisValueFormatter;
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    protected int mLabelCount = 6;
    protected boolean mForceLabels = false;
    protected float mGranularity = 1f;
    protected boolean mGranularityEnabled = false;
    protected int mGridColor = Color.GRAY;
    protected float mGridLineWidth = Utils.convertDpToPixel(1f);
    protected DashPathEffect mGridDashPathEffect;
    protected int mAxisLineColor = Color.GRAY;
    protected float mAxisLineWidth = Utils.convertDpToPixel(1f);
    protected DashPathEffect mAxisLineDashPathEffect;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mDrawLimitLineBehindData = false;
    protected final List<LimitLine> mLimitLines = new ArrayList<>();

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** In dp. */
    public void setGridLineWidth(float widthDp) {
        mGridLineWidth = Utils.convertDpToPixel(widthDp);
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableGridDashedLine() {
        mGridDashPathEffect = null;
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    /** In dp. */
    public void setAxisLineWidth(float widthDp) {
        mAxisLineWidth = Utils.convertDpToPixel(widthDp);
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void enableAxisLineDashedLine(float lineLength, float spaceLength, float phase) {
        mAxisLineDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableAxisLineDashedLine() {
        mAxisLineDashPathEffect = null;
    }

    public DashPathEffect getAxisLineDashPathEffect() {
        return mAxisLineDashPathEffect;
    }

    /** Roughly how many labels to show (2 to 25). */
    public void setLabelCount(int count) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = false;
    }

    /** With force, exactly count labels evenly over the range. */
    public void setLabelCount(int count, boolean force) {
        setLabelCount(count);
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
        mGranularityEnabled = true;
    }

    public float getGranularity() {
        return mGranularity;
    }

    public void setGranularityEnabled(boolean enabled) {
        mGranularityEnabled = enabled;
    }

    public boolean isGranularityEnabled() {
        return mGranularityEnabled;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeLimitLine(LimitLine line) {
        mLimitLines.remove(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLimitLinesBehindData(boolean behind) {
        mDrawLimitLineBehindData = behind;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLineBehindData;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mAxisValueFormatter = formatter;
    }

    /** The caller's formatter, or a plain number formatter with the decimals the step needs. */
    public IAxisValueFormatter getValueFormatter() {
        if (mAxisValueFormatter == null || (mAxisValueFormatter instanceof DefaultAxisValueFormatter
                && ((DefaultAxisValueFormatter) mAxisValueFormatter).getDecimalDigits() != mDecimals)) {
            mAxisValueFormatter = new DefaultAxisValueFormatter(mDecimals);
        }
        return mAxisValueFormatter;
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntries.length; i++) {
            String text = getFormattedLabel(i);
            if (text != null && text.length() > longest.length()) {
                longest = text;
            }
        }
        return longest;
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    /** The minimum follows the data again. */
    public void resetAxisMinimum() {
        mCustomAxisMin = false;
    }

    /** The maximum follows the data again. */
    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public boolean isAxisMinCustom() {
        return mCustomAxisMin;
    }

    public boolean isAxisMaxCustom() {
        return mCustomAxisMax;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    /** Space added below the data minimum when the minimum is not fixed (value units here). */
    protected float spaceBelow(float dataRange) {
        return 0f;
    }

    /** Space added above the data maximum when the maximum is not fixed (value units here). */
    protected float spaceAbove(float dataRange) {
        return 0f;
    }

    /** Sets the range from the data bounds; fixed ends stay as the caller set them. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mAxisMinimum : dataMin;
        float max = mCustomAxisMax ? mAxisMaximum : dataMax;
        if (min == max) {
            if (!mCustomAxisMax) {
                max += 1f;
            }
            if (!mCustomAxisMin) {
                min -= 1f;
            }
        }
        float range = Math.abs(max - min);
        if (!mCustomAxisMin) {
            min -= spaceBelow(range);
        }
        if (!mCustomAxisMax) {
            max += spaceAbove(range);
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
    }

    /**
     * Works out the label positions: a step near range / label count, rounded to 1, 2, 2.5 or 5
     * times a power of ten, at least the granularity when that is on; labels sit on multiples of
     * the step inside the range.
     */
    public void computeEntries() {
        float min = mAxisMinimum;
        float max = mAxisMaximum;
        double range = Math.abs((double) max - min);
        if (mLabelCount <= 0 || range <= 0 || Double.isInfinite(range) || Double.isNaN(range)) {
            mEntries = new float[0];
            mEntryCount = 0;
            mDecimals = 0;
            return;
        }
        if (mForceLabels) {
            int n = mLabelCount;
            float[] entries = new float[n];
            double step = range / (n - 1);
            for (int i = 0; i < n; i++) {
                entries[i] = (float) (min + step * i);
            }
            setEntries(entries, step);
            return;
        }
        double step = niceStep(range / mLabelCount);
        if (mGranularityEnabled && step < mGranularity) {
            step = mGranularity;
        }
        if (step <= 0) {
            mEntries = new float[0];
            mEntryCount = 0;
            return;
        }
        double eps = step * 1e-6;
        double first = Math.ceil(min / step - 1e-6) * step;
        double last = Math.floor(max / step + 1e-6) * step;
        int n = (int) Math.round((last - first) / step) + 1;
        if (first > last + eps) {
            n = 0;
        }
        n = Math.max(0, Math.min(n, 1000));
        float[] entries = new float[n];
        for (int i = 0; i < n; i++) {
            double v = first + step * i;
            entries[i] = Math.abs(v) < eps ? 0f : (float) v;
        }
        setEntries(entries, step);
    }

    private void setEntries(float[] entries, double step) {
        mEntries = entries;
        mEntryCount = entries.length;
        mDecimals = Utils.getDecimals((float) step);
    }

    private static double niceStep(double raw) {
        if (raw <= 0 || Double.isNaN(raw) || Double.isInfinite(raw)) {
            return 0;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double[] steps = {1, 2, 2.5, 5, 10};
        double best = steps[0];
        for (double s : steps) {
            if (Math.abs(s - fraction) <= Math.abs(best - fraction)) {
                best = s;
            }
        }
        return best * magnitude;
    }
}
