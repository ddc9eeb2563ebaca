/*
 * Single entry point that ties the game helper controller, GameHelperManager, screenshot
 * permission and TTS to a host activity. init must run first: it stores the activity softly, shows
 * the helper, and on its first call initialises the modules. That first call also sets the flag
 * that startApp, handleMsg and the lifecycle hooks check before doing anything. start adds the
 * support check, screenshot request and speed-boost preparation, while showGuide shows a one-time
 * restart hint. The supported game list comes from a comma-separated config value read once, when
 * the object first loads.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.text.TextUtils
import com.tencent.mna.ext.Config
import com.tencent.mna.lib.ui.dialog.CustomDialog
import com.tencent.mna.lib.ui.dialog.OnDialogListener
import com.tencent.mna.lib.utils.apk.APKUtils
import com.tencent.mna.log.MnaLog
import com.tencent.mna.tts.MnaTTS
import com.tencent.mocmna.base.gamehelper.tools.ScreenShotManager
import com.tencent.mocmna.framework.MnaContext
import java.lang.ref.SoftReference

/**
 * 游戏辅助管理器
 * 统一管理GameHelperManager和MnaTTS，单一入口
 */
object GameAssistManager {

    /**
     * The fully qualified class name, used as the prefix of log lines.
     */
    private val TAG = javaClass.name

    private var supportedGames: List<String>? = null

    init {
        val supportList = Config.readConfig("gameHelperGames", "")
        MnaLog.logHelper("$TAG support list:  $supportList")
        // Trailing empty entries are dropped, so "a,b," gives [a, b] and an empty config value
        // gives an empty list.
        supportedGames = supportList.split(",".toRegex()).dropLastWhile { it.isEmpty() }
    }

    /**
     * A soft reference, so this object does not keep the activity alive; once it is cleared the
     * activity getter returns null and callers skip their work.
     */
    private var activityRef: SoftReference<Activity>? = null

    private val activity: Activity?
        get() = activityRef?.get()

    /**
     * Set once by the first init and never reset here; until then startApp hides the icon, and
     * handleMsg, onResume, onPause and onActivityResult do nothing.
     */
    private var initialized = false

    /**
     * Once true, showGuide returns false for the rest of the process; nothing shown here resets
     * it.
     */
    private var guideShown = false

    /**
     * Each call replaces the stored activity, shows the controller and logs player info, but
     * module setup and the TTS engine check run only on the first call.
     */
    fun init(activity: Activity, appid: String, packageName: String?, appName: String?) {
        activityRef = SoftReference(activity)
        GameHelperController.show(activity, packageName, appName)

        PvpInfoManager.logPlayerInfo()

        if (!initialized) {
            initialized = true
            // 初始化模块
            GameHelperManager.initForApp(activity, appid)

            if (!MnaTTS.isDefaultTTS()) {
                MnaContext.showDebug("默认语音引擎不存在，使用腾讯云语音引擎")
                MnaLog.logHelper("默认语音引擎不存在，使用腾讯云语音引擎")
            }
        }

        MnaLog.logHelper("game_assist:  " + GameHelperSwitches.getStatusSummary())
    }

    /**
     * If the activity has been cleared, no request is made and the callback is never called.
     */
    fun requestScreenShot(callback: ScreenShotManager.PermissionCallback?) {
        activity?.let {
            ScreenShotManager.requestScreenShot(it, callback)
        }
    }

    /**
     * 启动辅助功能
     */
    fun start(activity: Activity, appid: String, packageName: String, appName: String) {
        init(activity, appid, packageName, appName)
        if (isSupported(appid)) {
            // Screenshot permission is requested only when equip status is above -2.
            // AssistShotPermissionCallback writes 1 or -1 back, so a later start can ask again.
            if (GameHelperSwitches.getEquipStatus() > -2) {
                requestScreenShot(AssistShotPermissionCallback())
            }
            // Uses the activity just stored by init, which can already be null if the soft
            // reference was cleared.
            GameHelperManager.prepareSpeedBoost(this.activity, appid, packageName, appName)
        } else {
            GameHelperController.hideIcon()
        }
    }

