/*
 * Bolts continuation that passes a finished task's outcome to owner.callback: a cancel requested
 * on owner.cancelSignal wins first, then the task's own cancellation, fault or result, checked in
 * that order. One callback method is called per invocation, and null is handed on as this step's
 * result.
 */
package unnamed;

import bolts.Continuation;
import bolts.Task;

class ResultHandler implements Continuation {
    final ChainTask owner;

    ResultHandler(ChainTask chainTask) {
        owner = chainTask;
    }

    @Override
    public Object then(Task task) throws Exception {
        return handleResult(task);
    }

    public Void handleResult(Task task) {
        if (owner.cancelSignal != null &&
            owner.cancelSignal.isCancellationRequested()) {
            owner.callback.setCancelled();
            return null;
        }

        if (task.isCancelled()) {
            owner.callback
                .setCancelled();
        } else if (task.isFaulted()) {
            owner.callback
                .setError(task.getError());
        } else {
            owner.callback
                .setResult(task.getResult());
        }
        return null;
    }
}
