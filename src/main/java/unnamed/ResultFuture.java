package unnamed;

import java.util.concurrent.CompletableFuture;

/**
 * A future that the producer completes by hand with {@link #set}; get() blocks until then.
 */
public final class ResultFuture<V> extends CompletableFuture<V> {

    public static <V> ResultFuture<V> create() {
        return new ResultFuture<>();
    }

    /** Completes with the value; false if already completed. */
    public boolean set(V value) {
        return complete(value);
    }
}
