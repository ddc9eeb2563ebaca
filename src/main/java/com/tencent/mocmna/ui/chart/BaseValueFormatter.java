package com.tencent.mocmna.ui.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.BubbleEntry;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Routes both MPAndroidChart formatter callbacks into formatValue. The axis callback calls
 * formatValue, not formatAxisValue. formatAxisValue and the entry helpers apply only where called
 * directly.
 */
public abstract class BaseValueFormatter implements IAxisValueFormatter,
        IValueFormatter {
    /**
     * Called when a value from an axis is to be formatted
     * before being drawn.
     *
     * @param value the value to be formatted
     * @param axis  the axis the value belongs to
     * @return the result of {@link #formatValue(float)}
     */
    @Deprecated
    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return formatValue(value);
    }

    /**
     * Called when a value (from labels inside the chart) is formatted
     * before being drawn.
     *
     * @param value             the value to be formatted
     * @param entry             the entry the value belongs to
     * @param dataSetIndex      the index of the DataSet the entry in focus belongs to
     * @param viewPortHandler   provides information about the current chart state
     * @return the result of {@link #formatValue(float)}
     */
    @Deprecated
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler
            viewPortHandler) {
        return formatValue(value);
    }

    /**
     * Prints 12f as "12.0".
     */
    public String formatValue(float value) {
        return String.valueOf(value);
    }

    public String formatAxisValue(float value, AxisBase axis) {
        return formatValue(value);
    }

    public String formatBarEntry(BarEntry entry) {
        return formatValue(entry.getY());
    }

    public String formatBarValue(float value, BarEntry entry) {
        return formatValue(value);
    }

    public String formatEntry(Entry entry) {
        return formatValue(entry.getY());
    }

    public String formatPieValue(float value, PieEntry entry) {
        return formatValue(value);
    }

    public String formatRadarEntry(RadarEntry entry) {
        return formatValue(entry.getY());
    }

    public String formatBubbleEntry(BubbleEntry entry) {
        return formatValue(entry.getSize());
    }

    /**
     * Candles are labelled by their high value, and bubbles by size.
     */
    public String formatCandleEntry(CandleEntry entry) {
        return formatValue(entry.getHigh());
    }
}
