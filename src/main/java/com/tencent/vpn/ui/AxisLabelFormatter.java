/*
 * Maps chart x-axis values to text by indexing a fixed label array and logging each label it
 * returns.
 */
package com.tencent.vpn.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import unnamed.Logger;

class AxisLabelFormatter implements IAxisValueFormatter {
    final AccelerateEffectChart chart;
    final String[] labels;

    AxisLabelFormatter(AccelerateEffectChart owner, String[] labels) {
        chart = owner;
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // The cast truncates toward zero, so 2.7 gives labels[2] and -0.5 gives labels[0]; any
        // index outside the array yields an empty label.
        int index = (int) value;
        if (index < 0 || index >= labels.length) {
            return "";
        }
        Logger.logWarn("value:" + index + ",x:" + labels[index]);

        return labels[index];
    }
}
