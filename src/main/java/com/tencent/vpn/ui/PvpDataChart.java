/*
 * Configures a display-only MPAndroidChart line chart and feeds integer series into it. One of the
 * two initChart overloads must run first: each installs a LineData with two data sets, and the
 * changeData overloads then replace the points of data set 0 (and 1), clamp negatives to zero,
 * derive a y-axis top from the peak unless a bound is given, and post a runnable to run later.
 * setXMark and setXMarks add dashed vertical limit lines on the x axis over whatever data is
 * shown.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import com.tencent.mocmna.ui.chart.AxisUnitFormatter;
import unnamed.R;

/**
 * The constructors only pass through to LineChart, so each instance still needs one initChart
 * overload before any changeData call.
 */
public class PvpDataChart extends LineChart {
    /**
     * Backing list and data set for the first series of the colour-driven initChart; initData
     * recreates both and makes this set data set 0.
     */
    private List<Entry> mLineDataList1;
    private LineDataSet mLineDataSet1;
    private List<Entry> mLineDataList2;
    private LineDataSet mLineDataSet2;
    /**
     * Line and fill colours read by initLineDataSet1 and initLineDataSet2; the colour-driven
     * initChart overwrites the first two before initData uses them.
     */
    private int mLine1Color = Color.GREEN;
    private int mLine2Color = Color.RED;
    private int mLine3Color = Color.BLUE;

    /**
     * Initial top of the left y axis in the colour-driven initChart, with Y_BOTTOM_VALUE as its
     * bottom.
     */
    private static final int MIN_Y_TOP_VALUE = 40;
    private static final int MAX_Y_TOP_VALUE = 500;
    private static final int Y_BOTTOM_VALUE = 0;
    /**
     * Right end of the x axis in the colour-driven initChart, so about ten points starting at x =
     * 0 span the width.
     */
    private static final int DEFAULT_X_VALUE_COUNT = 10;
    public static int MaxCount = DEFAULT_X_VALUE_COUNT;
    /**
     * A slightly negative x minimum, so a point at x = 0 lies just inside the plot rather than on
     * its left edge.
     */
    public static float X_LEFT_VALUE = -0.2f;

    public PvpDataChart(Context context) {
        super(context);
    }

    public PvpDataChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PvpDataChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initChart(String dataSetLabel, boolean isShowTitle, String firstLabel, String secondLabel, String yAxisUnit, String legendLabel) {
        // Touch, drag and scale are all turned off, so the chart only displays data.
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);

        getAxisRight().setEnabled(false);
        getDescription().setEnabled(false);

