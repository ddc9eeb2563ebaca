// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

public enum NetworkType { NOT_REQUIRED, CONNECTED, UNMETERED, NOT_ROAMING, METERED }
