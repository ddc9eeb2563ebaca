package com.tencent.mna.report

import android.content.pm.ApplicationInfo
import com.tencent.mna.ext.Config
import com.tencent.mocmna.framework.MnaContext
import unnamed.Logger

/**
 * Reports, at most once a day, the user-installed apps that could be accelerated.
 */
object ReportAccApp {
    private const val KEY_LAST_REPORT = "lastReportAccAppTime"
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    @JvmStatic
    fun report() {
        val now = System.currentTimeMillis()
        if (now - Config.readConfig(KEY_LAST_REPORT, 0L) < DAY_MS) {
            return
        }
        try {
            val pm = MnaContext.applicationContext.packageManager
            val apps = pm.getInstalledApplications(0)
                .filter { it.flags and ApplicationInfo.FLAG_SYSTEM == 0 }
                .map { it.packageName }
                .filter { it != MnaContext.applicationContext.packageName }
                .sorted()
            val params = linkedMapOf("count" to apps.size.toString(), "apps" to apps.joinToString(";"))
            MnaReportHelper.reportEvent("ino_acc_app", params)
            Config.writeConfig(KEY_LAST_REPORT, now)
        } catch (e: Exception) {
            Logger.logWarn("ReportAccApp report failed: $e")
        }
    }
}
