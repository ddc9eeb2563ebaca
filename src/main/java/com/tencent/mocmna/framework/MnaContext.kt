package com.tencent.mocmna.framework

import android.annotation.SuppressLint
import android.content.Context
import java.io.File
import java.util.UUID

/**
 * The app's process-wide state: its context, build flavour, device key and paths.
 */
@SuppressLint("StaticFieldLeak")
object MnaContext {
    @JvmStatic
    val tag = "MnaContext"

    @JvmStatic
    lateinit var applicationContext: Context

    /** A debug build logs debug lines. */
    @JvmStatic
    var isDebug = false

    /** The official build talks to the production ports; others to the test ports. */
    @JvmStatic
    var isOfficial = true

    /** A key made once per install, that names this device in logs and reports. */
    @JvmStatic
    val deviceKey: String by lazy {
        val prefs = applicationContext.getSharedPreferences("mna_context", Context.MODE_PRIVATE)
        prefs.getString("device_key", null) ?: UUID.randomUUID().toString().replace("-", "").also {
            prefs.edit().putString("device_key", it).apply()
        }
    }

    /** The app's version code, from its package info (0 when it cannot be read). */
    @JvmStatic
    val versionCode: Int
        get() = try {
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionCode
        } catch (e: Exception) {
            0
        }

    /** The folder of the xlog files. */
    @JvmStatic
    val logPath: String
        get() = File(applicationContext.filesDir, "log").absolutePath
}
