// Stand-in for WorkManager 1.0.x (android.arch.work:work-runtime, package androidx.work), which the
// registry does not serve; not the library's code: written from the app's callers with the library's
// public names.
package androidx.work;

/** What an enqueue or cancel call returns; the stand-in does its work at once. */
public interface Operation {
}
