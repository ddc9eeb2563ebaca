/*
 * Contract for a delay chart: set it up, bound its axes, append delays.
 */
package com.tencent.vpn.ui;

public interface ChartController {
    void initChart();

    void setXAxisMaxCount(int maxCount);

    void setYAxisLimit(int delay);

    void addDelay(int delay);

}
