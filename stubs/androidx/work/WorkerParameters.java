// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

import java.util.UUID;
import java.util.concurrent.Executor;

public final class WorkerParameters {
    private final UUID id;
    private final int runAttemptCount;
    private final Executor backgroundExecutor;

    WorkerParameters(UUID id, int runAttemptCount, Executor backgroundExecutor) {
        this.id = id;
        this.runAttemptCount = runAttemptCount;
        this.backgroundExecutor = backgroundExecutor;
    }

    public UUID getId() { return id; }

    public int getRunAttemptCount() { return runAttemptCount; }

    Executor getBackgroundExecutor() { return backgroundExecutor; }
}
