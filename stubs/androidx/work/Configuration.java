// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class Configuration {
    private final Executor executor;
    private final int minimumLoggingLevel;

    Configuration(Builder builder) {
        executor = builder.executor != null ? builder.executor : Executors.newFixedThreadPool(4);
        minimumLoggingLevel = builder.minimumLoggingLevel;
    }

    public Executor getExecutor() { return executor; }

    public int getMinimumLoggingLevel() { return minimumLoggingLevel; }

    public static final class Builder {
        Executor executor;
        int minimumLoggingLevel = android.util.Log.INFO;

        public Builder setExecutor(Executor executor) { this.executor = executor; return this; }

        public Builder setMinimumLoggingLevel(int loggingLevel) { this.minimumLoggingLevel = loggingLevel; return this; }

        public Configuration build() { return new Configuration(this); }
    }
}
