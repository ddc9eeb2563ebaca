/*
 * Produces the channel labels on WifiChannelChart's x axis. The first entry shows the unit, and in
 * the 2.4 GHz view, or with no 5 GHz data, positions print as rounded integers. In the 5 GHz view,
 * positions were shifted to squeeze empty gaps. buildLabelMap therefore walks the sorted axis
 * entries against the chart's ordered mFormattedXInfos ranges, mapping each position back to a
 * channel number or an ellipsis, and getFormattedValue looks labels up there.
 */
package com.tencent.mocmna.ui.chart;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.tencent.mna.lib.utils.CollectionCompat;

import java.util.Arrays;
import java.util.Map;

import unnamed.Logger;

/**
 * The chart's fields are read on every call, so switching bands through show24G or show5G needs no
 * new formatter.
 */
class ChannelAxisFormatter implements IAxisValueFormatter {

    final WifiChannelChart chart;

    private float[] cachedEntries;
    private Map<Float, String> valueLabels;

    ChannelAxisFormatter(WifiChannelChart chart) {
        this.chart = chart;
        cachedEntries = null;
        valueLabels = null;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // mEntries holds the positions the library chose for this draw; its first one carries the
        // unit instead of a number.
        if (value == axis.mEntries[0]) {
            return "信道";
        }

        // 兼容2.4G和5G
        if (chart.mShow24GInfo || chart.m5GDataSetInfos.isEmpty()) {
            // Adding 0.5 before the int cast rounds non-negative positions to the nearest whole
            // number, e.g. 35.7 gives 36.
            return String.valueOf((int) (value + 0.5f));
        }

        buildLabelMap(axis.mEntries);
        // Float keys match only identical values, which holds here because the keys are copied
        // from this same mEntries array.
        if (valueLabels.containsKey(value)) {
            return valueLabels.get(value);
        }
        // 未映射的值按原始值显示
        return String.valueOf((int) (value + 0.5f));
    }

    /**
     * 根据坐标轴的标签值和图表的x轴区间信息, 构建标签值到显示文本的映射;
     * 标签值未变化时复用已有的映射
     *
     * @param entries -> {@link AxisBase#mEntries}
     */
    private void buildLabelMap(float[] entries) {
        // The cache is keyed only on the entries. cachedEntries holds a copy of the axis array.
        if ((null != cachedEntries) && Arrays.equals(cachedEntries, entries) &&
                (null != valueLabels)) {
            return;
        }

        Logger.logWarn("[WifiChannelChart] entries: " + Arrays.toString(entries));

        cachedEntries = Arrays.copyOf(entries, entries.length);
        valueLabels = CollectionCompat.createMap(entries.length);
        // 在排序后的副本上处理
        final float[] sourceData = new float[entries.length];
        System.arraycopy(entries, 0, sourceData, 0, entries.length);
        // Sorting lets the entries and the ascending ranges be walked together in a single forward
        // pass.
        Arrays.sort(sourceData);

        int rangeIdx = 0;
        final int rangeSize = chart.mFormattedXInfos.size();
        // Replaces the last range's end, so entries past its stored endPos still fall inside it.
        final int rangeMax = 1073741823;
        // 第0个标签显示单位, 所以从1开始
        for (int i = 1; i < sourceData.length; i++) {
            final float value = sourceData[i];

            // rangeIdx only moves forward, so each entry resumes from the range where the previous
            // one stopped; an entry that matches no remaining range stays unmapped and prints its
            // rounded position.
            while (rangeIdx < rangeSize) {
                final WifiChannelChart.AxisRange range = chart.mFormattedXInfos.get(rangeIdx);

                // 可以将最后一个区间视为无限上限
                int endPos = range.endPos;
                if ((rangeSize - 1) == rangeIdx) {
                    endPos = rangeMax;
                }

                // 当前值落在该区间内
                if ((range.beginPos <= value) && (value < endPos)) {
                    int curIdx = i;
                    // 找到第一个超出该区间的值
                    while (curIdx < sourceData.length) {
                        if (sourceData[curIdx] >= endPos) {
                            break;
                        }
                        curIdx++;
                    }

                    // 对Label进行调整
                    if (range instanceof WifiChannelChart.BiasRange) {
                        final WifiChannelChart.BiasRange biasRange = (WifiChannelChart.BiasRange) range;
                        final int bias = biasRange.biasVal;
                        for (int j = i; j < curIdx; j++) {
                            final float rawValue = sourceData[j];
                            // Rounded position plus the bias, e.g. position 5.0 with bias 31 reads
                            // 36.
                            valueLabels.put(rawValue, String.valueOf(((int) (rawValue + 0.5f)) +
                                    bias));
                        }
                    } else if (range instanceof WifiChannelChart.EllipsisRange) {
                        // 区间中间的标签显示省略号
                        final WifiChannelChart.EllipsisRange
                                ellipsisRange = (WifiChannelChart.EllipsisRange) range;
                        // For i = 3 and curIdx = 8 this is 5, so entries 3 and 4 use lastBiasVal,
                        // 5 shows the ellipsis, and 6 and 7 use biasVal.
                        final int midIdx = (i + curIdx) >>> 1;
                        final float midValue = sourceData[midIdx];
                        valueLabels.put(midValue, "...");

                        // 省略号之前沿用之前的偏移值, 之后使用新的偏移值
                        final int biasBefore = ellipsisRange.lastBiasVal;
                        final int biasAfter = ellipsisRange.biasVal;
                        for (int j = i; j < curIdx; j++) {
                            final float rawValue = sourceData[j];
                            if (j < midIdx) {
                                valueLabels.put(rawValue, String.valueOf(((int) (rawValue + 0.5f)
                                ) + biasBefore));
                            } else if (j > midIdx) {
                                valueLabels.put(rawValue, String.valueOf(((int) (rawValue + 0.5f)
                                ) + biasAfter));
                            }
                        }
                    }

                    // 跳过已处理的值
                    i = curIdx - 1;
                    // i was set so the loop's increment resumes at curIdx, the first entry past
                    // this range; rangeIdx is kept, so that entry retests this range, fails on
                    // endPos and moves on.
                    break;
                }

                // 下一个区间
                rangeIdx++;
            }
        }

        Logger.logWarn("[WifiChannelChart] mValue2FormattedValueMap: ");
        for (Map.Entry<Float, String> e : valueLabels.entrySet()) {
            Logger.logWarn("[WifiChannelChart] " + (e.getKey()) + ": " + e.getValue());
        }
    }
}
