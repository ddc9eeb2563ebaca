/*
 * Refreshes the chart after its data changes: LineData recalculates its value bounds, the chart
 * rebuilds its axes from them, and invalidate redraws it.
 */
package com.tencent.vpn.ui;

import com.github.mikephil.charting.data.LineData;

class PvpChartInvalidateRunnable implements Runnable {
    final PvpDataChart chart;


    PvpChartInvalidateRunnable(PvpDataChart owner) {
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
