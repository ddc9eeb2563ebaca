/*
 * Routes status messages from a running game to the helper's managers and tracks which game they
 * belong to. Each message starts with an app id before the first underscore. checkAppIdChange
 * compares that id with the stored one. When they differ, switchApp stores the new id, package and
 * name, clears the managers' listeners, and then either initializes the helper or hides it and
 * force-ends the game. handleStartSpeed and handleGameMessage run this check first, so the package
 * and name they pass on belong to the app named in the message.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import com.tencent.mna.ext.Config
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.log.MnaLog
import com.tencent.mna.time.MnaTime
import com.tencent.mocmna.base.gamehelper.api.GameHelperCloudApi

object GameHelperManager {

    val className: String = javaClass.name

    /**
     * Current app id, package and name start at fixed defaults and are replaced only inside
     * switchApp.
     */
    private var currentAppId: String = "1104466820"
    private var currentPackage: String = "com.tencent.tmgp.sgame"
    private var currentAppName: String = "王者荣耀"

    /**
     * The time module is initialized for any app id, but GameHelperLauncher starts only for the
     * two listed ids.
     */
    fun initForApp(activity: Activity, appid: String) {
        MnaTime.initModule()
        if (listOf("1104466820", "1104791911").contains(appid)) {
            GameHelperLauncher.start(activity)
        }
    }

    /**
     * The id check runs first so that the package, name and app id passed on below match the app
     * named in info.
     */
    fun handleStartSpeed(activity: Activity?, info: String) {
        checkAppIdChange(activity, info)
        MnaLog.logHelper("游戏辅助功能启动 handleStartSpeedMsg： $info")
        GameStatusManager.notifySdkGameStart(activity, currentPackage, currentAppName, info)
        PvpInfoManager.setMyPvpId(info)
        CheckTimerManager.startPvpCheck(currentAppId)
    }

    // info has the form "<appid>_<type>_<message>"
    fun handleGameMessage(activity: Activity?, info: String) {
        checkAppIdChange(activity, info)
        // For "1104466820_203_5000" the first underscore is at 10, so startIndex is 11 and
        // endIndex is 14. The type is then "203" and the message "5000". With no underscore at
        // all, startIndex is 0 and endIndex -1, and the guard below drops the message.
        val startIndex: Int = info.indexOf("_", 0, true) + 1
        val endIndex: Int = info.indexOf("_", startIndex, true)
        var gameCode = -1
        var gameMsg: String
        // A second underscore is required. A string such as "id_201" is dropped without handling,
        // while a trailing underscore still passes and gives an empty message.
        if (1 <= endIndex && info.length > endIndex) {
            try {
                val code = info.substring(startIndex, endIndex)
                // The type is parsed with 0 passed as the default, and codes not listed in the
                // when below fall through with no action.
                gameCode = ConvertUtils.parseInt(code, 0)
            } catch (e: Exception) {
                e.printStackTrace()
                gameCode = -1
            }
            try {
                gameMsg = info.substring(endIndex + 1)
            } catch (e: Exception) {
                e.printStackTrace()
                gameMsg = ""
            }
            Logger.logWarn("$className info: $info")
            Logger.logWarn("$className type: $gameCode msg: $gameMsg")
            when (gameCode) {
                201 -> {
                    Logger.logWarn("$className 匹配成功，待确定")
                    GameStatusManager.onMatchSuccess()
                }

                202 -> {
                    Logger.logWarn("$className 英雄出生")
                    GameStatusManager.handleServerTimeSync(gameMsg)
                    CheckTimerManager.notifyPvpStatus(
                        currentAppId,
                        GameHelperCloudApi.gameStartedStatus,
                        ""
                    )
                }

                203 -> {
                    Logger.logWarn("$className 还有 $gameMsg 毫秒复活")
                    RoleDeathManager.onDeathTimeReceived(gameMsg)
                }

                104 -> {
                    Logger.logWarn("$className 地图加载")
                    GameStatusManager.onMapLoading(false)
                }

                204 -> {
                    Logger.logWarn("$className 敌方到达4级")
                    EnemyLevelReporter.onEnemyLevel(4, gameMsg)
                }

                205 -> {
                    Logger.logWarn("$className 朋友邀请")
                    GameStateNotifier.notifyListeners()
                }

                109 -> {
                    Logger.logWarn("$className 设置自己的openid和userid")
                    PvpInfoManager.saveUserIds(gameMsg)
                    GameHelperController.hideAllInfoTips()
                }

                105 -> {
                    Logger.logWarn("$className 切到前台")
                    AppStateMonitor.notifyReturnedToFront(activity, currentPackage, currentAppName)
                }

                106 -> {
                    Logger.logWarn("$className 切到后台")
                    AppStateMonitor.notifyEnteredBackground(activity, currentPackage, currentAppName)
                }

                107 -> {
                    Logger.logWarn("$className 程序退出")
                    AppStateMonitor.notifyAppExit(currentAppName)
                }

                206 -> {
                    Logger.logWarn("$className 游戏模式:$gameMsg")
                    GameStatusManager.updateGameMsg(gameMsg)
                }

                // 207 makes the same map-loading call as 104 and also reports the map-loading
                // status to the cloud, with the message as detail.
                207 -> {
                    Logger.logWarn("$className 加载地图，人员已满:$gameMsg")
                    GameStatusManager.onMapLoading(false)
                    CheckTimerManager.notifyPvpStatus(
                        currentAppId,
                        GameHelperCloudApi.mapLoadingStatus,
                        gameMsg
                    )
                }

                208 -> {
                    Logger.logWarn("$className 匹配中，人员已满:$gameMsg")
                    CheckTimerManager.notifyPvpMatchInfo(currentAppId, gameMsg)
                }

                209 -> {
                    Logger.logWarn("$className 开房间时:$gameMsg")
                }
            }
        }
    }

    fun endSdkGame() {
        GameStatusManager.endSdkGame()
    }

    fun dismissOverlay(activity: Activity?) {
        GameHelperController.onGameQuit()
    }

    /**
     * Clears listeners on seven managers so that nothing registered for the previous app stays
     * attached after a switch.
     */
    private fun resetAll() {
        AppStateMonitor.clearListeners()
        GameStatusManager.clearListeners()
        EnemyLevelReporter.clearListeners()
        GameProcessManager.clearListeners()
        GameStateNotifier.clearListeners()
        RoleDeathManager.clearListeners()
        ScreenShotHelper.clearListeners()
    }

    private fun checkAppIdChange(activity: Activity?, msg: String) {
        val separatorIndex: Int = msg.indexOf("_", 0, true)
        // Only a prefix of at least one character before the first underscore counts as an app id.
        // A leading underscore or no underscore leaves the current app as it is.
        if (1 <= separatorIndex && msg.length > separatorIndex) {
            var appIdFromMsg: String
            try {
                appIdFromMsg = msg.substring(0, separatorIndex)
            } catch (e: Exception) {
                e.printStackTrace()
                appIdFromMsg = currentAppId
            }
            Logger.logWarn("$className appid: $appIdFromMsg info: $msg")
            val appInfo = AppListManager.findAppById(appIdFromMsg)
            // An id that AppListManager cannot find still causes a switch, with a fixed
            // placeholder name and, further down, the current package kept.
            val targetAppName = appInfo?.appName ?: "未知游戏"
            // The comparison ignores case, so ids differing only in letter case cause no reset.
            if (!TextUtils.isEmpty(currentAppId) && !currentAppId.equals(appIdFromMsg, true)) {
                Logger.logWarn("$className $currentAppId $appIdFromMsg")
                MnaLog.logHelper("启动加速的游戏与当前游戏不一致，游戏提醒已经从${currentAppName}切换为$targetAppName")
                val newAppInfo = AppListManager.findAppById(appIdFromMsg)
                val newPackageName = newAppInfo?.packageName ?: currentPackage
                switchApp(activity, appIdFromMsg, newPackageName, targetAppName)
            }
        }
    }

    /**
     * Fields are assigned before resetAll and the initializer run, so later calls on this object
     * see the new app. Supported ids reach HelperInitializer.init in every branch, and unlisted
     * ones are logged as an error first. Unsupported ids hide the icon and force-end the game
     * instead.
     */
    private fun switchApp(activity: Activity?, appId: String, packageName: String, appName: String) {
        currentAppId = appId
        currentPackage = packageName
        currentAppName = appName
        resetAll()
        if (GameAssistManager.isSupported(appId)) {
            when (appId) {
                "1104791911" -> HelperInitializer.init(activity, appId, packageName, appName)
                "1104466820" -> HelperInitializer.init(activity, appId, packageName, appName)
                else -> {
                    Logger.logError("$className Error APPID: $appId, $packageName, $appName")
                    HelperInitializer.init(activity, appId, packageName, appName)
                }
            }
        } else {
            GameHelperController.hideIcon()
            forceEndGame()
        }
    }

    /**
     * Does the same switch as prepareSpeedBoost, then sends a started notice carrying the package
     * and name that switchApp just stored.
     */
    fun startSpeedBoost(activity: Activity?, appid: String, packageName: String, appName: String) {
        switchApp(activity, appid, packageName, appName)
        AppStateMonitor.notifyStarted(activity, currentPackage, currentAppName)
    }

    fun prepareSpeedBoost(activity: Activity?, appid: String, packageName: String, appName: String) {
        switchApp(activity, appid, packageName, appName)
    }

    /**
     * Reads the arrivedRemind config, or the built-in string when it is absent, and splits it on
     * underscores, dropping trailing empty parts. The first field goes to startGameAt as minutes,
     * parsed with 26 as the default.
     */
    fun applyArrivedRemindConfig() {
        val cloudConfig = Config.readConfig(
            "arrivedRemind",
            "26_10_http://dl.example/INO/assistant/arriveTime.txt_fa588ab2c270fdb9f99eb6e38c9342c7_0.6"
        )
        val parts = Regex("_").split(cloudConfig, 0).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val minutes: Int = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(parts, 0, ""), 26)
        GameStatusManager.startGameAt(minutes)
    }

    fun endAcceleratorGame() {
        GameStatusManager.endAcceleratorGame()
    }

    fun forceEndGame() {
        GameStatusManager.forceEndGame()
    }

    /**
     * Returns the process count from GameProcessManager, not a status code.
     */
    fun getCurrentStatus(): Int = GameProcessManager.getProcessCount()

    fun getCurrentMode(): GameMode = GameStatusManager.currentMode
}
