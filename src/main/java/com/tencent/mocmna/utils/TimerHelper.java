package com.tencent.mocmna.utils;

import java.util.concurrent.TimeUnit;

import unnamed.TimerScheduler;

public class TimerHelper {

    /**
     * The first run fires with 0 delay, then repeats every speedDelay milliseconds. The timer
     * keeps running after progress reaches endDelay, until cancelTimer stops it.
     */
    public static TimerScheduler createTimer(int startDelay, int endDelay, long speedDelay, int step) {
        ProgressTimerTask updateSpeedTask = new ProgressTimerTask(
                startDelay, endDelay, step);
        TimerScheduler timer = new TimerScheduler();

        timer.schedulePeriodic(updateSpeedTask, 0L, speedDelay, TimeUnit.MILLISECONDS);
        return timer;
    }

    public static void cancelTimer(TimerScheduler timer) {
        if (timer != null) {
            timer.stop();
        }
    }
}
