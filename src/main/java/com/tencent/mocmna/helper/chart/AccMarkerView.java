package com.tencent.mocmna.helper.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import unnamed.R;

/**
 * Marker of the acceleration effect chart: the highlighted delay in ms, above the point.
 */
public class AccMarkerView extends MarkerView {
    private final TextView text;

    public AccMarkerView(Context context) {
        super(context, R.layout.acc_marker_view);
        text = (TextView) findViewById(R.id.acc_marker_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (text != null && e != null) {
            text.setText((int) e.getY() + "ms");
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
