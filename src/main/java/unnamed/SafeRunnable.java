/*
 * Runnable wrapper that runs the task and logs any Throwable, including Errors, so nothing
 * propagates to the thread that runs it.
 */
package unnamed;

final class SafeRunnable implements Runnable {
    private final Runnable task;

    SafeRunnable(Runnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } catch (Throwable e) {
            Logger.logFatal("errMsg toString:" + e.toString() + ",getMessage:" + e.getMessage());
        }
    }
}
