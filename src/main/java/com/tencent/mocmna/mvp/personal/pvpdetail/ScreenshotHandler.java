/*
 * Handles screenshot detection. It logs a warning, shows a debug message through MnaContext, and
 * reports a "pvp_screen_get" click event, with no effect on the fragment's views.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.Logger;
import unnamed.ScreenshotListener;

class ScreenshotHandler implements ScreenshotListener.ScreenshotCallback{

    final PvpDetailFragment detailFragment;

    ScreenshotHandler(PvpDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    //监测到截屏
    @Override
    public void onScreenshot() {
        Logger.logWarn("startObserverScreenShot onScreenshot");
        MnaContext.INSTANCE.showDebug("已监测到截屏");
        MnaReportHelper.reportClickEventWithName("pvp_screen_get", "-1000");
    }
}
