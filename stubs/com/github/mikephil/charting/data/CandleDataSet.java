// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** A candle series; its y bounds are the candles' lows and highs. */
public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> implements ICandleDataSet {
    private static final int UNSET = 1;

    private float mShadowWidth = Utils.convertDpToPixel(3f);
    private float mBarSpace = 0.1f;
    private boolean mShadowColorSameAsCandle = false;
    private int mShadowColor = UNSET;
    private int mIncreasingColor = UNSET;
    private int mDecreasingColor = UNSET;
    private int mNeutralColor = UNSET;

    public CandleDataSet(List<CandleEntry> values, String label) {
        super(values, label);
    }

    @Override
    protected float entryLow(CandleEntry e) {
        return Math.min(e.getLow(), Math.min(e.getOpen(), e.getClose()));
    }

    @Override
    protected float entryHigh(CandleEntry e) {
        return Math.max(e.getHigh(), Math.max(e.getOpen(), e.getClose()));
    }

    public void setShadowWidth(float widthDp) {
        mShadowWidth = Utils.convertDpToPixel(widthDp);
    }

    @Override
    public float getShadowWidth() {
        return mShadowWidth;
    }

    /** Space left free on each side of a body, as a share of one x unit (0..0.45). */
    public void setBarSpace(float space) {
        mBarSpace = Math.max(0f, Math.min(0.45f, space));
    }

    @Override
    public float getBarSpace() {
        return mBarSpace;
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
    }

    @Override
    public int getShadowColor() {
        return mShadowColor == UNSET ? getColor() : mShadowColor;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    @Override
    public boolean getShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    @Override
    public int getIncreasingColor() {
        return mIncreasingColor == UNSET ? getColor() : mIncreasingColor;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    @Override
    public int getDecreasingColor() {
        return mDecreasingColor == UNSET ? getColor() : mDecreasingColor;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    @Override
    public int getNeutralColor() {
        return mNeutralColor == UNSET ? getColor() : mNeutralColor;
    }
}
