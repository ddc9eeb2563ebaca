// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

public abstract class WorkRequest {
    /** The default first back-off of a retried work, 30 s as in the library. */
    public static final long DEFAULT_BACKOFF_DELAY_MILLIS = 30000L;

    private final UUID id = UUID.randomUUID();
    final Class<? extends ListenableWorker> workerClass;
    final Constraints constraints;

    WorkRequest(Builder<?, ?> builder) {
        workerClass = builder.workerClass;
        constraints = builder.constraints;
    }

    public UUID getId() { return id; }

    public String getStringId() { return id.toString(); }

    public Class<? extends ListenableWorker> getWorkerClass() { return workerClass; }

    public Constraints getConstraints() { return constraints; }

    /** The repeat interval in ms, or 0 for a one-time work. */
    long getIntervalMillis() { return 0L; }

    public abstract static class Builder<B extends Builder<B, W>, W extends WorkRequest> {
        final Class<? extends ListenableWorker> workerClass;
        Constraints constraints = Constraints.NONE;

        Builder(Class<? extends ListenableWorker> workerClass) { this.workerClass = workerClass; }

        abstract B getThis();

        public final B setConstraints(Constraints constraints) { this.constraints = constraints; return getThis(); }

        public abstract W build();
    }
}
