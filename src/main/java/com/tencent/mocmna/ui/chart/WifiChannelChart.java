/*
 * Draws scanned Wi-Fi networks as bumps over channel numbers, one line data set per network, for
 * either the 2.4 GHz or the 5 GHz band. setWifiChannelData splits the scan by band and sorts it.
 * It turns each network into a three-point curve peaking at its shifted signal level, and for 5
 * GHz it squeezes wide channel gaps while recording AxisRange pieces that map plotted positions
 * back to channels. show() then builds the chart data for the chosen band and highlights the
 * current network. ChannelAxisFormatter reads mShow24GInfo, m5GDataSetInfos and mFormattedXInfos
 * whenever labels are drawn.
 */
package com.tencent.mocmna.ui.chart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.tencent.mna.utils.network.WifiUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.Logger;
import unnamed.R;

public final class WifiChannelChart extends LineChart {

    @SuppressWarnings("unused")
    private static final String SIGNAL_LEVEL_UNIT = "dBm";
    @SuppressWarnings("unused")
    private static final String CHANNEL_UNIT = "信道";

    // 2.4G频段的信道最大值
    private static final int MAX_24G_CHANNEL_4_CHART = 15;
    // 5G频段的信道最大值
    private static final int MAX_5G_CHANNEL_4_CHART = 170;
    // 最小信号值
    private static final int MIN_SIGNAL_LEVEL_DBM = -100;
    // 平移信号值(图表的y轴最小值为0，-100dBm平移到0dBm)
    static final int SIGNAL_LEVEL_OFFSET = -MIN_SIGNAL_LEVEL_DBM;
    // 控制可见的信道值标签数
    private static final int MAX_LABEL_COUNT = 15;

    // dp为单位的Y轴宽度
    private static final float Y_AXIS_LINE_WIDTH_DP = 30.0f;
    // dp为单位的字体大小
    private static final float SSID_TEXT_SIZE_DP = 12.0f;

    /**
     * Five framework colors; networks are split into consecutive groups by sorted order, and each
     * group gets one of these.
     */
    private static final int[] OPTIONAL_COLOR_IDS = { android.R.color.holo_red_light, android.R.color.holo_orange_light, android.R.color
            .holo_green_light, android.R.color
            .holo_blue_light, android.R.color.holo_purple };
    /**
     * Resolved color values, filled once per instance by initColors and indexed like
     * OPTIONAL_COLOR_IDS.
     */
    private final int mOptionalColors[] = new int[OPTIONAL_COLOR_IDS.length];

    private static final Comparator<WifiUtil.WifiChannelInfo> COMPARE_BY_CHANNEL =
            new ChannelInfoComparator();

    private String mCurBssid;
    /**
     * The data set of the current network, picked during conversion; show() highlights its peak or
     * the peak of the labeled set at the same position.
     */
    private DataSetInfo mCurDataSetInfo;

    private List<DataSetInfo> m24GDataSetInfos = Collections.emptyList();
    /**
     * Package-visible because ChannelAxisFormatter reads it; when it is empty, labels are plain
     * numbers.
     */
    List<DataSetInfo> m5GDataSetInfos = Collections.emptyList();
    // 5G图表x轴的区间信息, 用于把图表中的x坐标换算回信道值
    List<AxisRange> mFormattedXInfos = Collections.emptyList();
    /**
     * true shows 2.4 GHz and false shows 5 GHz; the chart starts on 5 GHz.
     */
    boolean mShow24GInfo = false;

    public WifiChannelChart(Context context) {
        this(context, null);
    }

