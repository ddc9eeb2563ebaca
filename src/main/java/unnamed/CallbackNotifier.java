package unnamed;

import bolts.TaskCompletionSource;

/**
 * Calls the callback with a null result.
 */
final class CallbackNotifier implements Runnable {

    final TaskCompletionSource callback;

    CallbackNotifier(TaskCompletionSource callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        callback.trySetResult(null);
    }
}
