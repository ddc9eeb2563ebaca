/*
 * Bar chart that plots a rolling series of delay samples, one bar for each addDelay call.
 * initChart must run before addDelay, because it sets up the axes and calls setInitData, which
 * pre-fills mMaxCount zero bars and builds the data set over the same list. Each new sample goes
 * at the next x slot. Once the series is longer than mMaxCount, the x-axis window slides to follow
 * the newest bars, bars above the limit are highlighted, and the left axis maximum is rescaled to
 * the recent peak.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.tencent.mna.lib.ui.utils.ResourceTempUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import unnamed.R;

public class HomeDelayBarChart extends BarChart implements ChartController {

    /**
     * Window width in bars, read by initChart, setInitData and addDelay; set it through
     * setXAxisMaxCount before initChart so the pre-filled series matches.
     */
    public int mMaxCount = 50;

    private List<BarEntry> mDelayDataList;
    private List<Highlight> mHighlightList;
    private int mLimitLine = 0;
    private BarDataSet mDataSet;
    /**
     * Bars are centred at index + 0.5 and the axis is widened by 1 in total, so the first and last
     * bars are not cut in half at the axis edges.
     */
    private float offsetToShowFullBar = 0.5f;

    public HomeDelayBarChart(Context context) {
        this(context, null);
    }

    public HomeDelayBarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeDelayBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initChart() {
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);

        getAxisRight().setEnabled(false);
        getDescription().setEnabled(false);

        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setEnabled(false);
        mXAxis.setAxisMinimum(0);
        // With the default of 50 bars, the axis spans 0 to 51.
        mXAxis.setAxisMaximum(mMaxCount + offsetToShowFullBar * 2);

        mAxisLeft.removeAllLimitLines();
        mAxisLeft.enableGridDashedLine(10f, 10f, 0f);
        mAxisLeft.setAxisMinimum(0);
        // The 0 to 500 range holds only until the first addDelay rescales the axis.
        mAxisLeft.setAxisMaximum(500);
        mAxisLeft.disableGridDashedLine();
        mAxisLeft.setGridColor(ResourceTempUtils.getColor(getContext(), R.color.home_chart_ygrid));
        mAxisLeft.setDrawAxisLine(false);
        mAxisLeft.setGridLineWidth(1);
        mAxisLeft.setLabelCount(4);
        mAxisLeft.setGranularityEnabled(true);
        mAxisLeft.setGranularity(150);
        mAxisLeft.setTextColor(ResourceTempUtils.getColor(getContext(), R.color.home_chart_ygrid));

        setPinchZoom(true);

        setInitData();

        getLegend().setForm(Legend.LegendForm.NONE);
    }

    @Override
    public void addDelay(int delay) {
        // size before the new entry is added; the data set shares mDelayDataList
        int size = mDelayDataList.size();
        // The window starts sliding only after the pre-filled bars are exceeded. For example,
        // mMaxCount 50 and size 60 give an axis from 9 to 61, so the new bar at 60.5 is inside it.
        if (size > mMaxCount) {
            mXAxis.setAxisMinimum(size - mMaxCount - offsetToShowFullBar * 2);
            mXAxis.setAxisMaximum(size + offsetToShowFullBar * 2);
        }

        mDataSet.addEntry(new BarEntry(size + offsetToShowFullBar, delay, null));

        // A limit of 0, the default, turns highlighting off. Highlights build up in mHighlightList
        // and the whole list is passed each time, so earlier over-limit bars stay marked.
        if (mLimitLine > 0 && delay > mLimitLine) {
            mHighlightList.add(new Highlight(size + offsetToShowFullBar, 0, 0));
            highlightValues(mHighlightList.toArray(new Highlight[0]));
        }

        int max = 0;
        // Scans from the newest bar back through mMaxCount older ones, which is mMaxCount + 1
        // entries, and truncates each Y value to an int.
        int startIndex = mDelayDataList.size() - 1;
        for (int i = startIndex; i >= 0 && i >= startIndex - mMaxCount; i--) {
            int value = (int) mDelayDataList.get(i).getY();
            if (max < value) {
                max = value;
            }
        }
        // Rounds up to the next hundred strictly above the peak and caps it at 600: a peak of 237
        // gives 300, a peak of 300 gives 400, and an all-zero window gives 100.
        max = (max / 100 + 1) * 100;
        if (max > 600) {
            max = 600;
        }
        mAxisLeft.setAxisMaximum(max);
        // Splits the axis into four label steps, so a maximum of 300 gives a granularity of 75.
        mAxisLeft.setGranularity(max / 4);

        // Entries were added through the data set directly, so both the data and the chart are
        // notified to recompute their cached ranges before the redraw.
        getData().notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    @Override
    public void setXAxisMaxCount(int maxCount) {
        mMaxCount = maxCount;
    }

    @Override
    public void setYAxisLimit(int limit) {
        mLimitLine = limit;
    }

    protected void setInitData() {
        // Both lists are synchronized Vectors. The data set below keeps mDelayDataList as its
        // entry list, and addDelay reads it back from there.
        mDelayDataList = new Vector<>();
        mHighlightList = new Vector<>();
        // Zero-height placeholders make the chart start with a full window of bars.
        for (int i = 0; i < mMaxCount; i++) {
            mDelayDataList.add(new BarEntry(i + offsetToShowFullBar, 0f, null));
        }

        mDataSet = new BarDataSet(mDelayDataList, "");
        mDataSet.setColor(Color.BLACK);
        // CHECKSTYLE IGNORE 1 LINE
        mDataSet.setValueTextSize(9f);
        mDataSet.setDrawValues(false);

        // 将 DataSet 样式设置为虚线
        mDataSet.setFormLineWidth(1f);
        // CHECKSTYLE IGNORE 1 LINE
        mDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        mDataSet.setFormSize(15.f);
        // Highlighting must stay enabled for addDelay's over-limit marks to be drawn, in the
        // yellow highlight colour at full alpha.
        mDataSet.setHighlightEnabled(true);
        mDataSet.setHighLightAlpha(255);
        mDataSet.setColor(ResourceTempUtils.getColor(getContext(), R.color.home_chart_line));
        mDataSet.setHighLightColor(ResourceTempUtils.getColor(getContext(), R.color.home_delay_yellow));
        ArrayList<IBarDataSet> dataList = new ArrayList<>();
        dataList.add(mDataSet);
        BarData data = new BarData(dataList);
        setData(data);
    }
}
