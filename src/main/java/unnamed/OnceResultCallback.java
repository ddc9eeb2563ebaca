/*
 * Continuation shared by several racing tasks. The first task to finish claims the shared flag and
 * becomes the completion source's result. Later tasks only have their error read.
 */
package unnamed;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import java.util.concurrent.atomic.AtomicBoolean;

final class OnceResultCallback implements Continuation {

  final AtomicBoolean started;

  final TaskCompletionSource handler;

  OnceResultCallback(AtomicBoolean started, TaskCompletionSource handler) {
    this.started = started;
    this.handler = handler;
  }

  @Override
  public Object then(Task task) throws Exception {
    return handleResult(task);
  }

  public Void handleResult(Task task) {
    // compareAndSet lets exactly one caller win, even when tasks finish on different threads.
    if (started.compareAndSet(false, true)) {
      handler.setResult(task);
    } else {
      task.getError(); // Bolts tasks have no outside cancel; the loser's error is marked seen
    }
    return null;
  }
}
