/*
 * Draws per-index trace delays as three layered series: a line of average delays, min-to-max
 * candles, and X-shaped scatter points. Each addTraceDelay stores a DelaySample in
 * mTraceDelayList, rebuilds all three entry lists from the whole sample list, and re-sets the
 * CombinedData. Every constructor leads to the three-argument one, which runs initChart and then
 * initData. The left-axis maximum only grows, following the largest maxDelay seen, and is rounded
 * by adjustAxisLeft. Candle data is attached to the combined data only once a sample has both a
 * positive min and a positive max.
 */
package com.tencent.vpn.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.util.List;
import java.util.Vector;

import unnamed.R;

public class ResultCombinedChart extends CombinedChart {
	
	/**
	 * Public and static, and read in initChart, so a change affects only charts built afterwards.
	 * It sets the visible x minimum slightly left of index 0.
	 */
	public static float XAdjustValue = -0.2f;
	
	private CombinedData mCombinedData;
	
	//LineChart
	private List<Entry> mLineDataList;
	private LineDataSet mLineDataSet;
	private LineData mLineData;
	
	//CandleStickChart
	private List<CandleEntry> mCandleDataList;
	private CandleDataSet mCandleDataSet;
	private CandleData mCandleData;
	
	//ScatterChart
	private List<Entry> mScatterDataList;
	private ScatterDataSet mScatterDataSet;
	private ScatterData mScatterData;
	
	private List<DelaySample> mTraceDelayList;
	
	private int YBottomValue = 0;
	private int MaxYTopValue = 600;
	private int MinYTopValue = 40;
	/**
	 * Largest maxDelay seen so far plus one, used to size the left axis. It is reset to
	 * YBottomValue by initData.
	 */
	private int mYCurMax;
	private int defaultXValueCount = 1;
	
	public ResultCombinedChart(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initChart();
	}
	
	public ResultCombinedChart(Context context) {
		this(context, null);
	}
	
