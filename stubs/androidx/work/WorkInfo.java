// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

import java.util.UUID;

public final class WorkInfo {
    public enum State {
        ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED;

        public boolean isFinished() { return this == SUCCEEDED || this == FAILED || this == CANCELLED; }
    }

    private final UUID id;
    private final State state;
    private final int runAttemptCount;

    WorkInfo(UUID id, State state, int runAttemptCount) {
        this.id = id;
        this.state = state;
        this.runAttemptCount = runAttemptCount;
    }

    public UUID getId() { return id; }

    public State getState() { return state; }

    public int getRunAttemptCount() { return runAttemptCount; }

    @Override public String toString() { return "WorkInfo{" + id + ", " + state + ", attempts=" + runAttemptCount + "}"; }
}
