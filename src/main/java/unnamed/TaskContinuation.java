/*
 * Defers work: when the awaited task finishes, then wraps it with the stored token, completion
 * source and next continuation into a TaskRunnable and hands that to the executor. The task given
 * to then, not the one stored at construction, is the one passed on.
 */
package unnamed;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Posts a TaskRunnable with the finished task and the stored token, completion and continuation to
 * the stored executor.
 */
class TaskContinuation implements Continuation {

	final Continuation next;
	final Executor executor;
	final CancellationToken cancellationToken;
	final TaskCompletionSource completion;
    final Task task;

    TaskContinuation(Task task, TaskCompletionSource completion, Continuation next, Executor executor, CancellationToken cancellationToken) {
        this.task = task;
        this.completion = completion;
		this.next = next;
		this.executor = executor;
		this.cancellationToken = cancellationToken;
    }

    @Override
    public Object then(final Task task) throws Exception {
        return complete(task);
    }

    public Void complete(final Task task) {
        executor.execute(new TaskRunnable(cancellationToken, completion, next, task));
        // Always null; then returns this value as soon as execute returns.
        return null;
    }
}
