/*
 * Polls whether the given package is still running; the first failed check has AppStateMonitor
 * notify listeners of a kill. A later successful check clears the shared flag so another kill can
 * be reported.
 */
package unnamed

import android.app.Activity
import com.tencent.mna.lib.utils.apk.APKUtils

class AppKilledChecker(private val activity: Activity?, private val packageName: String, private val appName: String) : ScheduledTask() {
    override fun getTaskName(): String {
        return AppStateMonitor.tag
    }

    override fun getMyInterval(): Int {
        return 4
    }

    override fun getNextEarlyRunTime(): Int {
        return 10
    }

    override fun run() {
        val isRun = APKUtils.isRunningTask(activity, packageName)
        if (!isRun) {
            Logger.logError("${AppStateMonitor.tag} notifyAPPKilled")
            // The flag limits reporting to one kill for each run of failed checks.
            if (!AppStateMonitor.killReported) {
                AppStateMonitor.killReported = true
                AppStateMonitor.notifyAppKilled(activity, appName)
            }
        } else {
            AppStateMonitor.killReported = false
        }
    }



}
