package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;

final class OnceResultCallback implements Continuation {

  final AtomicBoolean started;

  final ResultCallback handler;

  OnceResultCallback(AtomicBoolean started, ResultCallback handler) {
    this.started = started;
    this.handler = handler;
  }

  @Override
  public Object then(Task task) throws Exception {
    return handleResult(task);
  }

  /**
   * Only the first task to flip the shared flag reaches the handler; every later task is
   * cancelled.
   */
  public Void handleResult(Task task) {
    if (started.compareAndSet(false, true)) {
      handler.onResult(task);
    } else {
      task.cancel();
    }
    return null;
  }
}
