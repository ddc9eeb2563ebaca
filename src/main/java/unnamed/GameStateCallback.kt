package unnamed

import android.app.Activity

/**
 * 游戏状态回调类
 * 处理游戏状态变化事件，协调各个组件的启动和关闭
 */
class GameStateCallback internal constructor(
    private val activity: Activity?,
    private val pkgName: String,
    private val appName: String
) : GameStatusManager.GameListener {
    /**
     * 游戏开始时的回调
     * 启动各个组件：计时、应用监控、截图等
     * @param time 游戏时间
     * @param isLocal 是否本地游戏
     */
    override fun onGameStartTime(time: Int, isLocal: Boolean) {
        // 启动游戏计时器
        GameProcessManager.startProcess(time)
        
        // 启动应用监控
        AppStateMonitor.startAppCheck(activity, pkgName, appName)
        
        // 启动截图功能
        ScreenShotHelper.resumeOrStartShot()
        
        // 重置角色监控
        RoleDeathManager.resetCountdown()
        
        // 告知游戏开始
        GameHelperController.onGameStart(isLocal)
        
        // 重置计时检查
        CheckTimerManager.resetBackgroundCount()
        
        // 重置敌方等级检测
        EnemyLevelReporter.resetBelowLevel(time)
    }

    /**
     * 匹配超时时的回调
     */
    override fun onMatchTimeout() {
        // 重置提示
        GameHelperController.resetTips()
    }

    /**
     * SDK游戏开始时的回调
     * @param activity Activity上下文
     * @param pkgName 包名
     * @param app 应用名称
     */
    override fun onSdkGameStart(activity: Activity?, pkgName: String, app: String) {
        // 停止应用检查
        AppStateMonitor.stopAppCheck(activity, pkgName, app)
        
        // 返回游戏
        GameHelperController.onGameBack()
    }

    /**
     * 游戏结束时的回调
     * 停止各个组件并重置状态
     */
    override fun onGameEnd() {
        // 停止游戏计时器
        GameProcessManager.stopProcess()
        
        // 取消所有应用检查
        AppStateMonitor.cancelAllChecks()
        
        // 停止截图
        ScreenShotHelper.pauseShot()
        
        // 重置提示
        GameHelperController.resetTips()
        
        // 重置计时检查
        CheckTimerManager.resetSession()
        
        // 停止角色监控
        RoleDeathManager.stopTimer()
        
        // 重置PVP游戏ID
        PvpInfoManager.reset()
        
        // 重置经济识别
        EconomyRecogniser.reset()
        
        // 清除播报的等级
        EnemyLevelReporter.clearReported()
    }

    /**
     * 地图加载状态变化时的回调
     * @param isLoading 是否加载中
     */
    override fun onMapLoading(isLoading: Boolean) {
        // Only forwards the flag. Timers, screenshots and per-game state are started in
        // onGameStartTime and cleared in onGameEnd.
        GameHelperController.onMapLoading(isLoading)
    }

    /**
     * 游戏状态变化时的回调
     * @param isInGame 是否在游戏中
     */
    override fun onGameStateChanged(isInGame: Boolean) {
        // 启动检查器
        CheckTimerManager.startCheckTimer()
        
        // 告知游戏状态变化
        GameHelperController.onMatchState(isInGame)
    }

    /**
     * 游戏信息更新时的回调
     * @param moduleInfo 游戏模式信息
     */
    override fun onGameMsgUpdated(moduleInfo: GameMode) {
        // 读取游戏助手开关
        GameHelperSwitches.initialize()
        
        // 处理模块选择
        EnemyLevelReporter.onModuleSelected(moduleInfo)
        
        // 告知游戏结束
        GameHelperController.onGameOver()
    }
}
