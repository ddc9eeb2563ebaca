package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A small pool of background looper threads, made on first use, and the main thread's handler.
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

    /** The looper of background thread index (0 or 1). */
    public synchronized Looper getLooper(int index) {
        if (threads[index] == null) {
            threads[index] = new HandlerThread("HandlerThreadPool-" + index);
            threads[index].start();
        }
        return threads[index].getLooper();
    }

    /** Runs the task on background thread 0 after the given seconds. */
    public void postDelayed(Runnable runnable, int delaySeconds) {
        new Handler(getLooper(0)).postDelayed(runnable, delaySeconds * 1000L);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