    public WifiChannelChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WifiChannelChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColors(context);
        initChart(context);
    }

    /**
     * 更新图表数据
     *
     * @param wifiChannels 要设置的新数据
     * @param curBssid     当前WiFi的BSSID
     */
    @MainThread
    public void setWifiChannelData(List<WifiUtil.WifiChannelInfo> wifiChannels, String curBssid) {
        // Cleared first so that a scan with no 5 GHz networks leaves no stale ranges;
        // adjust5GDataSetInfos refills it only when 5 GHz data exists.
        mFormattedXInfos = Collections.emptyList();
        // An empty scan clears both bands but still redraws, giving an empty chart.
        if (wifiChannels.isEmpty()) {
            m24GDataSetInfos = Collections.emptyList();
            m5GDataSetInfos = Collections.emptyList();
            mCurBssid = curBssid;
            show();
            return;
        }

        final int sourceSize = wifiChannels.size();
        final List<WifiUtil.WifiChannelInfo> wifi24GChannels = new ArrayList<>(sourceSize);
        final List<WifiUtil.WifiChannelInfo> wifi5GChannels = new ArrayList<>(sourceSize);

        for (WifiUtil.WifiChannelInfo info : wifiChannels) {
            // Each record goes to at most one band; frequencies in neither band are dropped.
            if (WifiUtil.is24GHz(info.frequency)) {
                wifi24GChannels.add(info);
                continue;
            }

            if (WifiUtil.is5GHz(info.frequency)) {
                wifi5GChannels.add(info);
            }
        }

        // 按信道升序排列, 同一信道内按信号强度升序
        Collections.sort(wifi24GChannels, COMPARE_BY_CHANNEL);
        // The sorted order is relied on later: conversion counts runs of equal channels, and gap
        // squeezing expects ascending channels.
        Collections.sort(wifi5GChannels, COMPARE_BY_CHANNEL);

        // 转换数据集时需要用当前的BSSID找出当前WiFi
        mCurBssid = curBssid;
        // 2.4 GHz positions are used as they are; only the 5 GHz list is adjusted next.
        m24GDataSetInfos = wifiChannelInfos2DataSetInfos(wifi24GChannels, false);
        m5GDataSetInfos = wifiChannelInfos2DataSetInfos(wifi5GChannels, true);

        adjust5GDataSetInfos();
        show();
    }

    /**
     * Switching bands only redraws from the lists already built; no data is recomputed.
     */
    public void show24G() {
        mShow24GInfo = true;
        show();
    }

    public void show5G() {
        mShow24GInfo = false;
        show();
    }

    /**
     * Reports empty only when neither band has data, whichever band is shown.
     */
    @Override
    public boolean isEmpty() {
        return m24GDataSetInfos.isEmpty() && m5GDataSetInfos.isEmpty();
    }

    /**
     * 初始化{@link #mOptionalColors}（可选的颜色值数组）
     */
    private void initColors(Context context) {
        final Resources resources = context.getResources();
        for (int i = 0; i < OPTIONAL_COLOR_IDS.length; i++) {
            mOptionalColors[i] = resources.getColor(OPTIONAL_COLOR_IDS[i]);
        }
    }

    /**
     * 初始化图表（基本配置）
     */
    private void initChart(Context context) {
        setDrawGridBackground(false);
        getDescription().setEnabled(false);
        setDrawBorders(false);

        getAxisLeft().setEnabled(true);
        getAxisLeft().setDrawAxisLine(false);
        getAxisLeft().setAxisLineWidth(Y_AXIS_LINE_WIDTH_DP);
        getAxisLeft().setDrawGridLines(true);
        // With y starting at 0 and signals shifted up by SIGNAL_LEVEL_OFFSET, -100 dBm sits on the
        // baseline.
        getAxisLeft().setAxisMinimum(0f);
        getAxisLeft().setTextColor(Color.WHITE);
        getAxisLeft().setValueFormatter(new SignalAxisFormatter(this));

        getAxisRight().setEnabled(false);

        getXAxis().setEnabled(true);
        getXAxis().setDrawAxisLine(false);
        getXAxis().setDrawGridLines(false);
        getXAxis().setTextColor(Color.WHITE);
        getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // The x axis starts at 0, which clamped channel positions never go below.
        getXAxis().setAxisMinimum(0f);
        getXAxis().setValueFormatter(new ChannelAxisFormatter(this));

        // Touch, drag, scale, and tap or drag highlighting are all off, so the only highlight is
        // the one show() sets.
        setTouchEnabled(false);
        setDragEnabled(false);
        setScaleEnabled(false);
        setPinchZoom(false);

        getLegend().setEnabled(false);

        // MPAndroidChart hides value labels once the entry count passes this limit; the maximum
        // keeps network-count labels drawn however many networks there are.
        setMaxVisibleValueCount(Integer.MAX_VALUE);

        final MarkerView marker = new SignalMarkerView(this, context,
                R.layout.diagnose_marker_layout, context);
        marker.setChartView(this);
        setMarker(marker);

        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(false);
    }

    /**
     * 将WiFi信道集合转换为图表数据集集合
     *
     * @param channels 信道集合
     * @param is5G     是否为5G频段
     * @return 对应的图表数据集集合
     */
    private List<DataSetInfo> wifiChannelInfos2DataSetInfos(List<WifiUtil.WifiChannelInfo>
            channels, boolean is5G) {
        // An empty band yields an immutable empty list.
        if (channels.isEmpty()) {
            return Collections.emptyList();
        }

        final int maxChannel = is5G ? MAX_5G_CHANNEL_4_CHART : MAX_24G_CHANNEL_4_CHART;
        final int sourceSize = channels.size();
        // Networks are split into groups of groupLen by sorted index. For example, 12 networks
        // give groupLen 2, so indices 0-1 get the first color and 8-11 all get the last, since idx
        // is capped at 4.
        final int groupLen = Math.max(1, sourceSize / mOptionalColors.length);

        final List<DataSetInfo> dataSetInfos = new ArrayList<>(sourceSize);
        int stackCount = 0;
        for (int i = 0; i < sourceSize; i++) {
            final WifiUtil.WifiChannelInfo cur = channels.get(i);
            // 统计同一信道中出现的热点数
            if ((0 == i) || (channels.get(i - 1).channel != cur.channel)) {
                stackCount = 0;
            }
            // Counts the networks seen so far in the current run of equal channels, starting again
            // at each new channel.
            stackCount++;
            final int idx = Math.min(mOptionalColors.length - 1, i / groupLen);

            final DataSetInfo dsInfo = new DataSetInfo(mOptionalColors[idx],
                    mOptionalColors[idx], cur);
            // Only the last network of a run, which is the strongest after sorting, gets the
            // label; e.g. three networks on channel 6 put "3个热点" on the third.
            if (((sourceSize - 1) == i) || (channels.get(i + 1).channel != cur.channel)) {
                dsInfo.label = stackCount + "个热点";
            }

            final int size = dsInfo.values.length;
            for (int j = 0; j < size; j++) {
                // Clamps each point into [0, maxChannel], e.g. channel 1's left neighbor 0 stays 0
                // and a 2.4 GHz point at 16 would become 15; posX is kept equal to x.
                final int x = Math.min(maxChannel, Math.max(0, dsInfo.values[j].x));
                dsInfo.values[j].x = x;
                dsInfo.values[j].posX = x;
            }

            dataSetInfos.add(dsInfo);
            // Matched case-insensitively against mCurBssid, which setWifiChannelData sets
            // beforehand.
            if (cur.bssid.equalsIgnoreCase(mCurBssid)) {
                mCurDataSetInfo = dsInfo;
            }
        }
        return dataSetInfos;
    }

    /**
     * Squeezes wide empty stretches on the 5 GHz axis and records, in ascending position order,
     * the ranges ChannelAxisFormatter uses to turn positions back into channels. Walking the
     * sorted data sets, any gap of 10 or more channels from the previous set's right edge shrinks
     * to 4 positions, and the shift grows by the removed amount.
     */
    private void adjust5GDataSetInfos() {
        if (m5GDataSetInfos.isEmpty()) {
            return;
        }

        // 压缩信道之间较大的空白区间, 并记录x轴坐标换算回信道值所需的区间信息
        mFormattedXInfos = new ArrayList<>();
        // lastX and lastPos are the previous set's right-edge channel and plotted position;
        // lastOffset is the shift applied so far.
        int lastX = 0;
        int lastPos = 0;
        int lastOffset = 0;
        for (DataSetInfo curDataSetInfo : m5GDataSetInfos) {
            int curOffset = lastOffset;
            boolean complex = false;
            if (10 <= (curDataSetInfo.values[0].x - lastX)) {
                complex = true;
                // Example: a first set on channel 36 has points 35 to 37; the gap from 0 is 35, so
                // curOffset becomes 31 and the positions become 4, 5 and 6.
                curOffset += (curDataSetInfo.values[0].x - lastX) - 4;
            }

            // 按累计的偏移值调整在图表中的x坐标
            curDataSetInfo.values[0].posX = curDataSetInfo.values[0].x - curOffset;
            curDataSetInfo.values[1].posX = curDataSetInfo.values[1].x - curOffset;
            curDataSetInfo.values[2].posX = curDataSetInfo.values[2].x - curOffset;

            // No range is added when a set starts at or before the previous right edge, as with a
            // second network on the same channel.
            if (lastPos < curDataSetInfo.values[0].posX) {
                if (complex) {
                    // For channel 36 this adds Ellipsis(1, 4, 0, 31) for the squeezed stretch and
                    // Bias(4, 7, 31), so position 5 is labeled 36.
                    mFormattedXInfos.add(new EllipsisRange(lastPos + 1, curDataSetInfo
                            .values[0].posX, lastOffset, curOffset));
                    mFormattedXInfos.add(new BiasRange(curDataSetInfo
                            .values[0].posX, curDataSetInfo.values[2].posX + 1, curOffset));
                } else {
                    // Without a squeeze, one range spans from just after the previous edge to this
                    // set's right edge; e.g. channel 40 next gets positions 8 to 10 and adds
                    // Bias(7, 11, 31).
                    mFormattedXInfos.add(new BiasRange(lastPos + 1, curDataSetInfo
                            .values[2].posX + 1, curOffset));
                }
            }

            lastX = curDataSetInfo.values[2].x;
            lastPos = curDataSetInfo.values[2].posX;
            lastOffset = curOffset;
        }

        // 折线图表中最大的可视值
        int visibleMaxValue = MAX_5G_CHANNEL_4_CHART;
        // The stretch from the last set to the 5 GHz maximum gets a closing range the same way;
        // after channel 40 above, 170 - 41 = 129 gives Ellipsis(11, 141, 31, 156).
        if (10 <= (visibleMaxValue - lastX)) {
            mFormattedXInfos.add(new EllipsisRange(lastPos + 1, lastPos + 1
                    + (visibleMaxValue - lastX) + 1, lastOffset, lastOffset + (visibleMaxValue
                    - lastX) - 4));
        } else {
            mFormattedXInfos.add(new BiasRange(lastPos + 1, lastPos + 1 + (visibleMaxValue
                    - lastX) + 1, lastOffset));
        }

        Logger.logWarn("[WifiChannelChart] m5GDataSetInfos: " + Arrays.toString(m5GDataSetInfos
                .toArray(new DataSetInfo[0])));
        Logger.logWarn("[WifiChannelChart] mFormattedXInfos: " + Arrays.toString(mFormattedXInfos
                .toArray(new AxisRange[0])));
    }

    /**
     * Recreates every LineDataSet on each call, so band switches and new scans both go through
     * here.
     */
    private void show() {
        // 重置高亮
        highlightValue(null);

        if (mShow24GInfo) {
            getXAxis().setAxisMaximum(MAX_24G_CHANNEL_4_CHART);
        } else if (!m5GDataSetInfos.isEmpty() && !mFormattedXInfos.isEmpty()) {
            // In the 5 GHz view the axis ends at the last range's endPos, the squeezed width,
            // which is 141 in the example above.
            getXAxis().setAxisMaximum(mFormattedXInfos.get(mFormattedXInfos.size() - 1).endPos);
        } else {
            // Without 5 GHz ranges the axis spans the full unsqueezed 5 GHz width.
            getXAxis().setAxisMaximum(MAX_5G_CHANNEL_4_CHART);
        }

        final List<DataSetInfo> preDataSetInfos;
        if (mShow24GInfo) {
            preDataSetInfos = m24GDataSetInfos;
        } else {
            preDataSetInfos = m5GDataSetInfos;
        }

        final int size = preDataSetInfos.size();
        final List<ILineDataSet> dataSets = new ArrayList<>(size);
        // highlightX holds the current network's peak position when its own set has no label, so
        // that a labeled set at the same position can take the highlight; -1 means none.
        int highlightX = -1;
        int highlightPosX = 0;
        int highlightY = 0;
        int highlightSet = -1;
        for (int i = 0; i < size; i++) {
            final DataSetInfo info = preDataSetInfos.get(i);
            final int curSize = info.values.length;
            final ArrayList<Entry> values = new ArrayList<>(curSize);
            for (int j = 0; j < curSize; j++) {
                values.add(new Entry(info.values[j].posX, info.values[j].y));

                // 图表上高亮显示当前WiFi对应的数据
                if (j == (curSize / 2)) {
                    // Checked at the middle point, the curve's peak. If the current network's set
                    // is labeled it is highlighted directly; otherwise its position is remembered.
                    if (mCurDataSetInfo == info) {
                        if (!DataSetInfo.EMPTY_LABEL.equals(info.label)) {
                            highlightPosX = info.values[j].posX;
                            highlightY = info.values[j].y;
                            highlightSet = i;
                        } else {
                            highlightX = info.values[j].posX;
                        }
                    }

                    // The labeled set of that channel comes later in its run, so this passes the
                    // highlight to it; e.g. the weaker of two networks on channel 6 hands the
                    // highlight to the stronger one.
                    if ((-1 != highlightX) && (info.values[j].posX == highlightX) &&
                            !DataSetInfo.EMPTY_LABEL.equals(info.label)) {
                        highlightPosX = info.values[j].posX;
                        highlightY = info.values[j].y;
                        highlightSet = i;
                    }
                }
            }

            // The set label holds the network count or is empty; DataSetLabelFormatter prints it
            // only at the nonzero peak.
            final LineDataSet set = new LineDataSet(values, info.label);
            set.setDrawValues(true);
            set.setValueTextColor(info.color);
            set.setValueTextSize(SSID_TEXT_SIZE_DP);
            set.setValueFormatter(new DataSetLabelFormatter(this, set));

            set.setColor(info.color);

            set.setDrawCircles(false);

            set.setDrawFilled(true);
            set.setFillColor(info.filledColor);

            // Cubic Bezier smoothing turns the three points into a rounded bump.
            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set.setDrawHighlightIndicators(false);

            dataSets.add(set);
        }
        // The data is replaced before highlighting, so highlightSet indexes into the new data
        // sets.
        setData(new LineData(dataSets));
        if (-1 != highlightSet) {
            highlightValue(highlightPosX, highlightY, highlightSet);
        }
        // 设置最小可见范围和标签数
        setVisibleXRangeMinimum(MAX_LABEL_COUNT);
        // Together with the minimum visible range of 15, this asks for 15 x-axis labels, each then
        // named by ChannelAxisFormatter.
        getXAxis().setLabelCount(MAX_LABEL_COUNT);
        invalidate();
    }

    /**
     * One network's curve data before it becomes a LineDataSet; the 5 GHz squeeze changes only the
     * points' posX.
     */
    private static class DataSetInfo {

        // 空标签
        public static final String EMPTY_LABEL = "";
        // 默认数值
        private static final int ZERO = 0;

        public final int color;
        public final int filledColor;

        @NonNull
        public final ChartValue[] values;

        /**
         * Stays EMPTY_LABEL unless this is the last network of its channel run; show() compares
         * against EMPTY_LABEL when choosing the highlight.
         */
        @NonNull
        public String label = EMPTY_LABEL;
        @NonNull
        public final String name;

        public DataSetInfo(@ColorInt int color, @ColorInt int filledColor,
                           @NonNull WifiUtil.WifiChannelInfo wifiInfo) {
            this.color = color;
            this.filledColor = filledColor;

            // 左右两个相邻信道的点信号为0, 正中为实际信号值
            final ChartValue centerValue = new
                    ChartValue(wifiInfo.channel, wifiInfo.signalLevelDbm + SIGNAL_LEVEL_OFFSET);
            // The signal is shifted by SIGNAL_LEVEL_OFFSET, so -60 dBm on channel 6 gives the
            // points (5, 0), (6, 40) and (7, 0) before clamping.
            values = new ChartValue[] {
                    new ChartValue(wifiInfo.channel - 1, ZERO),
                    centerValue,
                    new ChartValue(wifiInfo.channel + 1, ZERO),
            };
            // Within the shown code the network name is read only by toString, which feeds the log
            // output.
            name = wifiInfo.ssid;
        }

        @Override
        public String toString() {
            return "DataSetInfo{" +
                    "color=" + color +
                    ", filledColor=" + filledColor +
                    ", values=" + Arrays.toString(values) +
                    ", name='" + name + '\'' +
                    '}';
        }

        private static class ChartValue {

            public static final int DEFAULT_POS = 10;

            /**
             * 实际的(信道值)x轴值
             */
            public int x;
            /**
             * 在折线图表中显示的x轴位置
             */
            public int posX;
            /**
             * (对应{@link #x}的)平移后的信号值
             */
            public final int y;

            /**
             * posX starts equal to x; conversion clamps both, and adjust5GDataSetInfos then
             * subtracts the accumulated shift from posX.
             */
            public ChartValue(int x, int y) {
                this.x = x;
                this.y = y;
                posX = x;
            }

            @Override
            public String toString() {
                return "Value{" +
                        "x=" + x +
                        ", y=" + y +
                        ", posX=" + posX +
                        '}';
            }
        }
    }

    /**
     * A half-open span [beginPos, endPos) of plotted x positions, tested in this form by
     * ChannelAxisFormatter.
     */
    abstract static class AxisRange {

        // 范围起始坐标位置
        public final int beginPos;
        // 范围终止坐标位置
        public final int endPos;

        public AxisRange(int beginPos, int endPos) {
            this.beginPos = beginPos;
            this.endPos = endPos;
        }
    }

    /**
     * Positions in this span print as the position plus biasVal, e.g. 9 with bias 31 reads 40.
     */
    static class BiasRange extends AxisRange {

        // x轴坐标调整的偏移值
        public final int biasVal;

        public BiasRange(int beginPos, int endPos, int biasVal) {
            super(beginPos, endPos);
            this.biasVal = biasVal;
        }

        @Override
        public String toString() {
            return "Bias{" +
                    "beginPos=" + beginPos +
                    ", endPos=" + endPos +
                    ", biasVal=" + biasVal +
                    '}';
        }
    }

    /**
     * A squeezed stretch: its middle label prints an ellipsis, positions before the middle add
     * lastBiasVal, and positions after it add biasVal.
     */
    static class EllipsisRange extends AxisRange {

        // 之前的偏移值
        public final int lastBiasVal;
        // x轴坐标调整的偏移值
        public final int biasVal;

        public EllipsisRange(int beginPos, int endPos, int lastBiasVal,
                             int biasVal) {
            super(beginPos, endPos);
            this.lastBiasVal = lastBiasVal;
            this.biasVal = biasVal;
        }

        @Override
        public String toString() {
            return "Ellipsis{" +
                    "beginPos=" + beginPos +
                    ", endPos=" + endPos +
                    ", lastBiasVal=" + lastBiasVal +
                    ", biasVal=" + biasVal +
                    '}';
        }
    }
}
