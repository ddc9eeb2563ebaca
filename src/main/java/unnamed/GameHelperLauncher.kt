package unnamed

import android.app.Activity

/**
 * 游戏助手启动器
 * 负责初始化和启动游戏助手功能
 */
object GameHelperLauncher {
    /**
     * 启动游戏助手
     * 加载英雄列表信息
     * @param activity Activity上下文
     */
    @JvmStatic
    fun start(activity: Activity) {
        // 加载英雄列表信息
        HeroRegistry.loadHeroList(activity)
    }
}
