package unnamed

/**
 * 应用状态回调类
 * 处理应用状态变化（前台、后台、退出等）
 */
class PvpStateCallback internal constructor(private val appId: String) : AppStateMonitor.AppStateListener {
    /**
     * 应用启动时的回调
     */
    override fun onStart() {
    }

    /**
     * 应用返回前台时的回调
     */
    override fun onReturnToFront() {
        // 启动截图功能
        ScreenShotHelper.resumeOrStartShot()
        
        // 告知应用返回前台
        CheckTimerManager.onAppGoFront()
        
        // 告知游戏恢复
        GameHelperController.onGameExit()
    }

    /**
     * 应用完全退出时的回调
     */
    override fun onAppExit() {
        // 停止截图
        ScreenShotHelper.pauseShot()
        
        // 重置计时检查
        CheckTimerManager.resetSession()
        
        // 重置PVP游戏ID
        PvpInfoManager.reset()
        
        // 告知游戏重置
        GameHelperController.onGameReset()
    }

    /**
     * 应用进入后台时的回调
     */
    override fun onEnterBackground() {
        // 告知游戏继续
        GameHelperController.onGameResumed()
        
        // 告知应用进入后台
        CheckTimerManager.onAppGoBackground(appId)
    }

    /**
     * 应用被杀死时的回调
     */
    override fun onAppKilled() {
        // 告知游戏进程被杀
        GameHelperController.onGameProcessKilled()
    }
}
