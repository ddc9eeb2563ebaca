package com.tencent.mocmna.utils;

import java.util.concurrent.TimeUnit;

import unnamed.TimerScheduler;

public class TimerHelper {

    /**
     * The first run fires with 0 delay, then repeats every periodMs milliseconds. The timer
     * keeps running after progress reaches endProgress, until cancelTimer stops it.
     */
    public static TimerScheduler createTimer(int startProgress, int endProgress, long periodMs, int step) {
        ProgressTimerTask progressTask = new ProgressTimerTask(
                startProgress, endProgress, step);
        TimerScheduler timer = new TimerScheduler();

        timer.schedulePeriodic(progressTask, 0L, periodMs, TimeUnit.MILLISECONDS);
        return timer;
    }

    public static void cancelTimer(TimerScheduler timer) {
        if (timer != null) {
            timer.stop();
        }
    }
}
