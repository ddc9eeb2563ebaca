/*
 * Holds one process-wide set of executors, created when the class loads: a cached worker pool, a
 * single-thread scheduler and a direct executor. The worker pool comes from AndroidExecutorFactory
 * when the java.runtime.name property mentions android, and from Executors otherwise. The direct
 * executor runs each task on the calling thread but hands it to the worker pool once nesting on
 * that thread passes fifteen levels, so tasks that call back into it cannot deepen the stack
 * without bound.
 */
package unnamed;

import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Thread Pools related helper method container class
 */
final class ThreadPools {
    private final static ThreadPools INSTANCE = new ThreadPools();
    private final ExecutorService workerExecutor;
    private final ScheduledExecutorService scheduledExecutor;
    private final Executor directExecutor = new DepthLimitedExecutor();

    private static boolean isAndroidRuntime() {
        // A missing property counts as not Android; Locale.US keeps the lower-casing independent
        // of the device locale.
        final String property = System.getProperty("java.runtime.name");
        if (property == null) {
            return false;
        }

        return property.toLowerCase(Locale.US).contains("android");
    }

    private ThreadPools() {
        this.workerExecutor = isAndroidRuntime() ? AndroidExecutorFactory.newCachedThreadPool() : Executors.newCachedThreadPool();
        this.scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    public static ExecutorService getWorkerExecutor() {
        return INSTANCE.workerExecutor;
    }

    static ScheduledExecutorService getScheduledExecutor() {
        return INSTANCE.scheduledExecutor;
    }

    static Executor getDirectExecutor() { return INSTANCE.directExecutor; }

    private static class DepthLimitedExecutor implements Executor {
        private static final int MAX_DEPTH = 15;
        /**
         * Per-thread count of execute calls currently in progress on that thread.
         */
        private ThreadLocal<Integer> depth = new ThreadLocal<Integer>();

        private int enter() {
            Integer oldCount = depth.get();
            if (oldCount == null) {
                oldCount = 0;
            }

            int depth = oldCount + 1;
            this.depth.set(depth);

            return depth;
        }

        private int exit() {
            Integer oldCount = depth.get();
            if (oldCount == null) {
                oldCount = 0;
            }

            int depth = oldCount - 1;
            // The entry is removed at zero so an idle thread keeps no value.
            if (depth == 0) {
                this.depth.remove();
            } else {
                this.depth.set(depth);
            }

            return depth;
        }

        @Override
        public void execute(final Runnable runnable) {
            int currentDepth = enter();
            try {
                // The fifteenth nested call still runs inline and the sixteenth goes to the worker
                // pool, where it starts on a fresh thread with its own count at zero.
                if (currentDepth <= MAX_DEPTH) {
                    runnable.run();
                } else {
                    getWorkerExecutor().execute(runnable);
                }
            } finally {
                // exit runs in finally so the count drops even when the runnable throws.
                exit();
            }
        }
    }
}