    /**
     * Returns true only when the dialog is actually shown.
     */
    fun showGuide(activity: Activity, packageName: String, appName: String, listener: OnDialogListener?): Boolean {
        if (guideShown) {
            Logger.logWarn("showGuide has show")
            return false
        }
        // The guide applies only when match status is 1 and no player user id is known yet.
        if (GameHelperSwitches.getMatchStatus() != 1 || !TextUtils.isEmpty(PvpInfoManager.userId)) {
            return false
        }
        var content = ""
        // Above API level P the hint is always shown. At P or below it is shown only when
        // packageName is empty or that app is running. Example: API 28 with a package that is not
        // running leaves content empty, so the method returns false and guideShown stays false,
        // and a later call can try again.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            content = "建议开启加速后重启" + appName + "，<font color ='#38ADFF'><b>否则会导致匹配提醒功能异常</font>"
        } else {
            if (TextUtils.isEmpty(packageName)) {
                content = "建议开启加速后重启" + appName + "，<font color ='#38ADFF'><b>否则会导致匹配提醒功能异常</font>"
            } else if (APKUtils.isRunningTask(activity, packageName)) {
                content = "建议开启加速后重启" + appName + "，<font color ='#38ADFF'><b>否则会导致匹配提醒功能异常</font>"
            }
        }
        if (content.isNotEmpty()) {
            val dialog = CustomDialog(activity)
            dialog.setTitle("温馨提示")
            dialog.setHtmlContent(content)
            // Not cancelable, so the dialog closes only through its buttons, which
            // DialogActionListener dismisses.
            dialog.setCancelable(false)
            dialog.setSingle(true)
            dialog.setPositive("我知道了")
            dialog.setOnClickBottomListener(DialogActionListener(dialog, content, listener))
            dialog.show()
            // Marked only after a successful show, so failed attempts do not use up the single
            // guide.
            guideShown = true

            return true
        } else {
            Logger.logWarn(appName + " not start")
        }

        return false
    }

    fun startApp(appid: String, packageName: String, appName: String) {
        // If the activity is gone, neither branch does anything: the icon stays and no speed boost
        // starts.
        if (!initialized || !isSupported(appid)) {
            GameHelperController.hideIcon()
        } else {
            val activity = this.activity
            if (activity != null) {
                Logger.logWarn(TAG + " startAPP")
                GameHelperManager.startSpeedBoost(activity, appid, packageName, appName)
            }
        }
    }

    /**
     * 消息传递
     */
    fun handleMsg(what: Int, info: String) {
        if (!initialized) return
        // Codes other than 12, 13, 14 and 17 are ignored silently.
        when (what) {
            12 -> {
                Logger.logError(TAG + " handleMsg " + what + " " + info)
                MnaLog.logHelper(TAG + " handleMsg " + what + " " + info)
                GameHelperManager.handleStartSpeed(activity, info)
            }

            13 -> {
                Logger.logError(TAG + " handleMsg " + what + " " + info)
                MnaLog.logHelper(TAG + " handleMsg " + what + " " + info)
                // Ends the SDK game first, then re-initialises TTS with the activity if it is
                // still alive.
                GameHelperManager.endSdkGame()
                activity?.let {
                    MnaTTS.initModule(it)
                }
            }

            14 -> {
                Logger.logError(TAG + " handleMsg " + what + " " + info)
                // Unlike the other cases, code 14 logs only through Logger, not MnaLog.
                GameHelperManager.dismissOverlay(activity)
            }

            17 -> {
                Logger.logError(TAG + " handleMsg " + what + " " + info)
                MnaLog.logHelper(TAG + " handleMsg " + what + " " + info)
                GameHelperManager.handleGameMessage(activity, info)
            }
        }
    }

    /**
     * 恢复
     */
    fun onResume() {
        if (initialized) {
            GameHelperManager.applyArrivedRemindConfig()
        }
    }

    /**
     * 挂起
     */
    fun onPause() {
        if (initialized) {
            GameHelperManager.endAcceleratorGame()
        }
    }

    /**
     * onActivityResult
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to both receivers, in this order; neither call depends on the request
        // code here.
        if (initialized) {
            GameHelperController.forwardActivityResult(requestCode, resultCode, data)
            ScreenShotManager.processActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * 是否支持游戏助手
     *
     * @param appid 游戏 appid
     * @return 是否支持
     */

    fun isSupported(appid: String): Boolean {
        val supported = supportedGames?.contains(appid) ==
                Config.isSwitchEnabled("gameHelperSwitch", true)
        // Only a negative result is logged.
        if (!supported) {
            MnaLog.logHelper("游戏辅助是否支持 $appid: $supported")
        }
        return supported
    }
}
