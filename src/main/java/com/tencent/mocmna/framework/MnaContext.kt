package com.tencent.mocmna.framework

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import com.tencent.mna.ext.Config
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

    /** The folder of the xlog files. */
    @JvmStatic
    val logPath: String
        get() = File(applicationContext.filesDir, "log").absolutePath

    /** Sign-in app ids; withheld values come from Config. */
    @JvmStatic
    val QQAppid: String
        get() = Config.readConfig("QQ_APPID", "YOUR_QQ_APPID")

    @JvmStatic
    val WXAppid: String
        get() = Config.readConfig("WX_APPID", "YOUR_WX_APPID")

    @JvmStatic
    val channelID: String
        get() = Config.readConfig("CHANNEL_ID", "0")

    @JvmStatic
    val versionNameAndCode: String
        get() = try {
            val info = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0)
            "${info.versionName}(${info.versionCode})"
        } catch (e: Exception) {
            ""
        }

    @JvmStatic
    val deviceId: String
        get() = deviceKey

    @JvmStatic
    val APPInstalledTime: Long
        get() = try {
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).firstInstallTime
        } catch (e: Exception) {
            0L
        }

    @JvmStatic
    val versionInstalledTime: Long
        get() = try {
            applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).lastUpdateTime
        } catch (e: Exception) {
            0L
        }

    private var screenWidth = 0
    private var screenHeight = 0

    @JvmStatic
    fun setScreenWidth(width: Int) {
        screenWidth = width
    }

    @JvmStatic
    fun setScreenHeight(height: Int) {
        screenHeight = height
    }

    /** Runs an init step now, or on a background thread when async. */
    @JvmStatic
    fun initModule(module: () -> Unit, async: Boolean) {
        if (async) Thread { module() }.start() else module()
    }

    /** A short toast on the main thread. */
    @JvmStatic
    fun showToastJustAPPFront(text: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(applicationContext, text, Toast.LENGTH_SHORT).show()
        }
    }
}
