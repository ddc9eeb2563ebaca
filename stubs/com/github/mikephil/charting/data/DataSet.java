// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of a data set and their bounds. The list given to the constructor or to setValues
 * is kept, not copied, so the caller may keep adding to it.
 */
public abstract class DataSet<T extends Entry> extends BaseDataSet<T> {
    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    public DataSet(List<T> values, String label) {
        super(label);
        mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        if (mValues == null) {
            return;
        }
        for (int i = 0; i < mValues.size(); i++) {
            T e = mValues.get(i);
            if (e != null) {
                calcMinMax(e);
            }
        }
    }

    /** Widens the bounds to take in one entry. */
    protected void calcMinMax(T e) {
        mXMin = Math.min(mXMin, e.getX());
        mXMax = Math.max(mXMax, e.getX());
        mYMin = Math.min(mYMin, entryLow(e));
        mYMax = Math.max(mYMax, entryHigh(e));
    }

    protected float entryLow(T e) {
        return e.getY();
    }

    protected float entryHigh(T e) {
        return e.getY();
    }

    @Override
    public void notifyDataSetChanged() {
        calcMinMax();
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
        notifyDataSetChanged();
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mValues.get(index);
    }

    @Override
    public T getEntryForXValue(float xValue) {
        T best = null;
        float bestDist = Float.MAX_VALUE;
        for (int i = 0; i < mValues.size(); i++) {
            T e = mValues.get(i);
            float d = Math.abs(e.getX() - xValue);
            // On a tie the later entry wins.
            if (d <= bestDist) {
                bestDist = d;
                best = e;
            }
        }
        return best;
    }

    @Override
    public int getEntryIndex(T entry) {
        return mValues.indexOf(entry);
    }

    @Override
    public boolean addEntry(T entry) {
        if (entry == null) {
            return false;
        }
        mValues.add(entry);
        calcMinMax(entry);
        return true;
    }

    public boolean removeEntry(T entry) {
        boolean removed = mValues.remove(entry);
        if (removed) {
            calcMinMax();
        }
        return removed;
    }

    public void clear() {
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ", label: " + getLabel() + ", entries: " + mValues.size();
    }
}
