// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

public final class Constraints {
    public static final Constraints NONE = new Builder().build();

    private final NetworkType requiredNetworkType;
    private final boolean requiresCharging;
    private final boolean requiresDeviceIdle;
    private final boolean requiresBatteryNotLow;
    private final boolean requiresStorageNotLow;

    Constraints(Builder b) {
        requiredNetworkType = b.requiredNetworkType;
        requiresCharging = b.requiresCharging;
        requiresDeviceIdle = b.requiresDeviceIdle;
        requiresBatteryNotLow = b.requiresBatteryNotLow;
        requiresStorageNotLow = b.requiresStorageNotLow;
    }

    public NetworkType getRequiredNetworkType() { return requiredNetworkType; }
    public boolean requiresCharging() { return requiresCharging; }
    public boolean requiresDeviceIdle() { return requiresDeviceIdle; }
    public boolean requiresBatteryNotLow() { return requiresBatteryNotLow; }
    public boolean requiresStorageNotLow() { return requiresStorageNotLow; }

    public static final class Builder {
        NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;
        boolean requiresCharging;
        boolean requiresDeviceIdle;
        boolean requiresBatteryNotLow;
        boolean requiresStorageNotLow;

        public Builder setRequiredNetworkType(NetworkType networkType) { requiredNetworkType = networkType; return this; }
        public Builder setRequiresCharging(boolean v) { requiresCharging = v; return this; }
        public Builder setRequiresDeviceIdle(boolean v) { requiresDeviceIdle = v; return this; }
        public Builder setRequiresBatteryNotLow(boolean v) { requiresBatteryNotLow = v; return this; }
        public Builder setRequiresStorageNotLow(boolean v) { requiresStorageNotLow = v; return this; }
        public Constraints build() { return new Constraints(this); }
    }
}
