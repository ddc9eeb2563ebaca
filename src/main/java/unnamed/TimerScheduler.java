/*
 * Runs one command at a fixed rate on a single-thread scheduled executor. stop cancels the
 * command, interrupting a run in progress, and shuts the executor down and drops it, so the next
 * schedule needs a new TimerScheduler.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class TimerScheduler {

    private ScheduledExecutorService scheduler;
    private ScheduledFuture<?> future;


    public TimerScheduler() {
        scheduler = Executors.newScheduledThreadPool(1);
    }

    public void schedulePeriodic(Runnable command, long initialDelay, long period, TimeUnit unit) {
        future = scheduler.scheduleAtFixedRate(command, initialDelay, period, unit);
    }

    public void stop() {
        // Acts only when a command has been scheduled; a second call does nothing, because both
        // fields were cleared.
        if (!(scheduler == null || future == null)) {
            Logger.logDebug("stopTimer");
            try {
                future.cancel(true);
                scheduler.shutdownNow();
                future = null;
                scheduler = null;
            } catch (Exception e) {
                Logger.logDebug("stopTimer exception:" + e.getMessage());
            }
        }
    }
}
