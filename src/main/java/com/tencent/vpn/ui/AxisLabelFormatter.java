package com.tencent.vpn.ui;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import unnamed.Logger;

class AxisLabelFormatter implements IAxisValueFormatter {
    final AccelerateEffectChart chart;
    final String[] track_xes;

    AxisLabelFormatter(AccelerateEffectChart owner, String[] xes) {
        chart = owner;
        track_xes = xes;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Fractions truncate, so 2.7 is labelled with index 2. Anything outside the array gets an
        // empty label rather than an exception.
        int time = (int) value;
        String sx = "";
        if (time < 0 || time >= track_xes.length) {
            return sx;
        }
        Logger.logWarn("value:" + time + ",x:" + track_xes[time]);

        return track_xes[time];
    }
}
