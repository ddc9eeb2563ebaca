/*
 * Labels the y axis: the first entry shows the unit, and the others undo the chart's upward signal
 * shift, so a plotted 60 reads -40 dBm.
 */
package com.tencent.mocmna.ui.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

class SignalAxisFormatter implements IAxisValueFormatter {

    final WifiChannelChart chart;

    SignalAxisFormatter(WifiChannelChart chart) {
        this.chart = chart;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (value == axis.mEntries[0]) {
            return "dBm";
        }
        // 将平移的信号值还原
        return String.valueOf(((int) (value + 0.5f)) - WifiChannelChart.SIGNAL_LEVEL_OFFSET);
    }
}
