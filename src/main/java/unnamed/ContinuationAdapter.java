/*
 * Bolts continuation that stops early when cancellation has been requested or the antecedent task
 * faulted or was cancelled, and otherwise chains the wrapped continuation onto the antecedent.
 */
package unnamed;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

class ContinuationAdapter implements Continuation {

    final Task task;
    final CancellationToken cancelToken;
    final Continuation continuation;

    ContinuationAdapter(Task task, CancellationToken cancelToken, Continuation continuation) {
        this.task = task;
        this.cancelToken = cancelToken;
        this.continuation = continuation;
    }

    @Override
    public Object then(Task task) throws Exception {
        return continueWith(task);
    }

    public Task continueWith(Task task) {
        // The token is checked first, so a requested cancellation wins even over a faulted task. A
        // null token skips this check.
        if (cancelToken != null && cancelToken.isCancellationRequested()) {
            return Task.cancelled();
        } else if (task.isFaulted()) {
            return Task.forError(task.getError());
        } else if (task.isCancelled()) {
            return Task.cancelled();
        } else {
            return task.continueWith(continuation);
        }
    }
}
