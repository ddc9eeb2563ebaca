/*
 * Draws a rolling line of delay samples on an MPAndroidChart line chart, with touch, drag and
 * scaling turned off and the right axis hidden. initChart must run first, because it styles the
 * axes and, through setInitData, seeds mMaxCount zero-valued points and installs the single data
 * set; calling addDelay before it would hit null fields. Each addDelay appends a point at the next
 * x index, slides the visible x range to the newest mMaxCount points once the series is longer
 * than that, and rescales the left axis to the recent peak. setXAxisMaxCount changes the seeding
 * and the initial axis range only if it is called before initChart.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.tencent.mna.lib.ui.utils.ResourceTempUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.R;

/**
 * 首页
 */
public class HomeDelayLineChart extends LineChart implements ChartController{

    /**
     * Samples in x order, seeded with mMaxCount zeros; its size is also the x index given to the
     * next sample in addDelay.
     */
    private List<Entry> mDelayDataArray;

    private LineDataSet mDataSet;
    /**
     * Width of the visible x window and the number of seed points; read by initChart, setInitData
     * and addDelay.
     */
    public int mMaxCount=50;

    public HomeDelayLineChart(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    public HomeDelayLineChart(Context context) {
        this(context, null);
    }

    public HomeDelayLineChart(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    @Override
    public void initChart() {

        // basic setting
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        getAxisRight().setEnabled(false);
        getDescription().setEnabled(false);
        
        // X axis
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setEnabled(false);
        mXAxis.setAxisMinimum(0.0f);
        mXAxis.setAxisMaximum(mMaxCount);

        // Y axis
        mAxisLeft.removeAllLimitLines();
        mAxisLeft.enableGridDashedLine(10.0f, 10.0f, 0.0f);
        // This 0..500 range holds only until the first addDelay, which replaces the maximum with a
        // value derived from recent samples.
        mAxisLeft.setAxisMinimum(0.0f);
        mAxisLeft.setAxisMaximum(500.0f);
        mAxisLeft.disableGridDashedLine();
        mAxisLeft.setGridColor(ResourceTempUtils.getColor(getContext(), R.color.home_chart_ygrid));
        mAxisLeft.setDrawAxisLine(false);
        mAxisLeft.setGridLineWidth(1.0f);  //设置网格线宽度
        mAxisLeft.setLabelCount(4); //设置坐标数量
        mAxisLeft.setGranularityEnabled(true);  //设置granularity是否有效
        mAxisLeft.setGranularity(150f);  //设置granularity
        mAxisLeft.setTextColor(ResourceTempUtils.getColor(getContext(), R.color.home_chart_ygrid));

        setPinchZoom(true);
        setInitData();

        Legend l = getLegend();
        l.setForm(Legend.LegendForm.NONE);

    }

    @Override
    public void addDelay(int delay) {
        int curSize = mDelayDataArray.size();
        // With the default 50 and 70 points already held, the window becomes x 20..70; until the
        // size passes mMaxCount, the initial 0..mMaxCount range stays.
        if (curSize > mMaxCount) {
            mXAxis.setAxisMinimum(curSize - mMaxCount);
            mXAxis.setAxisMaximum(curSize);
        }
        mDataSet.addEntry(new Entry(curSize, delay, null));
        // 调整Y轴最大值
        int dataSize = mDelayDataArray.size();
        int max = 0;
        // Scans from the newest entry back over mMaxCount + 1 entries, or fewer if the list is
        // shorter, to find the peak of about the visible window.
        for (int i = dataSize - 1; i >= 0; i--) {
            if (i < dataSize - mMaxCount - 1) {
                break;
            }
            int y = (int)mDelayDataArray.get(i).getY();
            if (max < y) {
                max = y;
            }
        }
        // Rounds up to the next hundred strictly above the peak, so 230 gives 300, 300 gives 400
        // and an all-zero window gives 100; the result is then capped at 600.
        max = (max / 100 + 1) * 100;
        if (max > 600) {
            max = 600;
        }
        mAxisLeft.setAxisMaximum(max);  //设置有效数值区间范围

        // A quarter of the axis maximum, e.g. 300 gives 75, in line with the four labels set in
        // initChart.
        int granularity = max / 4;
        mAxisLeft.setGranularity(granularity);  //设置granularity

        // Both the data and the chart are told of the change before invalidate, so the new point
        // and axis bounds are recalculated for the redraw.
        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    @Override
    public void setXAxisMaxCount(int count) {
        mMaxCount = count;
    }

    /**
     * Builds a fresh list of mMaxCount zero points at x 0..mMaxCount-1 and makes it the chart's
     * only data set, so calling it again discards the earlier history.
     */
    protected void setInitData() {

        mDelayDataArray = new Vector<>();
        for (int i = 0; i < mMaxCount; ++i) {
            mDelayDataArray.add(new Entry(i, 0f, null));
        }

        mDataSet = new LineDataSet(mDelayDataArray, "");
        mDataSet.setColor(Color.BLACK);
        mDataSet.setCircleColor(Color.BLACK);
        mDataSet.setLineWidth(1f);
        mDataSet.setCircleRadius(3f);
        mDataSet.setDrawCircleHole(false);
        mDataSet.setValueTextSize(9f);
        mDataSet.setDrawValues(false);
        mDataSet.setDrawFilled(true);
        mDataSet.setDrawCircles(false);
        mDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        mDataSet.setFormLineWidth(1f);
        mDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f,5f},0f));
        mDataSet.setFormSize(15.f);

        mDataSet.setDrawFilled(true);
        mDataSet.setColor(ResourceTempUtils.getColor(getContext(), R.color.home_chart_line));

        ArrayList<ILineDataSet> dataSets = new ArrayList< >();
        dataSets.add(mDataSet);

        setData(new LineData(dataSets));
    }

    /**
     * Limit lines are not shown on this chart, so the requested value is ignored.
     */
    @Override
    public void setYAxisLimit(int limit) {
        // 不需要显示yAxis的limit line，返回
        return;
    }

}
