/*
 * Draws a fixed, non-interactive line chart of delay samples before and after acceleration starts.
 * Callers must call initChart once; it styles both axes and the marker, then calls setInitData,
 * which installs ten placeholder points at 100. Each later setData call clears and refills that
 * same entry list. It rescales the Y axis to the data and sizes the X axis to the list. It labels
 * only the start, switch and end positions with clock times, highlights the switch point and then
 * redraws.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.tencent.mocmna.helper.chart.AccMarkerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import unnamed.R;

/**
 * 加速前后对比chart
 */
public class AccelerateEffectChart extends LineChart {
    /**
     * Entry list that backs mDataSet; setData refills this list rather than building a new
     * dataset.
     */
    List<Entry> mDelayDataArray;
    /**
     * The only dataset in the chart's LineData; styled once in setInitData.
     */
    LineDataSet mDataSet;

    public AccelerateEffectChart(Context context) {
        this(context, null);
    }

    public AccelerateEffectChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccelerateEffectChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before setData, because setData dereferences mDelayDataArray, which only
     * setInitData creates.
     */
    public void initChart() {
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        AxisBase rightAxis = getAxisRight();
        rightAxis.setEnabled(false);
        Description desc = getDescription();
        desc.setEnabled(false);
        setMarker(new AccMarkerView(getContext()));
        setDrawMarkers(true);

        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // A minimum of -1 leaves one empty slot left of the first point at x = 0, so it is not
        // drawn on the axis edge.
        mXAxis.setAxisMinimum(-1f);
        mXAxis.setGranularity(1f); //缩放的时候 label不会叠加
        mXAxis.setDrawGridLines(false);
        mXAxis.setTextColor(getResources().getColor(R.color.home_title_color));
        mXAxis.setYOffset(6f);
        mXAxis.setTextSize(12f);
        mXAxis.setDrawLabels(true);
        mXAxis.setDrawAxisLine(true);
        mXAxis.setEnabled(true);
        mXAxis.setAvoidFirstLastClipping(true);

        // Initial Y range of 0..600; setData later lowers the maximum to fit the data but never
        // raises it above 600.
        final int SAMPLE_MAX = 600;
        mAxisLeft.removeAllLimitLines();
        mAxisLeft.enableGridDashedLine(10f, 10f, 0f);
        mAxisLeft.setAxisMinimum(0);
        mAxisLeft.setAxisMaximum(SAMPLE_MAX);
        mAxisLeft.disableGridDashedLine();
        mAxisLeft.setGridColor(getResources().getColor(R.color.home_chart_ygrid));
        mAxisLeft.setDrawAxisLine(false);
        mAxisLeft.setGridLineWidth(1f);
        mAxisLeft.setLabelCount(6);
        mAxisLeft.setGranularityEnabled(true);
        // Integer division gives a 150 step between Y labels until setData replaces it.
        mAxisLeft.setGranularity(SAMPLE_MAX / 4);
        mAxisLeft.setTextColor(getResources().getColor(R.color.home_title_color));
        mAxisLeft.setTextSize(12f);
        mAxisLeft.setXOffset(6f);

        setPinchZoom(true);
        setInitData();
        Legend legend = getLegend();
        legend.setForm(Legend.LegendForm.NONE);
    }

