/*
 * Plots up to three delay series as coloured lines on one MPAndroidChart line chart and keeps
 * running statistics for each. initChart stores the colours, builds the legend and styles the
 * axes, then initData creates three empty data sets, so it must run before any add or statistics
 * call. Samples come in through addDelay1..3 or addDelays, which clamp each value to 500, raise
 * the left axis when a new peak appears, record the sample and redraw. Average, population
 * standard deviation and the count of values at or above 500 are read back per series, and
 * resetData clears all three series and their statistics.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Color;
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
import com.tencent.mocmna.ui.chart.AxisUnitFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.R;

public class MultiLineChart extends LineChart {
    /**
     * Colours used until setLabels replaces them with the ones passed to initChart or setLabels.
     */
    private int mLine1Color = 0xFF00FF00;
    private int mLine2Color = 0xFFFF0000;
    private int mLine3Color = 0xFF0000FF;
    /**
     * Ceiling every incoming sample is clamped to; as a result, any sample at or above it is
     * stored as exactly 500 and counted as a loss.
     */
    private static final int MAX_Y_TOP_VALUE = 500;
    /**
     * Initial left-axis maximum and the step that adjustAxisLeft rounds the maximum to.
     */
    private static final int MIN_Y_TOP_VALUE = 40;
    private static final int Y_BOTTOM_VALUE = 0;
    /**
     * Once a series holds more than this many points, each added sample asks the x axis to
     * recompute its maximum from the data.
     */
    private static final int DEFAULT_X_VALUE_COUNT = 10;
    /**
     * Shared, mutable x-axis minimum, slightly below zero, which leaves a small margin before the
     * first point at x 0.
     */
    public static float X_LEFT_VALUE = -0.2f;

    private List<Entry> mLineDataList1;
    private LineDataSet mLineDataSet1;
    /**
     * Running sum of y and count of y >= 500 for series 1; mSum2/mLoss2 and mSum3/mLoss3 do the
     * same for series 2 and 3, and initData zeroes all of them.
     */
    private long mSum1;
    private int mLoss1;
    private List<Entry> mLineDataList2;
    private LineDataSet mLineDataSet2;
    private long mSum2;
    private int mLoss2;
    private List<Entry> mLineDataList3;
    private LineDataSet mLineDataSet3;
    private long mSum3;
    private int mLoss3;
    /**
     * Largest sample seen since the last initData (up to two more in addDelays); a rise triggers
     * adjustAxisLeft.
     */
    private int mYCurMax;

    public MultiLineChart(Context context) {
        super(context);
    }

    public MultiLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLineChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colours and legend are set before initData, so the three data sets it creates take the
     * passed colours.
     */
    public void initChart(String label1, String label2, String label3, @ColorInt int color1, @ColorInt int color2, @ColorInt int color3) {
        // 设置lables和颜色
        setLabels(label1, label2, label3, color1, color2, color3);
        // basic setting
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        // disable description text
        getDescription().setEnabled(false);
        setDrawGridBackground(false);
        setDrawMarkers(true);   //绘制点击后的markers

        // 配置X轴
        XAxis xAxis = getXAxis();  //设置坐标轴
        xAxis.setEnabled(false);
        xAxis.setAxisMinimum(X_LEFT_VALUE);
        xAxis.setAxisMaximum(DEFAULT_X_VALUE_COUNT);
        // Setting and then resetting the maximum leaves the x-axis maximum to be computed from the
        // data, while the minimum stays at X_LEFT_VALUE.
        xAxis.resetAxisMaximum();

        // txt format
        AxisUnitFormatter unitFormatter = new AxisUnitFormatter("ms");
         // 配置左边Y轴
        YAxis leftYAxis = getAxisLeft();  //获得左侧坐标轴
        getAxisLeft().setValueFormatter(unitFormatter);
        leftYAxis.setSpaceTop(0f);
        leftYAxis.setDrawTopYLabelEntry(true);

        leftYAxis.removeAllLimitLines();

        leftYAxis.setTextColor(
                getResources().getColor(R.color.personal_pvp_infos_items_bar_text_color)
        );

        leftYAxis.setGridColor(
                getResources().getColor(R.color.personal_test_speed_chart_grid_line)
        );


        leftYAxis.setDrawAxisLine(false);
        // The left axis starts at 0..40 and grows only through adjustAxisLeft as larger samples
        // arrive.
        leftYAxis.setAxisMinimum(Y_BOTTOM_VALUE);
        leftYAxis.setAxisMaximum(MIN_Y_TOP_VALUE);

        // 配置右边Y轴，没有使用，所以始终disable
        YAxis rightYAxis = getAxisRight();  //设置坐标轴
        rightYAxis.setEnabled(false);

        initData();
    }

    /**
     * Stores the three colours, recolours any data sets that already exist and replaces the legend
     * with custom entries; label1 is always listed, while label2 and label3 appear only when
     * non-null and non-empty.
     */
    public void setLabels(String label1, String label2, String label3, @ColorInt int color1, @ColorInt int color2, @ColorInt int color3) {
        mLine1Color = color1;
        mLine2Color = color2;
        mLine3Color = color3;
        if (mLineDataSet1 != null) {
            mLineDataSet1.setColor(mLine1Color);
        }
        if (mLineDataSet2 != null) {
            mLineDataSet2.setColor(mLine2Color);
        }
        if (mLineDataSet3 != null) {
            mLineDataSet3.setColor(mLine3Color);
        }

        Legend l = getLegend();
        l.setFormSize(12f); // set the size of the legend forms/shapes
        l.setForm(Legend.LegendForm.LINE); // set what type of form/shape should be used
        l.setFormLineWidth(0.6f);
        l.setDrawInside(false);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextSize(12f);
        l.setTextColor(Color.WHITE);
        l.setXEntrySpace(5f); // 设置水平方向标签与标签之间的距离
        l.setYEntrySpace(5f);  // 设置垂直方向标签与标签之间的距离

        List<LegendEntry> entries = new Vector<>();
        LegendEntry entry = new LegendEntry(label1, Legend.LegendForm.LINE, 12f,
                0.6f, null, mLine1Color);
        entries.add(entry);
        if (label2 != null && label2.length() > 0) {
            entry = new LegendEntry(label2, Legend.LegendForm.LINE, 12f,
                    0.6f, null, mLine2Color);
            entries.add(entry);
        }
        if (label3 != null && label3.length() > 0) {
            entry = new LegendEntry(label3, Legend.LegendForm.LINE, 12f,
                    0.6f, null, mLine3Color);
            entries.add(entry);
        }

        getLegend().setCustom(entries);
        getLegend().setEnabled(true);
    }

    /**
     * 设置水平警戒线
     */
    public void setLimitLine(int limit) {
        // Any earlier limit line is removed first, so the chart shows at most one threshold line,
        // drawn at limit with its value in the label.
        mAxisLeft.removeAllLimitLines();
        LimitLine limitLine = new LimitLine(limit, "时延 >= " + limit + "ms");
        limitLine.setLineWidth(4f);
        limitLine.enableDashedLine(10f, 10f, 0f);
        limitLine.setLineColor(getResources().getColor(R.color.limitline));
        limitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP); // 设置label位置
        limitLine.setTextSize(12f); // 设置label字体大小
        limitLine.setTextColor(getResources().getColor(R.color.limitline)); // 设置label字体颜色
        mAxisLeft.addLimitLine(limitLine);
    }

    /**
     * Rebuilds empty series and zeroes the sums, loss counts and tracked peak; the left-axis
     * maximum set by earlier samples stays until a new peak adjusts it.
     */
    public void resetData() {
        initData();
        LineData lineData = getData();
        lineData.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }


    /**
     * The three init methods differ only in colour: each gives a 1.2-wide line of straight
     * segments with no point circles or value labels.
     */
    private void initLineDataSet1(LineDataSet lineDataSet){
        lineDataSet.setColor(mLine1Color);
        lineDataSet.setLineWidth(1.2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillColor(mLine1Color);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawValues(false);
    }
    private void initLineDataSet2(LineDataSet lineDataSet){
        lineDataSet.setColor(mLine2Color);
        lineDataSet.setLineWidth(1.2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillColor(mLine2Color);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawValues(false);
    }
    private void initLineDataSet3(LineDataSet lineDataSet){
        lineDataSet.setColor(mLine3Color);
        lineDataSet.setLineWidth(1.2f);
        lineDataSet.setDrawCircles(false);
        lineDataSet.setFillColor(mLine3Color);
        lineDataSet.setMode(LineDataSet.Mode.LINEAR);
        lineDataSet.setDrawValues(false);
    }

    /**
     * Appends the point and updates the statistics; a value of 500 or more adds one to the loss
     * count.
     */
    private void addLineData1(float x, float y) {
        Entry entry = new Entry(x,y);
        mLineDataSet1.addEntry(entry);
        mSum1 += y;
        if (y >= 500) {
            mLoss1++;
        }
    }
    private void addLineData2(float x, float y) {
        Entry entry = new Entry(x,y);
        mLineDataSet2.addEntry(entry);
        mSum2 += y;
        if (y >= 500) {
            mLoss2++;
        }
    }
    private void addLineData3(float x, float y) {
        Entry entry = new Entry(x,y);
        mLineDataSet3.addEntry(entry);
        mSum3 += y;
        if (y >= 500) {
            mLoss3++;
        }
    }

    /**
     * Adds a sample to series 1 at an x chosen by the caller; e.g. 650 is stored as 500, raises
     * the peak to 500 and sets the left-axis maximum to 520. addDelay2 and addDelay3 follow the
     * same steps for their series.
     */
    public void addDelay1(int index, int y) {
        if (y >= MAX_Y_TOP_VALUE) {
            y = MAX_Y_TOP_VALUE;
        }
        if (y > mYCurMax) {
            mYCurMax = y;
            adjustAxisLeft();
        }
        // The size is checked before the new point is added, so the reset begins with the twelfth
        // sample.
        if (mLineDataList1.size() > DEFAULT_X_VALUE_COUNT) {
            mXAxis.resetAxisMaximum();
        }
        addLineData1(index, y);
        showDelayChange();
    }
    public void addDelay2(int index, int y) {
        if (y >= MAX_Y_TOP_VALUE) {
            y = MAX_Y_TOP_VALUE;
        }
        if (y > mYCurMax) {
            mYCurMax = y;
            adjustAxisLeft();
        }

        if (mLineDataList2.size() > DEFAULT_X_VALUE_COUNT) {
            mXAxis.resetAxisMaximum();
        }
        addLineData2(index, y);
        showDelayChange();
    }
    public void addDelay3(int index, int y) {
        if (y >= MAX_Y_TOP_VALUE) {
            y = MAX_Y_TOP_VALUE;
        }
        if (y > mYCurMax) {
            mYCurMax = y;
            adjustAxisLeft();
        }

        if (mLineDataList3.size() > DEFAULT_X_VALUE_COUNT) {
            mXAxis.resetAxisMaximum();
        }
        addLineData3(index, y);
        showDelayChange();
    }

    /**
     * Mean taken from the running sum and the size of the list the data set was built on, or 0
     * when it is empty; e.g. 100, 200 and 300 give 600 / 3 = 200.
     */
    public double getDelay1Avg() {
        int count = mLineDataList1.size();
        return count != 0 ? ((double)mSum1 / count) : 0l;
    }
    public double getDelay2Avg() {
        int count = mLineDataList2.size();
        return count != 0 ? ((double)mSum2 / count) : 0l;
    }
    public double getDelay3Avg() {
        int count = mLineDataList3.size();
        return count != 0 ? ((double)mSum3 / count) : 0l;
    }
    /**
     * Population standard deviation, with the squared distances from the average divided by count
     * rather than count - 1; for 100, 200 and 300 this is sqrt(20000 / 3), about 81.6. An empty
     * series gives 0.
     */
    public double getDelay1StdDeviation() {
        int count = mLineDataList1.size();
        if (count <= 0) {
            return 0l;
        }
        double avg = getDelay1Avg();
        double sum = 0l;
        for (int i = count - 1; i >= 0; --i) {
            sum += (mLineDataList1.get(i).getY() - avg) * (mLineDataList1.get(i).getY() - avg);
        }
        return Math.sqrt(sum / count);
    }
    public double getDelay2StdDeviation() {
        int count = mLineDataList2.size();
        if (count <= 0) {
            return 0l;
        }
        double avg = getDelay2Avg();
        double sum = 0l;
        for (int i = count - 1; i >= 0; --i) {
            sum += (mLineDataList2.get(i).getY() - avg) * (mLineDataList2.get(i).getY() - avg);
        }
        return Math.sqrt(sum / count);
    }
    public double getDelay3StdDeviation() {
        int count = mLineDataList3.size();
        if (count <= 0) {
            return 0l;
        }
        double avg = getDelay3Avg();
        double sum = 0l;
        for (int i = count - 1; i >= 0; --i) {
            sum += (mLineDataList3.get(i).getY() - avg) * (mLineDataList3.get(i).getY() - avg);
        }
        return Math.sqrt(sum / count);
    }
    /**
     * Counts samples that reached 500, which after clamping in the add methods means every sample
     * of 500 or more.
     */
    public int getDelay1Loss() {
        return mLoss1;
    }
    public int getDelay2Loss() {
        return mLoss2;
    }
    public int getDelay3Loss() {
        return mLoss3;
    }
    /**
     * Adds one sample to each series at x equal to that series' current size, so series fed only
     * through this method stay aligned by index.
     */
    public void addDelays(int y1, int y2, int y3) {
        if (y1 >= MAX_Y_TOP_VALUE) {
            y1 = MAX_Y_TOP_VALUE;
        }
        if (y2 >= MAX_Y_TOP_VALUE) {
            y2 = MAX_Y_TOP_VALUE;
        }
        if (y3 >= MAX_Y_TOP_VALUE) {
            y3 = MAX_Y_TOP_VALUE;
        }
        // When any value beats the peak, the peak becomes at least the largest value plus one: for
        // 100, 50 and 30 it is first 101 and then 102, while for 100, 50 and 200 it becomes 201.
        if (y1 > mYCurMax || y2 > mYCurMax || y3 > mYCurMax) {
            mYCurMax = y1 > y2 ? y1 + 1 : y2 + 1;
            mYCurMax = mYCurMax > y3 ? mYCurMax + 1 : y3 + 1;
            adjustAxisLeft();
        }
        if (mLineDataList1.size() > DEFAULT_X_VALUE_COUNT
            || mLineDataList2.size() > DEFAULT_X_VALUE_COUNT
            || mLineDataList3.size() > DEFAULT_X_VALUE_COUNT) {
            mXAxis.resetAxisMaximum();
        }
        addLineData1(mLineDataList1.size(), y1);
        addLineData2(mLineDataList2.size(), y2);
        addLineData3(mLineDataList3.size(), y3);
        showDelayChange();
    }

    /**
     * Data, chart and view are all notified, so new points and any axis change are recalculated
     * before the redraw.
     */
    private void showDelayChange() {
        LineData lineData = getData();
        lineData.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Rounds the peak up to the next multiple of 40 strictly above it: 102 becomes 120 and 120
     * becomes 160, so the top sample never sits on the axis maximum. A peak of 0 leaves the axis
     * unchanged.
     */
    private void adjustAxisLeft() {
        if (mYCurMax > 0) {
            int newMax = mYCurMax - mYCurMax%MIN_Y_TOP_VALUE + MIN_Y_TOP_VALUE;
            if (newMax < MIN_Y_TOP_VALUE) {
                newMax = MIN_Y_TOP_VALUE;
            }
            getAxisLeft().setAxisMaximum(newMax);
        }
    }

    /**
     * Creates three fresh empty lists and data sets in the current colours, zeroes all statistics
     * and the peak, and installs them as the chart data in the order 1, 2, 3, discarding earlier
     * series.
     */
    protected void initData() {

        mLineDataList1 = new Vector<>();
        mLineDataSet1 = new LineDataSet(mLineDataList1, "");
        initLineDataSet1(mLineDataSet1);
        mSum1 = 0;
        mLoss1 = 0;
        mLineDataList2 = new Vector<>();
        mLineDataSet2 = new LineDataSet(mLineDataList2, "");
        initLineDataSet2(mLineDataSet2);
        mSum2 = 0;
        mLoss2 = 0;
        mLineDataList3 = new Vector<>();
        mLineDataSet3 = new LineDataSet(mLineDataList3, "");
        initLineDataSet3(mLineDataSet3);
        mSum3 = 0;
        mLoss3 = 0;
        mYCurMax = 0;

        ArrayList<ILineDataSet> dataSets = new ArrayList< >();
        dataSets.add(mLineDataSet1);
        dataSets.add(mLineDataSet2);
        dataSets.add(mLineDataSet3);
        mData = new LineData(dataSets);
        setData(mData);
    }
}
