/*
 * Runnable that runs a bolts Continuation on an input Task and settles a TaskCompletionSource with
 * the outcome. The source is cancelled if the token was cancelled before running or the
 * continuation throws CancellationException, gets the error for any other Exception, and otherwise
 * gets the returned result.
 */
package unnamed;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.concurrent.CancellationException;

final class TaskRunnable implements Runnable {

    private final Continuation continuation;
    private final Task input;
    private final TaskCompletionSource completionSource;
    private final CancellationToken cancelToken;

    TaskRunnable(CancellationToken cancellationToken, TaskCompletionSource completionSource, Continuation continuation,
                 Task input) {
        this.cancelToken = cancellationToken;
        this.completionSource = completionSource;
        this.continuation = continuation;
        this.input = input;
    }

    @Override
    public void run() {
        // Cancelled task
        if (cancelToken != null && cancelToken.isCancellationRequested()) {
            completionSource.setCancelled();
            return;
        }
        try {
            Object result = continuation.then(input);
            completionSource.setResult(result);
        } catch (CancellationException e) {
            completionSource.setCancelled();
        } catch (Exception e2) {
            completionSource.setError(e2);
        }
    }
}