    /**
     * Ten placeholder points at y = 100 give the chart something to draw before real data arrives.
     */
    protected void setInitData() {
        mDelayDataArray = new Vector<>();
        for (int i = 0; i < 10; i++) {
            Entry entry = new Entry(i, 100, "1");
            mDelayDataArray.add(entry);
        }

        mDataSet = new LineDataSet(mDelayDataArray, "");
        mDataSet.setColor(Color.BLACK);
        mDataSet.setCircleColor(getResources().getColor(R.color.acc_chart_line));
        mDataSet.setLineWidth(1f);
        mDataSet.setCircleRadius(3f);
        mDataSet.setDrawCircleHole(false);
        mDataSet.setDrawCircles(true);
        mDataSet.setDrawValues(false);
        mDataSet.setValueTextColor(Color.WHITE);
        mDataSet.setValueTextSize(9f);
        mDataSet.setDrawCircles(true);
        mDataSet.setMode(LineDataSet.Mode.LINEAR);
        mDataSet.setFormLineWidth(1f);
        mDataSet.setFormSize(15.f);
        mDataSet.setDrawFilled(false);
        mDataSet.setColor(getResources().getColor(R.color.acc_chart_line));
        mDataSet.setHighLightColor(R.color.home_delay_green);
        mDataSet.setHighlightEnabled(true);
        mDataSet.setDrawHighlightIndicators(false);

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        dataSets.add(mDataSet); // add the datasets
        // create a data object with the data sets
        LineData data = new LineData(dataSets);
        setData(data);
    }

    /**
     * Each sample index becomes an x position, with startPos as the index where acceleration
     * starts. Labels are empty except at the first index, at startPos and at the last index. The Y
     * maximum is the data maximum rounded up to the next hundred and capped at 600.
     */
    public void setData(Vector<Integer> list, int startPos, long startTimestamp, long midTimestamp, long endTimestamp) {
        mDelayDataArray.clear();
        int max = 0;
        String[] labels = new String[list.size()];
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        for (int i = 0; i < list.size(); i++) {
            // The entry's data string separates samples before acceleration from samples after it,
            // presumably for the marker view.
            if (i < startPos) {
                mDelayDataArray.add(new Entry(i, list.get(i), "未开启加速"));
            } else {
                mDelayDataArray.add(new Entry(i, list.get(i), "开启4G QOS加速"));
            }

            // Most X positions have an empty label, so only the three timestamps set below appear.
            labels[i] = "";

            if (max < list.get(i)) {
                max = list.get(i);
            }
        }
        // Timestamps are written only when startPos is a valid index. The writes run in order, so
        // later ones win: if startPos is 0, the mid time replaces the start time; with one sample,
        // the end time replaces both.
        if (labels.length > 0 && startPos >= 0 && startPos < labels.length) {
            labels[0] = simpleDateFormat.format(new Date(startTimestamp));
            labels[startPos] = simpleDateFormat.format(new Date(midTimestamp));
            labels[labels.length - 1] = simpleDateFormat.format(new Date(endTimestamp));
        }

        // Worked example: max 237 gives (2 + 1) * 100 = 300; max 600 gives 700, capped to 600. An
        // empty list gives max 0, so the top is 100.
        int vertical_high = (max / 100 + 1) * 100;
        if (vertical_high > 600) {
            vertical_high = 600;
        }
        mAxisLeft.setAxisMaximum(vertical_high);
        // Divides the Y range into six steps, for example 300 / 6 = 50.
        mAxisLeft.setGranularity(vertical_high / 6);
        // With the minimum at -1, a list of 10 gives a maximum of 11. That makes a span of 12 and
        // 13 labels, one per integer position.
        mXAxis.setAxisMaximum(list.size() + 1);
        int labelCount = (int) mXAxis.getAxisMaximum() - (int) mXAxis.getAxisMinimum();
        mXAxis.setLabelCount(labelCount + 1);

        AxisLabelFormatter axisLabelFormatter = new AxisLabelFormatter(this, labels);
        mXAxis.setValueFormatter(axisLabelFormatter); //x轴时间的改变
        mXAxis.setGranularity(1f); //缩放的时候 label不会叠加
        // Highlights the switch point only when startPos > 0, so no point is highlighted when
        // acceleration is on from the first sample.
        Highlight h = startPos > 0 ? new Highlight(startPos, 0, -1) : null;
        if (h != null) {
            highlightValue(h);
        }
        // The data is notified first so it recomputes its bounds from the refilled list. The chart
        // is notified next, and invalidate redraws.
        getData().notifyDataChanged();
        notifyDataSetChanged();

        invalidate();
    }
}
