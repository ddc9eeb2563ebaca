/*
 * Re-reports check progress with the user count currently stored in CheckTimerManager each time it
 * runs.
 */
package unnamed

object StateRefreshRunnable : Runnable {
    override fun run() {
        CheckTimerManager.reportCheckProgress(CheckTimerManager.userCount)
    }
}
