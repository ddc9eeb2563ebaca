// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

import java.util.concurrent.TimeUnit;

public final class PeriodicWorkRequest extends WorkRequest {
    /** The shortest interval the library allows: 15 minutes. */
    public static final long MIN_PERIODIC_INTERVAL_MILLIS = 15 * 60 * 1000L;

    private final long intervalMillis;

    PeriodicWorkRequest(Builder builder) {
        super(builder);
        intervalMillis = Math.max(builder.intervalMillis, MIN_PERIODIC_INTERVAL_MILLIS);
    }

    @Override long getIntervalMillis() { return intervalMillis; }

    public static final class Builder extends WorkRequest.Builder<Builder, PeriodicWorkRequest> {
        final long intervalMillis;

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit repeatIntervalTimeUnit) {
            super(workerClass);
            intervalMillis = repeatIntervalTimeUnit.toMillis(repeatInterval);
        }

        @Override Builder getThis() { return this; }

        @Override public PeriodicWorkRequest build() { return new PeriodicWorkRequest(this); }
    }
}
