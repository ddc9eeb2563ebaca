/*
 * Timer task that, on each run while progress is below endValue, logs the current progress,
 * reports it through CapCapture.sendSpeedStatus, then adds stepValue; once progress reaches
 * endValue, runs do nothing. Example: start 0, end 100, step 30 reports 0, 30, 60, 90.
 */
package com.tencent.mocmna.utils;

import com.tencent.mocmna.vpn.service.CapCapture;

import java.util.TimerTask;

import unnamed.Logger;

final class ProgressTimerTask extends TimerTask {
    int progress;
    final int startValue;
    final int endValue;
    final int stepValue;

    ProgressTimerTask(int start, int end, int stepValue) {
        this.progress = start;
        this.startValue = start;
        this.endValue = end;
        this.stepValue = stepValue;
    }

    @Override
    public void run() {
        if (this.progress < this.endValue) {
            Logger.logWarn("TimerUtil update progress:" + this.progress);
            CapCapture.sendSpeedStatus(this.progress);
            progress += stepValue;
        }
    }
}