        XAxis xAxis = getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);

        // The x axis line is drawn but without labels, since x values are just offsets from
        // beginIndex in changeData.
        xAxis.setDrawLabels(false);

        xAxis.setAxisMinimum(0.0f);
        AxisUnitFormatter axisUnitFormatter = new AxisUnitFormatter(yAxisUnit);
        // Clears y-axis limit lines so a repeated initChart call starts without earlier ones.
        getAxisLeft().removeAllLimitLines();
        getAxisLeft().setValueFormatter(axisUnitFormatter);
        getAxisLeft().enableGridDashedLine(10, 10, 0);
        getAxisLeft().disableGridDashedLine();
        getAxisLeft().setGridColor(getResources().getColor(R.color.transparent));
        getAxisLeft().setDrawAxisLine(false);
        getAxisLeft().setGridLineWidth(1.0f);
        getAxisLeft().setLabelCount(5);
        getAxisLeft().setGranularityEnabled(true);

        // Provisional step between y labels; changeData replaces it with a fifth of the axis top.
        getAxisLeft().setGranularity(150);

        getAxisLeft().setTextColor(getResources().getColor(R.color.pvp_data_chart_lable_color));
        setPinchZoom(true);

        Legend legend = getLegend();
        legend.setFormSize(10F);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setFormLineWidth(0.6f);
        legend.setDrawInside(false);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setTextSize(10F);
        legend.setTextColor(getResources().getColor(R.color.pvp_data_chart_lable_color));
        legend.setXEntrySpace(5F);
        legend.setYEntrySpace(5F);
        Vector vector = new Vector();
        // With a title, the legend lists an optional entry whose form uses the transparent colour
        // so only its text shows, then one entry per series. Without a title, both labels are
        // joined by spaces into a single entry.
        if (isShowTitle) {
            if (legendLabel != null && legendLabel.length() > 0) {
                vector.add(new LegendEntry(legendLabel, Legend.LegendForm.CIRCLE, 8f, 0.6f, null, getResources().getColor(R.color.transparent)));
            }
            vector.add(new LegendEntry(firstLabel, Legend.LegendForm.CIRCLE, 8f, 0.6f, null, getResources().getColor(R.color.acc_before_color)));
            vector.add(new LegendEntry(secondLabel, Legend.LegendForm.CIRCLE, 8f, 0.6f, null, getResources().getColor(R.color.acc_after_color)));
        } else {
            String mergedLable = firstLabel + "       " + secondLabel;
            vector.add(new LegendEntry(mergedLable, Legend.LegendForm.CIRCLE, 8f, 0.6f, null, getResources().getColor(R.color.acc_after_color)));
        }

        // setCustom replaces the legend the library would build from data set labels, so
        // dataSetLabel is not what the legend shows.
        getLegend().setCustom(vector);
        getLegend().setEnabled(true);


        List<Entry> entries1 = new ArrayList<Entry>();
        // Seeds one placeholder point at x = -1, left of the x minimum of 0, so the set is not
        // empty before changeData replaces its values.
        if (entries1.size() == 0) {
            entries1.add(new Entry(-1, 1));
        }

        LineDataSet dataSet1 = new LineDataSet(entries1, dataSetLabel);

        getAxisLeft().setAxisMinimum(0);

        dataSet1.disableDashedLine();

        dataSet1.setColor(getResources().getColor(R.color.personal_pvp_infos_chart_data_line));
        dataSet1.setLineWidth(1.0f);
        dataSet1.setDrawCircleHole(false);
        dataSet1.setValueTextSize(9f);
        dataSet1.setDrawValues(false);
        dataSet1.setDrawFilled(true);
        dataSet1.setDrawCircles(false);
        dataSet1.setMode(LineDataSet.Mode.LINEAR);

        // These colours keep series 0 matched to the legend: with a title it takes firstLabel's
        // colour, without one the merged entry's colour.
        if (isShowTitle) {
            dataSet1.setFillColor(getResources().getColor(R.color.personal_pvp_infos_chart_data_shadow));
            dataSet1.setColor(getResources().getColor(R.color.acc_before_color));
        } else {
            dataSet1.setFillColor(getResources().getColor(R.color.pvp_data_chart_grid_color));
            dataSet1.setColor(getResources().getColor(R.color.acc_after_color));
        }
        dataSet1.setFormLineWidth(1.0f);
        dataSet1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
        dataSet1.setFormSize(15.f);


        List<Entry> entries2 = new ArrayList<Entry>();
        if (entries2.size() == 0) {
            entries2.add(new Entry(-1, 1));
        }
        LineDataSet dataSet2 = new LineDataSet(entries2, dataSetLabel);

        getAxisLeft().setAxisMinimum(0);

        dataSet2.disableDashedLine();

        dataSet2.setColor(getResources().getColor(R.color.personal_pvp_infos_chart_data_line));
        dataSet2.setLineWidth(1.0f);
        dataSet2.setDrawCircleHole(false);
        dataSet2.setValueTextSize(9f);
        dataSet2.setDrawValues(false);
        dataSet2.setDrawFilled(true);
        dataSet2.setFillColor(getResources().getColor(R.color.personal_pvp_infos_chart_data_shadow));
        dataSet2.setDrawCircles(false);
        dataSet2.setMode(LineDataSet.Mode.LINEAR);

        dataSet2.setColor(getResources().getColor(R.color.acc_before_color));
        dataSet2.setFormLineWidth(1.0f);
        dataSet2.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
        dataSet2.setFormSize(15.f);

        List<Entry> entries3 = new ArrayList<Entry>();
        if (entries3.size() == 0) {
            entries3.add(new Entry(-1, 1));
        }
        LineDataSet dataSet3 = new LineDataSet(entries3, dataSetLabel);

        getAxisLeft().setAxisMinimum(0);
        dataSet3.disableDashedLine();
        dataSet3.setColor(getResources().getColor(R.color.personal_pvp_infos_chart_data_line));
        dataSet3.setLineWidth(1.0f);
        dataSet3.setDrawCircleHole(false);
        dataSet3.setValueTextSize(9f);
        dataSet3.setDrawValues(false);
        dataSet3.setDrawFilled(true);
        dataSet3.setFillColor(getResources().getColor(R.color.pvp_data_chart_grid_color));
        dataSet3.setDrawCircles(false);
        dataSet3.setMode(LineDataSet.Mode.LINEAR);

        // The line colour matches the legend entry for secondLabel.
        dataSet3.setColor(getResources().getColor(R.color.acc_after_color));
        dataSet3.setFormLineWidth(1.0f);
        dataSet3.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
        dataSet3.setFormSize(15.f);


        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        // dataSet1 becomes data set 0 and dataSet3 data set 1, the positions the changeData
        // overloads read.
        dataSets.add(dataSet1); // add the dataSets
        dataSets.add(dataSet3);

        LineData data = new LineData(dataSets);

        setData(data);
    }

    /**
     * Replaces the points of data set 0 with pvpData from beginIndex on, shifting x so
     * pvpData[beginIndex] plots at x = 0. It reads the set from getData(), so initChart must have
     * run; beginIndex must be non-negative, and one at or past the list end yields the single
     * fallback point below.
     */
    public void changeData(List<Integer> pvpData, int beginIndex, int increaseBound) {
        if (pvpData == null) {
            return;
        }

        ArrayList<Entry> entries = new ArrayList<Entry>();
        for (int i = beginIndex; i < pvpData.size(); i++) {
            int rtt = pvpData.get(i);
            // Negative samples are clamped to 0 so the line never dips below the y minimum of 0.
            if (rtt < 0) {
                rtt = 0;
            }
            entries.add(new Entry(i - beginIndex, rtt));
        }
        LineDataSet set = ((LineDataSet) getData().getDataSets().get(0));

        // An empty slice becomes a single point at (0, 0), so the set never holds zero entries.
        if (entries.size() == 0) {
            entries.add(new Entry(0, 0));
        }

        set.setValues(entries);

        // The peak search starts at 10, so small series still get a top of at least 22. The y
        // values are whole numbers, so the int cast loses nothing.
        int leftBound = 10;
        for (Entry entry : entries) {
            if (leftBound <= (int) (entry.getY())) {
                leftBound = (int) (entry.getY());
            }
        }
        ++leftBound;

        // A negative increaseBound asks for an automatic top: peak plus one is rounded down to a
        // multiple of 4, raised by 4, then by 10, and capped at 600. Peak 37: 38 becomes 36 + 4 =
        // 40, then 50. All values below 10: 11 becomes 8 + 4 = 12, then 22.
        if (increaseBound < 0) {
            increaseBound = leftBound - leftBound % 4 + 4;
            increaseBound = increaseBound + 10;
            if (increaseBound > 600) {
                increaseBound = 600;
            }
        }
        int limit = increaseBound;
        getAxisLeft().setAxisMaximum(limit);
        // The label step is a fifth of the top by integer division: a top of 50 gives 10, a top of
        // 22 gives 4, and an explicit top below 5 gives 0.
        int granularity = limit / 5;
        getAxisLeft().setGranularity(granularity);
        // post queues the runnable on the view's UI thread, so it runs after the values and axis
        // settings above are in place.
        post(new PvpChartInvalidateRunnable(this));
    }

    /**
     * Adds one dashed vertical limit line per x value, all with the same label text. Lines are
     * appended, so repeated calls add to those already on the axis.
     */
    public void setXMarks(List<Long> xValues, String text) {
        if (xValues == null) {
            return;
        }

        int count = xValues.size();

        int[] colors = {Color.RED, Color.YELLOW};
        int currColor = colors[0];
        int index = 0;
        for (int i = 0; i < count; i++) {
            long xValue = xValues.get(i);
            // The colour switches every second mark: marks 0 and 1 are red, 2 and 3 yellow, 4 and
            // 5 red again.
            if (i % 2 == 0) {
                currColor = colors[index % 2];
                index++;
            }
            LimitLine line = new LimitLine(xValue, text);
            line.setLineWidth(4f);
            line.setTextSize(12f);
            line.setLineColor(currColor);
            line.enableDashedLine(10, 10, 0);
            line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
            mXAxis.addLimitLine(line);
        }
    }

    /**
     * Adds one thin dashed vertical line at xValue; negative positions are ignored and zero is
     * accepted. The dash pattern is 12 on and 12 off, starting 50 units into the pattern.
     */
    public void setXMark(long xValue, String text) {
        if (xValue < 0) {
            return;
        }
        LimitLine line = new LimitLine(xValue, text);
        line.setLineWidth(0.8f);
        line.setLineColor(getResources().getColor(R.color.personal_pvp_infos_chart_x_limit_line));
        line.setTextSize(8f);
        line.setTextColor(getResources().getColor(R.color.personal_pvp_infos_chart_x_limit_line));
        line.enableDashedLine(12, 12, 50);
        line.setLabelPosition(LimitLine.LimitLabelPosition.LEFT_TOP);
        mXAxis.addLimitLine(line);
    }

    /**
     * Applies the slicing, clamping and fallback-point rules of the single-list changeData to data
     * sets 0 and 1; if either list is null nothing changes. The lists may differ in length, and
     * each series keeps its own number of points.
     */
    public void changeData(List<Integer> pvpData1, List<Integer> pvpData2, int beginIndex, int increaseBound) {
        if (pvpData1 == null || pvpData2 == null) {
            return;
        }

        ArrayList<Entry> entries1 = new ArrayList<Entry>();
        for (int i = beginIndex; i < pvpData1.size(); i++) {
            int rtt = pvpData1.get(i);
            if (rtt < 0) {
                rtt = 0;
            }
            entries1.add(new Entry(i - beginIndex, rtt));
        }
        LineDataSet set1 = ((LineDataSet) getData().getDataSets().get(0));

        if (entries1.size() == 0) {
            entries1.add(new Entry(0, 0));
        }

        set1.setValues(entries1);

        ArrayList<Entry> entries2 = new ArrayList<Entry>();
        for (int i = beginIndex; i < pvpData2.size(); i++) {
            int rtt = pvpData2.get(i);
            if (rtt < 0) {
                rtt = 0;
            }
            entries2.add(new Entry(i - beginIndex, rtt));
        }
        LineDataSet set2 = ((LineDataSet) getData().getDataSets().get(1));

        if (entries2.size() == 0) {
            entries2.add(new Entry(0, 0));
        }

        set2.setValues(entries2);

        // Both series are scanned for the peak, so the automatic top also covers values in
        // pvpData2.
        int leftBound = 10;
        for (Entry entry : entries1) {
            if (leftBound <= (int) (entry.getY())) {
                leftBound = (int) (entry.getY());
            }
        }
        for (Entry entry : entries2) {
            if (leftBound <= (int) (entry.getY())) {
                leftBound = (int) (entry.getY());
            }
        }
        ++leftBound;

        // Same automatic-top rule as the single-list changeData; a peak of 95 in either series
        // gives 96, then 96 + 4 = 100, then 110.
        if (increaseBound < 0) {
            increaseBound = leftBound - leftBound % 4 + 4;
            increaseBound = increaseBound + 10;
            if (increaseBound > 600) {
                increaseBound = 600;
            }
        }
        int limit = increaseBound;
        getAxisLeft().setAxisMaximum(limit);
        int granularity = limit / 5;
        getAxisLeft().setGranularity(granularity);
        // Unlike the single-series overload, this one posts PvpChartUpdateRunnable.
        post(new PvpChartUpdateRunnable(this));
    }

    /**
     * The colours are stored first because initData, called last, styles both data sets from those
     * fields.
     */
    public void initChart(String title1, String title2, @ColorInt int line1Color, @ColorInt int line2Color) {
        mLine1Color = line1Color;
        mLine2Color = line2Color;

        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);

        getDescription().setEnabled(false);
        setDrawGridBackground(false);
        setDrawMarkers(true);

        XAxis xAxis = getXAxis();
        xAxis.setEnabled(true);
        // X spans -0.2 to 10 and y spans 0 to 40 here; changeData later replaces the y top with
        // its own bound.
        xAxis.setAxisMinimum(PvpDataChart.X_LEFT_VALUE);
        xAxis.setAxisMaximum(DEFAULT_X_VALUE_COUNT);

        YAxis leftYAxis = getAxisLeft();
        // No headroom is added above the fixed y maximum, and the top value gets its own label.
        leftYAxis.setSpaceTop(0);
        leftYAxis.setDrawTopYLabelEntry(true);
        leftYAxis.removeAllLimitLines();
        leftYAxis.setAxisMinimum(PvpDataChart.Y_BOTTOM_VALUE);
        leftYAxis.setAxisMaximum(MIN_Y_TOP_VALUE);

        YAxis rightYAxis = getAxisRight();
        rightYAxis.setEnabled(false);

        Legend legend = getLegend();
        legend.setFormSize(12F);
        legend.setForm(Legend.LegendForm.LINE);
        legend.setFormLineWidth(0.6f);
        legend.setDrawInside(false);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setTextSize(12F);
        legend.setTextColor(Color.WHITE);
        legend.setXEntrySpace(5F);
        legend.setYEntrySpace(5F);
        Vector vector = new Vector();
        vector.add(new LegendEntry(title1, Legend.LegendForm.LINE, 12f, 0.6f, null, line1Color));
        // The second legend entry appears only for a non-empty title2, though initData still
        // creates and styles the second series.
        if (title2 != null && title2.length() > 0) {
            vector.add(new LegendEntry(title2, Legend.LegendForm.LINE, 12f, 0.6f, null, line2Color));
        }

        getLegend().setCustom(vector);
        getLegend().setEnabled(true);
        initData();
    }

    private void initLineDataSet1(LineDataSet lineDataSet) {
        lineDataSet.setColor(mLine1Color);
        lineDataSet.setLineWidth(1.2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillColor(mLine1Color);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawValues(false);
    }

    private void initLineDataSet2(LineDataSet lineDataSet) {
        lineDataSet.setColor(mLine2Color);
        lineDataSet.setLineWidth(1.2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillColor(mLine2Color);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawValues(false);
    }

    /**
     * Builds two empty series backed by new Vectors and installs them as data sets 0 and 1,
     * discarding any earlier chart data. The LineData is stored in the inherited mData field as
     * well as passed to setData.
     */
    protected void initData() {
        mLineDataList1 = new Vector<Entry>();
        mLineDataSet1 = new LineDataSet(mLineDataList1, "");
        initLineDataSet1(mLineDataSet1);

        mLineDataList2 = new Vector<Entry>();
        mLineDataSet2 = new LineDataSet(mLineDataList2, "");
        initLineDataSet2(mLineDataSet2);
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        dataSets.add(mLineDataSet1);
        dataSets.add(mLineDataSet2);
        mData = new LineData(dataSets);
        setData(mData);
    }
}
