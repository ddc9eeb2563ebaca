/*
 * A Future that can also register a Runnable to be run on a given Executor.
 */
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public interface CallbackFuture<V> extends Future<V> {
    void addListener(Runnable targetRunnable, Executor executor);
}
