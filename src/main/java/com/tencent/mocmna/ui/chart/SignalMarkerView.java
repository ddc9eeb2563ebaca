package com.tencent.mocmna.ui.chart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import unnamed.R;

/**
 * Marker of {@link WifiChannelChart}: shows the highlighted entry's signal in dBm (the chart
 * shifts -100 dBm to 0).
 */
final class SignalMarkerView extends MarkerView {

    private final WifiChannelChart chart;
    private final TextView text;

    SignalMarkerView(WifiChannelChart chart, Context context, int layoutResource, Context themedContext) {
        super(themedContext != null ? themedContext : context, layoutResource);
        this.chart = chart;
        this.text = (TextView) findViewById(R.id.tv_diagnose_marker);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (text != null && e != null) {
            text.setText(((int) e.getY() - WifiChannelChart.SIGNAL_LEVEL_OFFSET) + "dBm");
        }
        super.refreshContent(e, highlight);
    }
}
