package unnamed;

/**
 * Calls the callback with a null result.
 */
final class CallbackNotifier implements Runnable {

    final ResultCallback callback;

    CallbackNotifier(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {

        callback.onResult(null);
    }
}
