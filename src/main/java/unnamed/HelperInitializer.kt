package unnamed

import android.app.Activity

/**
 * 游戏助手初始化器
 * 负责初始化和注册所有游戏助手的监听器
 */
object HelperInitializer {
    /**
     * 初始化游戏助手
     * 为所有游戏事件注册对应的监听器
     * @param activity Activity上下文
     * @param appid 应用ID
     * @param packageName 包名
     * @param appName 应用名称
     */
    @JvmStatic
    fun init(activity: Activity?, appid: String, packageName: String, appName: String) {
        // 注册游戏状态监听
        GameStatusManager.addListener(GameStateCallback(activity, packageName, appName))
        
        // 注册应用状态监听
        AppStateMonitor.addListener(PvpStateCallback(appid))
        
        // 注册游戏时间监听
        GameProcessManager.addListener(GameTimeCallback())
        
        // 注册截图监听
        ScreenShotHelper.addListener(EconomyShotListener())
        
        // 注册角色状态监听
        RoleDeathManager.addListener(RoleStateCallback())
    }
}
