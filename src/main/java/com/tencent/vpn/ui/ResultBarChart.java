/*
 * Plots delay samples as bars, one series per key such as an IP string, and shows only the series
 * of the selected key. initChart sets up the axes, an optional dashed limit line and a custom
 * four-entry legend, then calls initData. initData creates empty maps and the single BarDataSet,
 * so initChart must run before any addDelay or show call. The addDelay overloads append to a key's
 * entry and highlight lists and redraw only when that key is the selected one. addDelayResult
 * stores a LinkQualityStats under its name, and showDelayResultChange writes its figures into the
 * legend labels.
 */
package com.tencent.vpn.ui;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import unnamed.LinkQualityStats;
import unnamed.R;

public class ResultBarChart extends BarChart {
	
	private List<BarEntry> mDelayDataList;
	private BarDataSet mDataSet;
	/**
	 * Upper and lower bounds for the computed left-axis maximum in showDelayChange.
	 */
	private int MaxYTopValue = 600;
	private int MinYTopValue = 40;
	/**
	 * Key used by the addDelay overloads that take no ip, and by every show method.
	 */
	private String mSelectedIp = "DefaultIp";
	/**
	 * Bar entries per key. showDelayChange passes the selected key's list into mDataSet.
	 */
	private Map<String, List<BarEntry>> mDelayDataListMap;
	private Map<String, LinkQualityStats> mPingResultMap;
	private LegendEntry mLegendEntryAvg;
	private LegendEntry mLegendEntryMax;
	private LegendEntry mLegendEntryMin;
	private LegendEntry mLegendEntryLossRate;
	private List<Highlight> mHighlightList;
	/**
	 * Per key, the bars whose delay reached the limit line. Only filled when initChart(int) was
	 * used.
	 */
	private Map<String, List<Highlight>> mHighlightListMap;
	private boolean mIsLimitLine = false;
	private int mLimitLine;
	
	/**
	 * X-axis maximum for a short series. It is replaced by auto-scaling once there are more bars
	 * than this.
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
	 * Sets the limit flag before building the chart, so the limit line is drawn and addDelay
	 * highlights delays at or above limitLine.
	 */
	public void initChart(int limitLine)
	{
		mIsLimitLine = true;
		mLimitLine = limitLine;
		initChart();
	}
	
	public void initChart()
	{
		setTouchEnabled(false);
		setDragEnabled(false);
		setScaleEnabled(false);
		
		getAxisRight().setEnabled(false);
		getDescription().setEnabled(false);
        setPinchZoom(true);
        
		mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		mXAxis.setEnabled(false);
		mXAxis.setAxisMinimum(0f);
		mXAxis.setAxisMaximum(defaultXValueCount);
		
		mAxisLeft.setSpaceTop(0);
		mAxisLeft.setDrawTopYLabelEntry(true);
		mAxisLeft.removeAllLimitLines();
		mAxisLeft.setGridColor(getResources().getColor(R.color.personal_pvp_infos_chart_grid_line));
		if(mIsLimitLine)
		{
			LimitLine ll = new LimitLine(mLimitLine, "时延 >= " + mLimitLine + "ms");
	        ll.setLineWidth(4f);
	        ll.enableDashedLine(10, 10, 0);
	        ll.setLineColor(getResources().getColor(R.color.inotool_legend_orange));
	        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
	        ll.setTextSize(12f);
	        ll.setTextColor(getResources().getColor(R.color.inotool_legend_orange));
	        mAxisLeft.addLimitLine(ll);
		}
        mAxisLeft.enableGridDashedLine(10, 10, 0);
		mAxisLeft.setAxisMinimum(0);
        mAxisRight.setAxisMinimum(0);
		// The starting maximum of 600 with granularity 150 gives labels at 0, 150, 300, 450 and
		// 600 until data arrives.
		mAxisLeft.setAxisMaximum(MaxYTopValue);
		mAxisLeft.disableGridDashedLine();
		mAxisLeft.setTextColor(getResources().getColor(R.color.personal_pvp_infos_items_bar_text_color));
        mAxisLeft.setDrawAxisLine(false);
		mAxisLeft.setGridLineWidth(1f);
        mAxisLeft.setLabelCount(5);//调整左方坐标轴的标签
        mAxisLeft.setGranularityEnabled(true);
        mAxisLeft.setGranularity(MaxYTopValue/4);
        
        Legend legend = getLegend();
        legend.setFormSize(12f);// 设置图例实例的大小  
        legend.setForm(Legend.LegendForm.CIRCLE);//设置图例实例是圆形  
        legend.setFormLineWidth(0.6f);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);  
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setTextSize(12f);
        legend.setTextColor(Color.BLACK);
        legend.setXEntrySpace(10f);// 设置两个比例块之间的间距  
        legend.setYEntrySpace(10f);  
        Vector<LegendEntry> legendEntries = new Vector<LegendEntry>();
        // Placeholder labels. The legend stays disabled until showDelayResultChange fills in real
        // values.
        mLegendEntryAvg = new LegendEntry("Avg:  ms", Legend.LegendForm.CIRCLE, 12f, 0.6f, null, Color.BLUE);
        mLegendEntryMax = new LegendEntry("Max:  ms", Legend.LegendForm.CIRCLE, 12f, 0.6f, null, Color.RED);
        mLegendEntryMin = new LegendEntry("Min:  ms", Legend.LegendForm.CIRCLE, 12f, 0.6f, null, Color.GREEN);
        mLegendEntryLossRate = new LegendEntry("LossRate: %", Legend.LegendForm.CIRCLE,12f,0.6f,null,Color.BLACK);
        legendEntries.add(mLegendEntryAvg);
		legendEntries.add(mLegendEntryMax);
		legendEntries.add(mLegendEntryMin);
		legendEntries.add(mLegendEntryLossRate);
		legend.setCustom(legendEntries);  
		legend.setEnabled(false); 
        
