/*
 * Prints a data set's label on its points, but an empty string for zero values, so only the
 * nonzero peak of each curve shows text.
 */
package com.tencent.mocmna.ui.chart;

import com.github.mikephil.charting.data.LineDataSet;

class DataSetLabelFormatter extends BaseValueFormatter {

    final WifiChannelChart chart;
    final LineDataSet dataSet;

    DataSetLabelFormatter(WifiChannelChart chart, LineDataSet dataSet) {
        this.chart = chart;
        this.dataSet = dataSet;
    }

    @Override
    public String formatValue(float value) {
        if (0f == value) {
            return "";
        }
        return dataSet.getLabel();
    }

}
