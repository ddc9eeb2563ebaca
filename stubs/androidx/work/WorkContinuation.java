// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

/** A unique chain begun with beginUniqueWork; enqueue() hands it to WorkManager. */
public final class WorkContinuation {
    private final WorkManager workManager;
    private final String uniqueName;
    private final ExistingWorkPolicy policy;
    private final OneTimeWorkRequest work;

    WorkContinuation(WorkManager workManager, String uniqueName, ExistingWorkPolicy policy, OneTimeWorkRequest work) {
        this.workManager = workManager;
        this.uniqueName = uniqueName;
        this.policy = policy;
        this.work = work;
    }

    public Operation enqueue() {
        return workManager.enqueueUnique(uniqueName, policy != ExistingWorkPolicy.REPLACE, work);
    }
}
