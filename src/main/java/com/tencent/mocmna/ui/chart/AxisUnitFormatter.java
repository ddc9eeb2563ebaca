/*
 * Formats chart numbers as grouped whole numbers, appending the unit to data values and to
 * positive y-axis labels, while x-axis labels and non-positive axis values stay bare.
 */
package com.tencent.mocmna.ui.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;

import java.text.DecimalFormat;

public class AxisUnitFormatter extends BaseValueFormatter {
    private final DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0");
    private String unit;

    public AxisUnitFormatter(String unit) {
        this.unit = unit;
    }

    @Override
    public String formatValue(float value) {
        return decimalFormat.format(value) + unit;
    }

    @Override
    public String formatAxisValue(float value, AxisBase axis) {
        if (axis instanceof XAxis) {
            return decimalFormat.format(value);
        }

        // So a 0 baseline prints without the unit, while 1500 with unit "ms" prints "1,500ms" in
        // an English locale.
        if (0 < value) {
            return decimalFormat.format(value) + unit;
        } else {
            return decimalFormat.format(value);
        }
    }
}
