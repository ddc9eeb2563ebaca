/*
 * Draws ping delays for several addresses as a bar chart, with a legend that summarizes the ping
 * results. Samples are stored per address in maps. Only the selected address's list is pushed into
 * the single bar data set, when showDelayChange runs, and that address's summary fills the legend
 * labels in showDelayResultChange. initChart must run before any add or show method, because it
 * builds the maps and the data set through initData. An optional threshold adds a dashed limit
 * line and highlights each sample at or above it.
 */
package com.tencent.mocmna.diagnose;

import android.content.Context;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.tencent.mna.utils.network.PingResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.R;

public class ResultBarChart extends BarChart {

    private LegendEntry mLegendEntryAvg;
    private LegendEntry mLegendEntryMax;
    private LegendEntry mLegendEntryMin;
    private LegendEntry mLegendEntryLossRate;
    /**
     * Bar lists keyed by address string. initData replaces this map with an empty one, so
     * references taken before a reset no longer see new data.
     */
    private Map<String, List<BarEntry>> mDelayDataListMap;
    private List<BarEntry> mDelayDataList;
    /**
     * Highlight positions per address, recorded only for samples at or above the limit line.
     */
    private Map<String, List<Highlight>> mHighlightListMap;
    private List<Highlight> mHighlightList;
    private Map<String, PingResult> mPingResultMap;
    private BarDataSet mDataSet;
    /**
     * showDelayChange clamps the computed y-axis top between MinYTopValue and this value.
     */
    private int MaxYTopValue = 600;
    private int MinYTopValue = 40;
    /**
     * Empty until setSelectedIp is called, and addDelay ignores empty addresses, so nothing is
     * drawn before a real address is selected.
     */
    private String mSelectedIp = "";
    private boolean mIsLimitLine = false;
    private int mLimitLine;
    /**
     * The x axis stays fixed at 0..10 until an address has more samples than this.
     */
    private int defaultXValueCount = 10;

    public ResultBarChart(Context context) {
        super(context);
    }

    public ResultBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResultBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Sets the threshold before initChart so the limit line gets built and addDelay starts
     * recording highlights.
     */
    public void initChart(int limitLine) {
        mIsLimitLine = true;
        mLimitLine = limitLine;
        initChart();
    }

    public void initChart() {
        // Touch, drag and scaling are turned off, so the chart only displays data.
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        getAxisRight().setEnabled(false);
        getDescription().setEnabled(false);
        setPinchZoom(true);

        // init x-axis
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setEnabled(false);
        mXAxis.setAxisMinimum(0f);
        mXAxis.setAxisMaximum(defaultXValueCount);


        // init y-axis
        mAxisLeft.setSpaceTop(0);
        mAxisLeft.setDrawTopYLabelEntry(true);
        // limit line
        mAxisLeft.removeAllLimitLines();
        if (mIsLimitLine) {
            LimitLine delayLimitLine = new LimitLine(mLimitLine, "时延 >= " + mLimitLine + "ms");
            delayLimitLine.setLineWidth(4f);
            delayLimitLine.enableDashedLine(10f, 10f, 0f);
            delayLimitLine.setLineColor(getResources().getColor(R.color.diagnose_chart_line));
            delayLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            delayLimitLine.setTextSize(12f);
            delayLimitLine.setTextColor(getResources().getColor(R.color.diagnose_chart_line));
            mAxisLeft.addLimitLine(delayLimitLine);
        }

        mAxisLeft.enableGridDashedLine(10f, 10f, 0f);
        mAxisLeft.setAxisMinimum(0f);
        mAxisRight.setAxisMinimum(0f);
        // Before any data the axis spans 0..600 with granularity 600/4 = 150.
        mAxisLeft.setAxisMaximum(MaxYTopValue);
        mAxisLeft.disableGridDashedLine();
        mAxisLeft.setGridColor(getResources().getColor(R.color.diagnose_splitter_bg));
        mAxisLeft.setDrawAxisLine(false);
        mAxisLeft.setGridLineWidth(1);
        mAxisLeft.setLabelCount(4);
        mAxisLeft.setGranularityEnabled(true);
        mAxisLeft.setGranularity(MaxYTopValue/4);
        mAxisLeft.setTextColor(Color.WHITE);

        // init legend
        Legend l = getLegend();
        l.setFormSize(12f);
        l.setForm(Legend.LegendForm.CIRCLE);
        l.setFormLineWidth(0.6f);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setTextSize(12f);
        l.setTextColor(Color.WHITE);
        l.setXEntrySpace(10f);
        l.setYEntrySpace(10f);

        // Custom legend entries whose labels showDelayResultChange rewrites. The legend stays
        // hidden until a summary for the selected address arrives.
        Vector<LegendEntry> legendEntries = new Vector<LegendEntry>();
        mLegendEntryAvg = new LegendEntry("Avg:  ms", Legend.LegendForm.CIRCLE, 12f, 0.6f, null, getResources().getColor(R.color.diagnose_middle_level));
        mLegendEntryMax = new LegendEntry("Max:  ms", Legend.LegendForm.CIRCLE, 12f, 0.6f, null, getResources().getColor(R.color.diagnose_low_level));
        mLegendEntryMin = new LegendEntry("Min:  ms", Legend.LegendForm.CIRCLE, 12f, 0.6f, null, getResources().getColor(R.color.diagnose_high_level));
        mLegendEntryLossRate = new LegendEntry("LossRate: %", Legend.LegendForm.CIRCLE, 12f, 0.6f, null, Color.WHITE);
        legendEntries.add(mLegendEntryAvg);
        legendEntries.add(mLegendEntryMax);
        legendEntries.add(mLegendEntryMin);
        legendEntries.add(mLegendEntryLossRate);
        l.setCustom(legendEntries);
        l.setEnabled(false);

        // data is initialized here
        initData();
    }

