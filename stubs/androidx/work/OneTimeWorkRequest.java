// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

public final class OneTimeWorkRequest extends WorkRequest {
    OneTimeWorkRequest(Builder builder) { super(builder); }

    public static OneTimeWorkRequest from(Class<? extends ListenableWorker> workerClass) {
        return new Builder(workerClass).build();
    }

    public static final class Builder extends WorkRequest.Builder<Builder, OneTimeWorkRequest> {
        public Builder(Class<? extends ListenableWorker> workerClass) { super(workerClass); }

        @Override Builder getThis() { return this; }

        @Override public OneTimeWorkRequest build() { return new OneTimeWorkRequest(this); }
    }
}
