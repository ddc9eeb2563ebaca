package com.tencent.mna.ext;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's threads: a pool for background work, a serial queue for small ordered tasks, delayed
 * work, numbered handler threads, and the main thread's Handler.
 */
public class ThreadManager {
    private static volatile ThreadManager sInstance;

    private final ExecutorService mPool = Executors.newCachedThreadPool(new NamedFactory("mna-pool"));
    private final ExecutorService mSerial = Executors.newSingleThreadExecutor(new NamedFactory("mna-task"));
    private final ScheduledExecutorService mScheduler =
            Executors.newSingleThreadScheduledExecutor(new NamedFactory("mna-delay"));
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final SparseArray<HandlerThread> mLoopers = new SparseArray<>();

    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    /** Runs the task on a background thread of the pool. */
    public void execute(Runnable task) {
        mPool.execute(task);
    }

    /** Queues the task on the one background thread that runs tasks in order. */
    public void postTask(Runnable task) {
        mSerial.execute(task);
    }

    /** Runs the task on a background thread after delaySeconds seconds. */
    public void runDelayed(Runnable task, int delaySeconds) {
        mScheduler.schedule(new PoolTask(task), delaySeconds, TimeUnit.SECONDS);
    }

    /** Posts the task to the main thread's queue. */
    public void post(Runnable task) {
        mMainHandler.post(task);
    }

    public void postToUiThread(Runnable task) {
        post(task);
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    /** Posts the task to the main thread's queue: it runs after the caller's current work. */
    public void runOnMainThread(Runnable task) {
        mMainHandler.post(task);
    }

    /** Runs the task now when called on the main thread, else posts it there. */
    public void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mMainHandler.post(task);
        }
    }

    public void runOnUIThread(Runnable task) {
        runOnUiThread(task);
    }

    /** The looper of handler thread number index, started on first use. */
    public Looper getLooper(int index) {
        synchronized (mLoopers) {
            HandlerThread thread = mLoopers.get(index);
            if (thread == null) {
                thread = new HandlerThread("mna-looper-" + index);
                thread.start();
                mLoopers.put(index, thread);
            }
            return thread.getLooper();
        }
    }

    /** Hands a delayed task to the pool so that the scheduler thread is never held up. */
    private class PoolTask implements Runnable {
        private final Runnable mTask;

        PoolTask(Runnable task) {
            mTask = task;
        }

        @Override
        public void run() {
            mPool.execute(mTask);
        }
    }

    private static class NamedFactory implements ThreadFactory {
        private final String mName;
        private final AtomicInteger mCount = new AtomicInteger();

        NamedFactory(String name) {
            mName = name;
        }

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, mName + "-" + mCount.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    }
}
