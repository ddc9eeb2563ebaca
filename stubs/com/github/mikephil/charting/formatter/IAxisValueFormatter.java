// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry serves:
// written from this app's callers, not the library's code.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** Turns an axis label position into its text. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