	public ResultCombinedChart(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initChart()
	{
		setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        
        getAxisRight().setEnabled(false);
        getDescription().setEnabled(false);
        setDrawGridBackground(false);
        
        // 依次绘制折线、K线和散点，散点用x表示
        setDrawOrder(new DrawOrder[]{DrawOrder.LINE,DrawOrder.CANDLE, DrawOrder.SCATTER});
        
        XAxis xAxis = getXAxis();
        xAxis.setEnabled(false);
        xAxis.setAxisMinimum(XAdjustValue);
        xAxis.setAxisMaximum(defaultXValueCount);
        
        YAxis axisLeft = getAxisLeft();
        axisLeft.setEnabled(false);
        axisLeft.setSpaceTop(0);
        axisLeft.setDrawTopYLabelEntry(true);
        axisLeft.removeAllLimitLines();
        axisLeft.setAxisMinimum(YBottomValue);
        axisLeft.setAxisMaximum(MinYTopValue);
        
        getLegend().setEnabled(false);
        
        initData();
	}
	
	public void resetData()
	{
		getLegend().setEnabled(false);
		initData();
		this.getData().notifyDataChanged();
		notifyDataSetChanged();
		invalidate();
	}
	
	private void initLineDataSet(LineDataSet lineDataSet) {
		//LineDataSet设置
		int lineColor = getContext().getResources().getColor(R.color.diagnose_text_color_highlight);
		lineDataSet.setColor(lineColor);
		lineDataSet.setLineWidth(1f);
		lineDataSet.setCircleColor(lineColor);
		lineDataSet.setCircleRadius(2f);
		lineDataSet.setFillColor(lineColor);
		lineDataSet.setMode(LineDataSet.Mode.LINEAR);
		lineDataSet.setDrawValues(false);
	}
	
	private void initCandleDataSet(CandleDataSet dataSet) {
		int candleColor = getContext().getResources().getColor(R.color.diagnose_table_border);
        dataSet.setShadowWidth(1f);
        dataSet.setBarSpace(0.3f);
        dataSet.setDecreasingColor(candleColor);
        dataSet.setNeutralColor(candleColor);
        dataSet.setShadowColorSameAsCandle(true);
        dataSet.setDrawValues(false);
	}
	
	private void initScatterDataSet(ScatterDataSet dataSet) {
		dataSet.setColors(new int[]{getContext().getResources().getColor(R.color.diagnose_chart_scatter)});
        dataSet.setScatterShapeSize(15f);
        dataSet.setScatterShape(ScatterChart.ScatterShape.X);
        dataSet.setDrawValues(false);
	}
	
	/**
	 * Rebuilds from every sample. A delay of zero or less counts as missing and gets no point.
	 */
	private synchronized void refreshLineDataList()
	{
		if(mLineDataList == null){
			mLineDataList = new Vector<Entry>();
		}
		mLineDataList.clear();
		for(DelaySample sample : mTraceDelayList){
			if(sample.delay > 0){
				mLineDataList.add(new Entry(sample.index, sample.delay) );
			}
		}
	}
	/**
	 * Each sample becomes two candles at the same x with high = max and low = min. One has open
	 * and close at min, the other at max, so a flat body sits at each end with a shadow between
	 * them. For example, min 20 and max 50 give (50,20,20,20) and (50,20,50,50).
	 */
	private synchronized void refreshCandleDataList()
	{
		if(mCandleDataList == null){
			mCandleDataList = new Vector<CandleEntry>();
		}
		mCandleDataList.clear();
		for(DelaySample sample : mTraceDelayList){
			if(sample.maxDelay > 0 && sample.minDelay > 0){
				mCandleDataList.add(new CandleEntry(sample.index, sample.maxDelay,
						sample.minDelay, sample.minDelay, sample.minDelay) );
				mCandleDataList.add(new CandleEntry(sample.index, sample.maxDelay,
						sample.minDelay, sample.maxDelay, sample.maxDelay) );
			}
		}
		// mCandleData is null after initData, so the first sample with valid min and max creates
		// the candle layer. Later calls reuse it, because the dataset shares mCandleDataList.
		if(mCandleData==null && mCandleDataList.size()>0){
			mCandleData = new CandleData( mCandleDataSet);
			mCombinedData.setData(mCandleData);
		}
	}
	
	private synchronized void refreshScatterDataList()
	{
		if(mScatterDataList == null){
			mScatterDataList = new Vector<Entry>();
		}
		mScatterDataList.clear();
		for(DelaySample sample : mTraceDelayList){
			if(sample.scatterDelay > 0){
				mScatterDataList.add(new Entry(sample.index, sample.scatterDelay) );
			}
		}
	}
	
	/**
	 * An index below the list size replaces that slot. Any other index is appended at the end,
	 * while the entry keeps its own index as x. For example, index 5 with 2 stored samples goes
	 * into position 2 but is plotted at x = 5.
	 */
	public synchronized void addTraceDelay(int index, float avgDelay, float minDelay, float maxDelay, float scatterDelay)
	{
		if(maxDelay>mYCurMax)
		{
			// Only grows. Replacing a sample with a smaller maxDelay does not shrink the axis. For
			// example, 57.3 becomes 58.
			mYCurMax = (int)maxDelay+1;
			adjustAxisLeft();
		}
		if(index < mTraceDelayList.size()){
			mTraceDelayList.set(index, new DelaySample(index, avgDelay, minDelay, maxDelay, scatterDelay));
		} else {
			mTraceDelayList.add(new DelaySample(index, avgDelay, minDelay, maxDelay, scatterDelay));
		}
		refreshLineDataList();
		refreshCandleDataList();
		refreshScatterDataList();
		showDelayChange();
	}
	
	/**
	 * Rounds up to the next multiple of 40 above mYCurMax, clamped to [40, 600]. For example, 58
	 * gives 58 - 18 + 40 = 80, and 600 gives 640, which is clamped to 600.
	 */
	private void adjustAxisLeft() 
	{
		if(mYCurMax>YBottomValue)
		{
			int axisLeftRange = mYCurMax-(mYCurMax%MinYTopValue)+MinYTopValue;
			if(axisLeftRange > MaxYTopValue)
				axisLeftRange = MaxYTopValue;
			if(axisLeftRange < MinYTopValue)
				axisLeftRange = MinYTopValue;
			getAxisLeft().setAxisMaximum(axisLeftRange);
		}
	}

	/**
	 * Re-sets the combined data so a candle layer attached after the last setData is picked up
	 * before the redraw.
	 */
	public void showDelayChange() 
	{
		setData(mCombinedData);
		this.getData().notifyDataChanged();
		notifyDataSetChanged();
		invalidate();
	}
	
	/**
	 * Builds fresh lists and datasets and drops all stored samples. The line and scatter layers
	 * are attached now, and the candle layer waits for valid data.
	 */
	private void initData()
	{
		this.mCombinedData = new CombinedData();
		
		// LineChart
		this.mLineDataList = new Vector<Entry>();
		this.mLineDataSet = new LineDataSet(this.mLineDataList, "");
		initLineDataSet(this.mLineDataSet);
		customLineDataSet(this.mLineDataSet);
		
		this.mCandleDataList = new Vector<CandleEntry>();
		this.mCandleDataSet = new CandleDataSet(this.mCandleDataList, "");
		initCandleDataSet(this.mCandleDataSet);
		
		this.mScatterDataList = new Vector<Entry>();
		this.mScatterDataSet = new ScatterDataSet(this.mScatterDataList, "");
		initScatterDataSet(this.mScatterDataSet);
		
		this.mTraceDelayList = new Vector<DelaySample>();
		getXAxis().setAxisMaximum(defaultXValueCount);
		mYCurMax = YBottomValue;
		this.mLineData = new LineData(this.mLineDataSet);
		this.mCombinedData.setData(this.mLineData);
		this.mCandleData = null;
		this.mScatterData = new ScatterData(this.mScatterDataSet);
		this.mCombinedData.setData(this.mScatterData);
		
		setData(this.mCombinedData);
	}

	/**
	 * Hook for subclasses to restyle the line after the defaults. It runs from the constructor,
	 * before any subclass field initialisers have run.
	 */
	protected void customLineDataSet(LineDataSet lineDataSet)
	{
		
	}
	
	/**
	 * One trace point. Each field of zero or less is left out of the series that uses it.
	 */
	private static class DelaySample{
		int index;
		float delay;
		float minDelay;
		float maxDelay;
		float scatterDelay;
		DelaySample(int index, float delay, float minDelay, float maxDelay, float scatterDelay) {
			this.index = index;
			this.delay = delay;
			this.minDelay = minDelay;
			this.maxDelay = maxDelay;
			this.scatterDelay = scatterDelay;
		}
	}
}
