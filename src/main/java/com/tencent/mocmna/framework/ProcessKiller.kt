/*
 * Tears down the app: finishes the top activity's tasks, then every stacked activity, then kills
 * its own process.
 */
package com.tencent.mocmna.framework

import android.app.ActivityManager
import android.content.Context
import android.os.Build

import com.tencent.mocmna.framework.base.activity.ActivityStack

internal object ProcessKiller : Runnable {
    override fun run() {
        // With no top activity this block is skipped.
        ActivityStack.getTopActivity()?.run {
            (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).run {
                killBackgroundProcesses(packageName)
                // API 21 and above, where appTasks and finishAndRemoveTask exist.
                if (Build.VERSION.SDK_INT > 20) {
                    appTasks.forEach { it.finishAndRemoveTask() }
                    finishAndRemoveTask()
                } else {
                    finish()
                }
            }
        }

        ActivityStack.getAllActivities().forEach {
            it.finish()
        }
        // Ends the current process by its own pid.
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(1)
    }
}
