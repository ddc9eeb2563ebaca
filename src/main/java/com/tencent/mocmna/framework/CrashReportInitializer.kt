/*
 * Sets up the crash-report library when this object is invoked as a no-argument function. It
 * builds an upload strategy from the current process name, initializes with the app-id resource
 * and the debug flag, then tags reports with the channel, the version and the device key as the
 * user id.
 */
package com.tencent.mocmna.framework

import android.content.Context
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.cmocmna.framework.R
import com.tencent.mna.lib.utils.device.OSUtils
import unnamed.Logger

internal class CrashReportInitializer(private val context: Context) : () -> Unit {
    override fun invoke() {
        initCrashReport()
    }

    private fun initCrashReport() {
        val strategy = CrashReport.UserStrategy(context)
        val packageName = context.packageName
        val processName = OSUtils.getProcessName(android.os.Process.myPid())
        // Upload is turned on when this process's name equals the package name, or when the name
        // cannot be resolved; any other process gets false.
        strategy.setUploadProcess(processName == null || processName == packageName)

        CrashReport.initCrashReport(context, MnaContext.applicationContext?.getString(R.string.appid_bugly), MnaContext.isDebug, strategy)
        CrashReport.setAppChannel(context, MnaContext.channelID)
        CrashReport.setAppVersion(context, MnaContext.versionNameAndCode)
        Logger.logWarn("MnaContext.getDeviceKey().toString():${MnaContext.deviceKey}")
        CrashReport.setUserId("${MnaContext.deviceKey}")
    }
}
