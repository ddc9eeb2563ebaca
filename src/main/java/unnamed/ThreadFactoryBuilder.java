/*
 * Collects optional thread settings through chained setters and builds a NamedThreadFactory from
 * them. Unset values stay null, so the factory leaves those properties as the backing factory
 * creates them. Without a backing factory, Executors.defaultThreadFactory is used.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadFactoryBuilder {

    private String name = null;

    private Boolean daemon = null;

    private Integer priority = null;

    private Thread.UncaughtExceptionHandler exceptionHandler = null;

    private ThreadFactory threadFactory = null;

    public ThreadFactoryBuilder setName(String namePattern) {
        // Formats once with 0, so an invalid pattern throws here, when the builder is configured,
        // and not on the first new thread; for example, "pool-%d" is checked as "pool-0".
        format(namePattern, 0);
        this.name = namePattern;
        return this;
    }

    public ThreadFactoryBuilder setDaemon(boolean value) {
        this.daemon = value;
        return this;
    }

    /**
     * Clamps into Java's 1 to 10 priority range: 0 becomes 1 and 15 becomes 10.
     */
    public ThreadFactoryBuilder setPriority(int value) {
        if (value < 1) {
            value = 1;
        }
        if (value > 10) {
            value = 10;
        }
        this.priority = value;
        return this;
    }

    public ThreadFactoryBuilder setUncaughtExceptionHandler(
            @NonNull Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
        this.exceptionHandler = uncaughtExceptionHandler;
        return this;
    }

    public ThreadFactoryBuilder setThreadFactory(@NonNull ThreadFactory backingThreadFactory) {
        this.threadFactory = backingThreadFactory;
        return this;
    }

    public ThreadFactory build() {
        return buildFactory(this);
    }

    private static ThreadFactory buildFactory(ThreadFactoryBuilder builder) {
        final String nameFormat = builder.name;
        final Boolean daemon = builder.daemon;
        final Integer priority = builder.priority;
        final Thread.UncaughtExceptionHandler handler = builder.exceptionHandler;
        final ThreadFactory backingThreadFactory =
                (builder.threadFactory != null)
                        ? builder.threadFactory
                        : Executors.defaultThreadFactory();
        // Each build gets its own counter, so two factories from one builder both start naming at
        // 0; with no name pattern, no counter is made.
        final AtomicLong count = (nameFormat != null) ? new AtomicLong(0) : null;
        return new NamedThreadFactory(
                backingThreadFactory, nameFormat, count, daemon, priority, handler);
    }

    /**
     * Locale.ROOT keeps digits and formatting the same whatever the device locale.
     */
    static String format(String format, Object... args) {
        return String.format(Locale.ROOT, format, args);
    }
}
