// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

/** Line, bar, candle and scatter data drawn together on one chart. */
public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;
    private ScatterData mScatterData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(BarData data) {
        mBarData = data;
        notifyDataChanged();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        notifyDataChanged();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    /** The parts that are set, in the order bar, line, candle, scatter. */
    public List<BarLineScatterCandleBubbleData<?>> getAllData() {
        List<BarLineScatterCandleBubbleData<?>> all = new ArrayList<>();
        if (mBarData != null) {
            all.add(mBarData);
        }
        if (mLineData != null) {
            all.add(mLineData);
        }
        if (mCandleData != null) {
            all.add(mCandleData);
        }
        if (mScatterData != null) {
            all.add(mScatterData);
        }
        return all;
    }

    /** The data sets of all parts, in the order of {@link #getAllData()}. */
    @Override
    public List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> getDataSets() {
        List<IBarLineScatterCandleBubbleDataSet<? extends Entry>> sets = new ArrayList<>();
        for (BarLineScatterCandleBubbleData<?> data : getAllData()) {
            sets.addAll(data.getDataSets());
        }
        return sets;
    }

    @Override
    public void calcMinMax() {
        for (BarLineScatterCandleBubbleData<?> data : getAllData()) {
            data.calcMinMax();
        }
        super.calcMinMax();
    }
}
