/*
 * Runnable that reads free and total memory and stores them in ReportEntity's static sMemInfo as
 * "free_total", without sending a report itself.
 */
package com.tencent.mocmna.activity;

import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.performance.MemInfo;
import com.tencent.mna.utils.performance.PerfUtil;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.Logger;

// Gets client memory info.
class MainMemInfoReportTask implements Runnable {

    private final MainActivity activity;

    MainMemInfoReportTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        MemInfo memInfo = PerfUtil.getTotalAndFreeMemory(MnaContext.INSTANCE.getApplicationContext());
        Logger.logWarn("memInfo:"+memInfo);
        // Overwritten on every run, so later reports see the most recent reading.
        ReportEntity.sMemInfo = memInfo.memFree + "_" + memInfo.memTotal;
    }
}
