/*
 * Keeps a shared list of state listeners and passes start, front, background, exit and killed
 * events to each of them. startAppCheck schedules an AppKilledChecker with TaskScheduler only on
 * SDK 28 and below. That checker sets killReported and calls back into notifyAppKilled. The task
 * is removed under tag, the same name the checker returns from getTaskName, when checking stops,
 * all checks are cancelled or the app exits.
 */
package unnamed

import android.app.Activity
import android.os.Build
import com.tencent.mna.log.MnaLog

object AppStateMonitor {

    var tag = this::class.java.name
    private val listeners = mutableListOf<AppStateListener>()
    internal var killReported : Boolean = false

    interface AppStateListener {
        fun onStart()
        fun onReturnToFront()
        fun onAppExit()
        fun onEnterBackground()
        fun onAppKilled()
    }

    /**
     * Duplicates are rejected with a warning, so each listener gets each event at most once.
     */
    fun addListener(listener: AppStateListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            Logger.logWarn("$tag had add")
        }

    }

    fun removeListener(listener: AppStateListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        } else {
            Logger.logWarn("$tag not add")
        }
    }

    fun clearListeners() {
        listeners.clear()
    }


    fun notifyStarted(act: Activity?, packageName: String, appName: String) {
        // onAppStopped runs only when GameProcessManager reports zero processes, before listeners
        // hear onStart.
        if (GameProcessManager.getProcessCount()<1) {
            VoiceAnnouncer.onAppStopped(appName)
        }
        listeners.forEach { it.onStart() }
    }

    fun notifyReturnedToFront(act: Activity?, packageName: String, appName: String) {
        MnaLog.logHelper("goFront $appName 已回到前台！")
        listeners.forEach { it.onReturnToFront() }
    }

    fun notifyEnteredBackground(act: Activity?, packageName: String, appName: String) {
        MnaLog.logHelper("goBackground $appName 已退到后台！")
        listeners.forEach { it.onEnterBackground() }
    }

    fun stopAppCheck(act: Activity?, pkgName: String, app: String) {
        cancelCheckTask()
        killReported = false
    }

    fun startAppCheck(act: Activity?, packageName: String, appName: String) {
        // Clearing the flag first lets the new checker report a kill even if an earlier session
        // already did.
        killReported = false
        // Above SDK 28 nothing is scheduled and only an error is logged.
        if (Build.VERSION.SDK_INT > 28) {
            Logger.logError("$tag startCheckAPP :${Build.VERSION.SDK_INT} ")
        } else {
            TaskScheduler.getInstance().addTask(AppKilledChecker(act, packageName, appName))
        }
    }

    private fun cancelCheckTask() {
        TaskScheduler.getInstance().removeTask(tag)
    }

    fun notifyAppExit(appName: String) {
        MnaLog.logHelper("appExist : $appName ！")
        cancelCheckTask()
        listeners.forEach { it.onAppExit() }
    }

    fun notifyAppKilled(act: Activity?, appName: String) {
        MnaLog.logHelper("notifyAPPKilled $tag $appName")
        listeners.forEach { it.onAppKilled() }
    }

    fun cancelAllChecks() {
        cancelCheckTask()
    }

}