    /**
     * Replaces all maps and the data set with empty ones. This drops the samples, highlights and
     * summaries of every address, not just the selected one. The selected address itself is kept.
     */
    public void resetData() {
        getLegend().setEnabled(false);
        initData();
        BarData data = getData();
        data.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Appends a sample at the next slot. The x value is the count plus 0.5, so the third sample
     * sits at x = 2.5 and a bar of width 1 covers 2..3.
     */
    public void addDelay(String ip, float time) {
        if(ip == null || ip.equals("")) {
            return;
        }

        List<BarEntry> delayList = mDelayDataListMap.get(ip);
        List<Highlight> highlightList = mHighlightListMap.get(ip);
        if(delayList == null) {
            delayList = new Vector<BarEntry>();
            mDelayDataListMap.put(ip, delayList);
        }
        if(highlightList == null) {
            highlightList = new Vector<Highlight>();
            mHighlightListMap.put(ip, highlightList);
        }

        BarEntry entry = new BarEntry(delayList.size() + 0.5f, time, null);
        delayList.add(entry);
        // The highlight x is the new sample's index, for example 2 for the third sample, in data
        // set 0 and stack index 0.
        if (mIsLimitLine && time >= mLimitLine) {
            Highlight highLight = new Highlight(delayList.size() - 1, 0, 0);
            highlightList.add(highLight);
        }
        // The chart redraws only for the selected address. Samples for other addresses are stored
        // without redrawing.
        if(ip.equals(getSelectedIp())) {
            showDelayChange();
        }
    }

    /**
     * Places the sample at the caller's index instead of the list size. Entries stay in call
     * order, so out-of-order indices leave the list unsorted, and a repeated index adds a second
     * bar at the same x.
     */
    public void addDelay(String ip, int index, float time) {
        if(ip == null || ip.equals("")) {
            return;
        }

        List<BarEntry> delayList = mDelayDataListMap.get(ip);
        List<Highlight> highlightList = mHighlightListMap.get(ip);
        if(delayList == null) {
            delayList = new Vector<BarEntry>();
            mDelayDataListMap.put(ip, delayList);
        }
        if(highlightList == null) {
            highlightList = new Vector<Highlight>();
            mHighlightListMap.put(ip, highlightList);
        }

        BarEntry entry = new BarEntry(index + 0.5f, time, null);
        delayList.add(entry);
        if (mIsLimitLine && time >= mLimitLine) {
            Highlight highLight = new Highlight(index, 0, 0);
            highlightList.add(highLight);
        }
        if(ip.equals(getSelectedIp())) {
            showDelayChange();
        }
    }

    /**
     * Swaps the selected address's list into the shared data set. If that address has no samples
     * it returns early, leaving the previous bars on screen.
     */
    public void showDelayChange() {
        String targetIp = getSelectedIp();
        mDelayDataList = mDelayDataListMap.get(targetIp);
        if(mDelayDataList == null) {
            return;
        }
        mDataSet.setValues(mDelayDataList);
        mHighlightList = mHighlightListMap.get(targetIp);
        if(mHighlightList != null) {
            highlightValues(mHighlightList.toArray(new Highlight[0]));
        }
        // Past ten samples the axis maximum is computed from the data, so every bar stays in view.
        if(mDelayDataList.size() > defaultXValueCount) {
            mXAxis.resetAxisMaximum();
        }

        // Rounds up to the next multiple of 4 strictly above the integer max plus one, so a
        // quarter of it is a whole number. For yMax 37.6: 37 + 1 = 38, 38 - 2 + 4 = 40. For yMax
        // 123.4: 124 - 0 + 4 = 128, giving granularity 32.
        int newYTop = (int)mDataSet.getYMax() + 1;
        newYTop = newYTop - newYTop % 4 + 4;
        // Delays over 600 leave the top at 600. A top below 40 is raised to 40, which gives
        // granularity 10.
        if(newYTop > MaxYTopValue) {
            newYTop = MaxYTopValue;
        }
        if(newYTop < MinYTopValue) {
            newYTop = MinYTopValue;
        }
        mAxisLeft.setAxisMaximum(newYTop);
        int newGranularity = newYTop / 4;
        mAxisLeft.setGranularity(newGranularity);
        BarData data = getData();
        data.notifyDataChanged();
        notifyDataSetChanged();
        invalidate();
    }

    public void setSelectedIp(String ip) {
        mSelectedIp = ip;
    }

    public String getSelectedIp() {
        return mSelectedIp;
    }

    /**
     * Null when no summary has been added for the selected address.
     */
    public PingResult getSelectedDelayResult() {
        return mPingResultMap.get(mSelectedIp);
    }

    /**
     * Keeps only the latest summary per address, replacing any earlier one. The legend is
     * refreshed only when the summary belongs to the selected address.
     */
    public void addDelayResult(PingResult result) {
        if(result == null || result.addr == null || result.addr.equals("")) {
            return;
        }
        mPingResultMap.put(result.addr, result);
        if(getSelectedIp().equals(result.addr)) {
            showDelayResultChange();
        }
    }

    public void showDelayResultChange() {
        String curIp = getSelectedIp();
        PingResult selectedResult = mPingResultMap.get(curIp);
        if(selectedResult != null) {
            String avgValue = "Avg: " + selectedResult.avgDelay + " ms";
            String maxValue = "Max: " + selectedResult.max + " ms";
            String minValue = "Min: " + selectedResult.min + " ms";
            // One decimal place in the default locale, so 2.5 becomes "LossRate: 2.5%".
            String lossRate = "LossRate: " + String.format("%.1f", Double.valueOf(selectedResult.lossRate)) + "%";
            mLegendEntryAvg.label = avgValue;
            mLegendEntryMax.label = maxValue;
            mLegendEntryMin.label = minValue;
            mLegendEntryLossRate.label = lossRate;
            getLegend().setEnabled(true);
            BarData data = getData();
            data.notifyDataChanged();
            notifyDataSetChanged();
            invalidate();
        } else {
            // With no summary the legend is hidden, but no redraw is requested here.
            getLegend().setEnabled(false);
        }
    }

    /**
     * Builds fresh empty containers. mDataSet starts by wrapping the empty mDelayDataList, and
     * showDelayChange later replaces its values with the selected address's list.
     */
    protected void initData() {
        mDelayDataList = new Vector<>();
        mDelayDataListMap = new HashMap<>();
        mPingResultMap = new HashMap<>();
        mHighlightList = new Vector<>();
        mHighlightListMap = new HashMap<>();

        mDataSet = new BarDataSet(mDelayDataList, "");
        mXAxis.setAxisMaximum(defaultXValueCount);
        mDataSet.setColor(getResources().getColor(R.color.diagnose_middle_level));
        mDataSet.setValueTextSize(9f);
        mDataSet.setDrawValues(false);
        mDataSet.setFormLineWidth(1f);
        mDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
        mDataSet.setFormSize(10.f);
        mDataSet.setHighLightColor(getResources().getColor(R.color.diagnose_low_level));
        mDataSet.setHighlightEnabled(true);
        mDataSet.setHighLightAlpha(255);

        ArrayList<IBarDataSet> dataSetList = new ArrayList<>();
        dataSetList.add(mDataSet);
        BarData barData = new BarData(dataSetList);
        // A bar width of 1 matches the half-offset x values, so neighbouring bars touch without
        // overlapping.
        barData.setBarWidth(1.f);
        setData(barData);

        // Fitting the bars pads the x range so the first and last bars are drawn in full.
        setFitBars(true);
    }
}
