/*
 * Runs Runnables after a delay on one background thread started in the constructor; cancelPending
 * removes a posted Runnable that has not run yet.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

public class DelayedTaskRunner {

    private Handler handler;
    private HandlerThread thread;

    public DelayedTaskRunner() {
        thread = new HandlerThread("delayTask");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    public void cancelPending(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }
}
