// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.interfaces.datasets.IScatterDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** A series drawn as one shape per point. */
public class ScatterDataSet extends LineScatterCandleRadarDataSet<Entry> implements IScatterDataSet {
    private float mShapeSize = Utils.convertDpToPixel(15f);
    private ScatterChart.ScatterShape mShape = ScatterChart.ScatterShape.SQUARE;

    public ScatterDataSet(List<Entry> values, String label) {
        super(values, label);
    }

    /** Set in dp, kept in pixels. */
    public void setScatterShapeSize(float sizeDp) {
        mShapeSize = Utils.convertDpToPixel(sizeDp);
    }

    @Override
    public float getScatterShapeSize() {
        return mShapeSize;
    }

    public void setScatterShape(ScatterChart.ScatterShape shape) {
        mShape = shape;
    }

    @Override
    public ScatterChart.ScatterShape getScatterShape() {
        return mShape;
    }
}
