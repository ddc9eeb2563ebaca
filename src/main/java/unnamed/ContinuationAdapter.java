package unnamed;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;

class ContinuationAdapter implements Continuation {

    final Task task;
    final CancellationToken condition;
    final Continuation continuation;

    ContinuationAdapter(Task task, CancellationToken condition, Continuation continuation) {
        this.task = task;
        this.condition = condition;
        this.continuation = continuation;
    }

    @Override
    public Object then(Task task) throws Exception {
        return continueWith(task);
    }

    public Task continueWith(Task task) {
        if (condition != null && condition.isCancellationRequested()) {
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
