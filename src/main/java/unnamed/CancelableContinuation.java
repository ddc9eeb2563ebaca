/*
 * Wraps a bolts Continuation so it runs only when no cancellation has been requested and the
 * incoming task finished normally. Otherwise the result is a cancelled task, or a faulted one
 * carrying the same error.
 */
package unnamed;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

class CancelableContinuation implements Continuation {
    final Task task;
    final CancellationToken cancelToken;
    final Continuation continuation;

    CancelableContinuation(Task task, CancellationToken cancelToken, Continuation continuation) {
        this.task = task;
        this.cancelToken = cancelToken;
        this.continuation = continuation;
    }
    @Override
    public Object then(Task task) throws Exception {
        return chain(task);
    }

    /**
     * The order of checks matters: a requested cancellation wins even over a faulted task, and a
     * fault is passed on before the task's own cancelled state is checked.
     */
    public Task chain(Task task) {
        if (cancelToken !=null && cancelToken.isCancellationRequested()) {
            return Task.cancelled();
        }

        if (task.isFaulted()) {
            return Task.forError(task.getError());
        }

        if (task.isCancelled()) {
            return Task.cancelled();
        }
        return task.continueWith(continuation);
    }
}
