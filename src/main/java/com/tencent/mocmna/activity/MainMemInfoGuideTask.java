/*
 * Runnable that, once acceleration has been started and the newbie video guide flag is still 0,
 * posts mask layer 3 to the main thread and sets the flag so the guide shows once; on every run it
 * also reports free and total memory.
 */
package com.tencent.mocmna.activity;

import com.tencent.mna.ext.Config;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.performance.MemInfo;
import com.tencent.mna.utils.performance.PerfUtil;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.utils.CacheUtils;

import unnamed.Logger;

// Shows guide view and report client memory info.
class MainMemInfoGuideTask implements Runnable {

    final MainActivity activity;

    MainMemInfoGuideTask(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void run() {
        if (CacheUtils.getBoolean(activity, "user_info", "has_start_acc", false)) {
            if ( Config.readConfig("KEY_NEWBIE_GUIDE_VIDEO", 0) == 0){
                // Posted to the main thread because showing the mask changes views.
                AppEventBus.postToMain(new MainGuideMaskTask(this));
                Config.writeConfig("KEY_NEWBIE_GUIDE_VIDEO", 1);
            }
        }
        MemInfo memInfo = PerfUtil.getTotalAndFreeMemory(MnaContext.INSTANCE.getApplicationContext());
        Logger.logWarn("memInfo:"+memInfo);
        // Sent as "free_total", e.g. 1024 free of 4096 gives "1024_4096".
        MnaReportHelper.reportClickEventWithName("meminfo", memInfo.memFree + "_" + memInfo.memTotal);
    }
}
