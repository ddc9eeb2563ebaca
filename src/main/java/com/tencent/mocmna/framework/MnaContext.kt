package com.tencent.mocmna.framework

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import android.widget.Toast
import com.tencent.mna.ext.Config
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mocmna.framework.base.activity.ActivityStack
import unnamed.Logger
import unnamed.MnaConstants
import unnamed.R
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

    /** Screen size in pixels (width the shorter side); set at start by SdkInitializer. */
    @JvmStatic
    var screenWidth = 0

    @JvmStatic
    var screenHeight = 0

    @JvmStatic
    val versionName: String
        get() = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionName ?: ""

    @JvmStatic
    @Suppress("DEPRECATION")
    val versionCode: Int
        get() = applicationContext.packageManager.getPackageInfo(applicationContext.packageName, 0).versionCode

    @JvmStatic
    val versionNameAndCode: String
        get() = "$versionName.$versionCode"

    /** The system's id of this device (Android id); the device key when it has none. */
    @JvmStatic
    val deviceId: String
        get() = Settings.Secure.getString(applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: deviceKey

    /** The publishing channel, from the config ("channel"). */
    @JvmStatic
    val channelID: String
        get() = Config.readConfig("channel", MnaConstants.DEFAULT_TAG)

    /** First install and current version install times (ms), as VersionChecker records them. */
    @JvmStatic
    val APPInstalledTime: Long
        get() = Config.readConfig("appInstalledTime", 0L)

    @JvmStatic
    val versionInstalledTime: Long
        get() = Config.readConfig("versionInstalledTime", 0L)

    @JvmStatic
    val QQAppid: String
        get() = Config.readConfig("QQAppid", "YOUR_QQ_APP_ID")

    @JvmStatic
    val WXAppid: String
        get() = Config.readConfig("WXAppid", MnaConstants.WX_APP_ID)

    /** Runs an init step: on a worker thread when async, else now; a failing step is logged. */
    @JvmStatic
    fun initModule(module: () -> Unit, async: Boolean) {
        val step = Runnable {
            try {
                module()
            } catch (e: Throwable) {
                Logger.logFatal("initModule failed: $e")
            }
        }
        if (async) {
            ThreadManager.getInstance().execute(step)
        } else {
            step.run()
        }
    }

    /** A short toast, only while one of the app's screens is shown. */
    @JvmStatic
    fun showToastJustAPPFront(msg: String) {
        val top = ActivityStack.getTopActivity() ?: return
        ThreadManager.getInstance().runOnUiThread(Runnable { ToastUtil.showShort(top, msg) })
    }

    /** Tells the user that the feature tapped is not open yet. */
    @JvmStatic
    fun showWaiting() {
        showToastJustAPPFront("敬请期待")
    }

    /** Closes every screen and ends the process. */
    @JvmStatic
    fun exitAPP() {
        ThreadManager.getInstance().runOnUiThread(ProcessKiller)
    }

    /** Asks on the top screen whether to leave; the listener hears the answer, and yes exits. */
    @JvmStatic
    fun exitAPP(listener: OnDialogListener?) {
        val top = ActivityStack.getTopActivity() ?: return exitAPP()
        val dialog = CustomDialog(top)
        dialog.setTitle(top.getString(R.string.common_reminder_title))
            .setContent(top.getString(R.string.exit_app_reminder_msg))
            .setPositive(top.getString(R.string.comfirm))
            .setNegtive(top.getString(R.string.cancel))
            .setSingle(false)
            .setOnClickBottomListener(DialogListenerWrapper(dialog, listener))
            .show()
    }

    /** In a debug build, shows the message as a toast. */
    @JvmStatic
    fun showDebug(message: String) {
        if (isDebug) {
            Toast.makeText(applicationContext, message, Toast.LENGTH_SHORT).show()
        }
    }
}
