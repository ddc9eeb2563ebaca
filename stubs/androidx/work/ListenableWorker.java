// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

import android.content.Context;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.UUID;
import java.util.concurrent.Executor;

public abstract class ListenableWorker {
    private final Context appContext;
    private final WorkerParameters workerParams;
    private volatile boolean stopped;

    public ListenableWorker(Context appContext, WorkerParameters workerParams) {
        this.appContext = appContext;
        this.workerParams = workerParams;
    }

    public final Context getApplicationContext() { return appContext; }

    public final UUID getId() { return workerParams.getId(); }

    public final int getRunAttemptCount() { return workerParams.getRunAttemptCount(); }

    Executor getBackgroundExecutor() { return workerParams.getBackgroundExecutor(); }

    public abstract ListenableFuture<Result> startWork();

    public final boolean isStopped() { return stopped; }

    final void stop() {
        stopped = true;
        onStopped();
    }

    public void onStopped() {
    }

    public abstract static class Result {
        Result() {
        }

        public static Result success() { return new Success(); }

        public static Result retry() { return new Retry(); }

        public static Result failure() { return new Failure(); }

        public static final class Success extends Result {
        }

        public static final class Retry extends Result {
        }

        public static final class Failure extends Result {
        }
    }
}
