/*
 * Runs a chart refresh in which LineData recomputes its bounds, the chart rebuilds its axes and
 * then redraws; the chart must already hold data.
 */
package com.tencent.vpn.ui;

import com.github.mikephil.charting.data.LineData;

class PvpChartUpdateRunnable implements Runnable {
    final PvpDataChart chart;

    PvpChartUpdateRunnable(PvpDataChart owner) {
        chart = owner;
    }

    @Override
    public void run() {
        LineData lineData = chart.getData();
        lineData.notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }
}
