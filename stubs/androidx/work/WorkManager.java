// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
// Works are kept in memory (not across process restarts): each enqueued work runs on the
// configuration's executor once its network constraint is met (checked again every 30 s); device
// conditions (charging, idle, battery, storage) count as met. A retry runs again after the 30 s
// back-off, a periodic work again after its interval.
package androidx.work;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class WorkManager {
    private static WorkManager instance;

    private final Context context;
    private final Configuration configuration;
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();
    private final Map<String, Entry> uniqueWorks = new HashMap<>();

    WorkManager(Context context, Configuration configuration) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.configuration = configuration;
    }

    /** The library throws on a second call; the stand-in replaces the instance (tests start anew). */
    public static synchronized void initialize(Context context, Configuration configuration) {
        if (instance != null) instance.timer.shutdownNow();
        instance = new WorkManager(context, configuration);
    }

    public static synchronized WorkManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("WorkManager is not initialized properly.");
        }
        return instance;
    }

    public Operation enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy, PeriodicWorkRequest periodicWork) {
        return enqueueUnique(uniqueWorkName, policy == ExistingPeriodicWorkPolicy.KEEP, periodicWork);
    }

    public WorkContinuation beginUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest work) {
        return new WorkContinuation(this, uniqueWorkName, policy, work);
    }

    public Operation enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest work) {
        return beginUniqueWork(uniqueWorkName, policy, work).enqueue();
    }

    public Operation cancelUniqueWork(String uniqueWorkName) {
        Entry entry;
        synchronized (this) {
            entry = uniqueWorks.get(uniqueWorkName);
        }
        if (entry != null) entry.cancel();
        return OPERATION;
    }

    public ListenableFuture<List<WorkInfo>> getWorkInfosForUniqueWork(String uniqueWorkName) {
        ResolvableFuture<List<WorkInfo>> future = ResolvableFuture.create();
        List<WorkInfo> infos = new ArrayList<>();
        synchronized (this) {
            Entry entry = uniqueWorks.get(uniqueWorkName);
            if (entry != null) infos.add(entry.info());
        }
        future.set(infos);
        return future;
    }

    Operation enqueueUnique(String name, boolean keepExisting, WorkRequest request) {
        Entry entry;
        synchronized (this) {
            Entry old = uniqueWorks.get(name);
            if (old != null && keepExisting && !old.state.isFinished()) return OPERATION;
            if (old != null) old.cancel();
            entry = new Entry(request);
            uniqueWorks.put(name, entry);
        }
        entry.schedule(0L);
        return OPERATION;
    }

    private boolean constraintsMet(Constraints constraints) {
        NetworkType type = constraints.getRequiredNetworkType();
        if (type == NetworkType.NOT_REQUIRED) return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) return false;
        if (type == NetworkType.UNMETERED) return !cm.isActiveNetworkMetered();
        if (type == NetworkType.METERED) return cm.isActiveNetworkMetered();
        if (type == NetworkType.NOT_ROAMING) return !info.isRoaming();
        return true;
    }

    private static final Operation OPERATION = new Operation() {
    };

    private final class Entry {
        final WorkRequest request;
        volatile WorkInfo.State state = WorkInfo.State.ENQUEUED;
        volatile int attempts;
        volatile ListenableWorker worker;
        volatile ListenableFuture<ListenableWorker.Result> future;

        Entry(WorkRequest request) {
            this.request = request;
        }

        WorkInfo info() {
            return new WorkInfo(request.getId(), state, attempts);
        }

        void schedule(long delayMillis) {
            if (timer.isShutdown()) return;
            timer.schedule(new Runnable() {
                @Override
                public void run() {
                    configuration.getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            runOnce();
                        }
                    });
                }
            }, delayMillis, TimeUnit.MILLISECONDS);
        }

        synchronized void runOnce() {
            if (state != WorkInfo.State.ENQUEUED) return;
            if (!constraintsMet(request.getConstraints())) {
                schedule(WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS);
                return;
            }
            try {
                worker = request.getWorkerClass()
                        .getConstructor(Context.class, WorkerParameters.class)
                        .newInstance(context, new WorkerParameters(request.getId(), attempts, configuration.getExecutor()));
            } catch (Exception e) {
                state = WorkInfo.State.FAILED;
                return;
            }
            state = WorkInfo.State.RUNNING;
            final ListenableFuture<ListenableWorker.Result> f = worker.startWork();
            future = f;
            f.addListener(new Runnable() {
                @Override
                public void run() {
                    onFinished(f);
                }
            }, configuration.getExecutor());
        }

        synchronized void onFinished(ListenableFuture<ListenableWorker.Result> f) {
            if (state != WorkInfo.State.RUNNING || f != future) return;
            ListenableWorker.Result result;
            try {
                result = f.get();
            } catch (Exception e) {
                result = ListenableWorker.Result.failure();
            }
            attempts++;
            long interval = request.getIntervalMillis();
            if (result instanceof ListenableWorker.Result.Retry) {
                state = WorkInfo.State.ENQUEUED;
                schedule(WorkRequest.DEFAULT_BACKOFF_DELAY_MILLIS);
            } else if (interval > 0) {
                state = WorkInfo.State.ENQUEUED;
                schedule(interval);
            } else {
                state = result instanceof ListenableWorker.Result.Success ? WorkInfo.State.SUCCEEDED : WorkInfo.State.FAILED;
            }
        }

        synchronized void cancel() {
            if (state.isFinished()) return;
            boolean running = state == WorkInfo.State.RUNNING;
            state = WorkInfo.State.CANCELLED;
            if (running) {
                worker.stop();
                future.cancel(true);
            }
        }
    }
}