		initData();
	}
	
	/**
	 * initData replaces every map and the dataset, so all series and stored stats are dropped,
	 * while the selected key stays the same. getData() here is the new BarData set by initData.
	 */
	public void resetData()
	{
		getLegend().setEnabled(false);
		initData();
		this.getData().notifyDataChanged();
		// let the chart know it's data has changed
		notifyDataSetChanged();
		invalidate();
	}

	
	public void addDelay(float delay)
	{
		addDelay(mSelectedIp, delay);
	}
	
	/**
	 * Ignores a null or empty key. A list is created the first time a key is seen, so keys need no
	 * registration.
	 */
	public void addDelay(String ip, float delay)
	{
		if(ip==null || ip.equals(""))
			return;
		List<BarEntry> delayList = mDelayDataListMap.get(ip);
		List<Highlight> highlightList = mHighlightListMap.get(ip);
		if(delayList==null){
			delayList = new Vector<BarEntry>();
			mDelayDataListMap.put(ip, delayList);
		}
		if(highlightList==null){
			highlightList = new Vector<Highlight>();
			mHighlightListMap.put(ip, highlightList);
		}
		// Bar n is centred at n + 0.5 and, with bar width 1, fills [n, n+1]. For example, the
		// third sample for a key gets x = 2.5.
		delayList.add(new BarEntry(delayList.size()+0.5f, delay));
		if(mIsLimitLine && delay>=mLimitLine)
			highlightList.add(new Highlight(delayList.size()-1, 0, 0));
		if(ip.equals(getSelectedIp()))
			showDelayChange();
	}
	
	public void addDelay(int index, float delay)
	{
		addDelay(mSelectedIp, index, delay);
	}
	
	/**
	 * Places the bar at index + 0.5 whatever the list length, but the entry is still appended in
	 * call order. Repeating an index adds a second entry rather than replacing the first, and the
	 * highlight uses the list position, not index.
	 */
	public void addDelay(String ip, int index, float delay)
	{
		if(ip==null || ip.equals(""))
			return;
		List<BarEntry> delayList = mDelayDataListMap.get(ip);
		List<Highlight> highlightList = mHighlightListMap.get(ip);
		if(delayList==null){
			delayList = new Vector<BarEntry>();
			mDelayDataListMap.put(ip, delayList);
		}
		if(highlightList==null){
			highlightList = new Vector<Highlight>();
			mHighlightListMap.put(ip, highlightList);
		}
		delayList.add(new BarEntry(index+0.5f, delay));
		if(mIsLimitLine && delay>=mLimitLine)
			highlightList.add(new Highlight(delayList.size()-1, 0, 0));
		if(ip.equals(getSelectedIp()))
			showDelayChange();
	}

	/**
	 * Puts the selected key's entries into the one shared dataset. It does nothing if that key has
	 * no entries yet.
	 */
	public void showDelayChange() 
	{
		String selectedIp = getSelectedIp();
		mDelayDataList = mDelayDataListMap.get(selectedIp);
		if(mDelayDataList==null)
			return;
		mDataSet.setValues(mDelayDataList);
		
		//高亮超出限制的bar
		mHighlightList = mHighlightListMap.get(selectedIp);
		// Highlights replace the chart's current set, so bars highlighted for a previously
		// selected key are cleared.
		if(mHighlightList!=null)
			highlightValues(mHighlightList.toArray(new Highlight[0]));
		
		if(mDelayDataList.size()>defaultXValueCount)
			mXAxis.resetAxisMaximum();
		// Rounds yMax up to the next multiple of 4 above it. For example, yMax 37.2 gives 38, then
		// 38 - 2 + 4 = 40. yMax 123 gives 124, then 128, with granularity 32. The result is
		// clamped to [40, 600].
		int topvalue = (int)mDataSet.getYMax()+1;
		topvalue = topvalue-(topvalue%4)+4;
		if(topvalue>MaxYTopValue)
			topvalue = MaxYTopValue;
		if(topvalue<MinYTopValue)
			topvalue = MinYTopValue;
		mAxisLeft.setAxisMaximum(topvalue);
		int granularity = topvalue/4;
	    mAxisLeft.setGranularity(granularity);
		
		this.getData().notifyDataChanged();

		// let the chart know it's data has changed
		notifyDataSetChanged();
		invalidate();
	}
	
	public void setSelectedIp(String ip)
	{
		mSelectedIp = ip;
	}
	
	public String getSelectedIp()
	{
		return mSelectedIp;
	}
	
	/**
	 * Returns null when no stats have been stored for the selected key.
	 */
	public LinkQualityStats getSelectedDelayResult()
	{
		return mPingResultMap.get(mSelectedIp);
	}

	public void addDelayResult(LinkQualityStats result)
	{
		// Stats without a name cannot be keyed and are dropped.
		if(result==null || result.name==null || result.name.equals(""))
			return;
		mPingResultMap.put(result.name, result);
		if(getSelectedIp().equals(result.name))
		{
			showDelayResultChange();
		}
	}
	
	
	public void showDelayResultChange()
	{
		String selectedIp = getSelectedIp();
		LinkQualityStats result = mPingResultMap.get(selectedIp);
		// Without stats for the selected key, the legend is hidden instead of showing stale
		// labels.
		if(result==null){
			getLegend().setEnabled(false);
			return;
		}
		String avg, max, min, lossrate;
		avg = "Avg: "+result.computeAverageDelay()+" ms";
		max = "Max: "+result.peakDelay+" ms";
		// Each label is rebuilt from the current stats, so earlier values are overwritten rather
		// than appended.
		min = "Min: "+result.maxDelay+" ms";
		// One decimal place in the default locale. For example, 12.34 becomes "LossRate: 12.3%".
		lossrate = "LossRate: "+String.format("%.1f", result.computeLossRate())+"%";
		mLegendEntryAvg.label = avg;
		mLegendEntryMax.label = max;
		mLegendEntryMin.label = min;
		mLegendEntryLossRate.label = lossrate;
		getLegend().setEnabled(true);
		this.getData().notifyDataChanged();

		// let the chart know it's data has changed
		notifyDataSetChanged();
		invalidate();
	}
	
	/**
	 * The dataset starts on an empty list that the first showDelayChange replaces through
	 * setValues. Bar width 1 matches the 0.5 offset used in addDelay.
	 */
	protected void initData() 
	{
		mDelayDataList = new Vector<BarEntry>();
		mDelayDataListMap = new HashMap<String, List<BarEntry>>();
		mPingResultMap = new HashMap<String, LinkQualityStats>();
		mHighlightList = new Vector<Highlight>();
		mHighlightListMap = new HashMap<String,List<Highlight>>();
	    mDataSet = new BarDataSet(mDelayDataList, "");
	    mXAxis.setAxisMaximum(defaultXValueCount);
	    mDataSet.setColor(getResources().getColor(R.color.inotool_title_bar_bg));
	    mDataSet.setValueTextSize(9f);
	    mDataSet.setDrawValues(false);
	    mDataSet.setFormLineWidth(1f);
	    mDataSet.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
	    mDataSet.setFormSize(10f);
	    mDataSet.setHighLightColor(getResources().getColor(R.color.inotool_legend_orange_darker));//highlight选中后bar的颜色
	    mDataSet.setHighlightEnabled(true);//是否开启选中高亮
        // Full alpha, so highlighted bars are drawn in the solid highlight colour.
        mDataSet.setHighLightAlpha(255);//高亮效果
        
	    List<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
	    dataSets.add(mDataSet);
	    
		BarData data = new BarData(dataSets);
		data.setBarWidth(1f);
		setData(data);
		// fit the x range so that the first and last bars are fully shown
	    setFitBars(true);
	}
	

}
