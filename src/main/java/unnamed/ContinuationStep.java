package unnamed;

import bolts.CancellationToken;
import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.concurrent.Executor;

/**
 * Adapts a continuation callback: each completed task is posted to the stored executor as a
 * ChainTask, together with the stored token, owner and next step.
 */
class ContinuationStep implements Continuation{
        ContinuationStep(Task source, TaskCompletionSource owner, Continuation next, Executor executor, CancellationToken cancelToken){
        this.source=source;
        this.owner=owner;
        this.next=next;
        this.executor=executor;
        this.cancelToken=cancelToken;
        }

final Task source;
final TaskCompletionSource owner;
final Continuation next;
final Executor executor;
final CancellationToken cancelToken;

@Override
public Object then(Task task) throws Exception {
        return this.onComplete(task);
        }

/**
 * Always returns null.
 */
public Void onComplete(Task task){
        executor.execute(new ChainTask(cancelToken,owner,next,task));
        return null;
        }
}
