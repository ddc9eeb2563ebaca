/*
 * ThreadFactory that lets a delegate create the thread and then applies whichever of name, daemon
 * flag, priority and uncaught-exception handler were configured. A null setting leaves the
 * delegate's value untouched. ThreadFactoryBuilder supplies a fresh name counter for each factory
 * it builds.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

final class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory delegate;
    private final String namePattern;
    private final AtomicLong count;
    private final Boolean daemon;
    private final Integer priority;
    private final Thread.UncaughtExceptionHandler handler;

    NamedThreadFactory(
            ThreadFactory delegate,
            String namePattern,
            AtomicLong count,
            Boolean daemon,
            Integer priority,
            Thread.UncaughtExceptionHandler handler) {
        this.delegate = delegate;
        this.namePattern = namePattern;
        this.count = count;
        this.daemon = daemon;
        this.priority = priority;
        this.handler = handler;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread result = delegate.newThread(runnable);
        if (namePattern != null) {
            // Names come from a counter starting at 0, so a pattern like "worker-%d" yields
            // worker-0, then worker-1, and so on. count is non-null whenever namePattern is.
            result.setName(ThreadFactoryBuilder.format(namePattern, count.getAndIncrement()));
        }

        if (daemon != null) {
            result.setDaemon(daemon);
        }

        if (priority != null) {
            result.setPriority(priority);
        }

        if (handler != null) {
            result.setUncaughtExceptionHandler(handler);
        }
        return result;
    }
}
