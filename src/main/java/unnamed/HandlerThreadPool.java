package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Loopers by index: 0 is the main thread's (the login modules call it mainLooper), the others are
 * background threads made on first use.
 */
public class HandlerThreadPool {
    private static volatile HandlerThreadPool instance;
    private final HandlerThread[] threads = new HandlerThread[2];
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static HandlerThreadPool getInstance() {
        if (instance == null) {
            synchronized (HandlerThreadPool.class) {
                if (instance == null) {
                    instance = new HandlerThreadPool();
                }
            }
        }
        return instance;
    }

    /** The main looper for index 0, else the looper of background thread index (1). */
    public synchronized Looper getLooper(int index) {
        if (index == 0) {
            return Looper.getMainLooper();
        }
        if (threads[index] == null) {
            threads[index] = new HandlerThread("HandlerThreadPool-" + index);
            threads[index].start();
        }
        return threads[index].getLooper();
    }

    /** Runs the task on background thread 1 after the given seconds. */
    public void postDelayed(Runnable runnable, int delaySeconds) {
        new Handler(getLooper(1)).postDelayed(runnable, delaySeconds * 1000L);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
