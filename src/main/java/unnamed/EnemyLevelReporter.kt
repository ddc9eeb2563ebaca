package unnamed

import com.tencent.mna.log.MnaLog

/**
 * 敌方等级播报器
 * 检测和播报敌方玩家的等级变化
 */
object EnemyLevelReporter {


    /** 已播报的等级集合（防止重复播报相同等级） */
    private val reportedLevels = ArrayList<Int>()
    
    /** 类名标记 */
    private val tag = javaClass.name

    /** 回调监听器列表 */
    private val listeners = ArrayList<EnemyLevelListener>()

    /**
     * 添加敌方等级监听器
     * @param listener 监听器实例
     */
    fun addListener(listener: EnemyLevelListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            Logger.logWarn("$tag had add")
        }
    }

    /**
     * 移除敌方等级监听器
     * @param listener 监听器实例
     */
    fun removeListener(listener: EnemyLevelListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        } else {
            Logger.logWarn("$tag not add")
        }
    }

    /**
     * 清除所有监听器
     */
    fun clearListeners() {
        listeners.clear()
    }

    /**
     * 处理敌方等级变化
     * 当对方达到新等级时播报
     * @param level 敌方等级
     * @param rawName 英雄原始名称
     */
    fun onEnemyLevel(level: Int, rawName: String) {
        Logger.logWarn(tag + " onEnemyLevel : " + reportedLevels.size)
        
        val readableName = HeroRegistry.getNameByMsgKey(rawName)

        // Each level is announced once until clearReported or resetBelowLevel empties the list.
        // Repeats are only logged.
        if (reportedLevels.contains(level)) {
            // 该等级已经播报过
            MnaLog.logHelper("敌方" + readableName + " 等级 " + level + " 已经播报")
        } else {
            // 首次出现该等级：播报等级信息
            reportedLevels.add(level)
            // The level is recorded even when notifyStatus is not 1, so enabling notifications
            // later will not announce it.
            if (GameStatusManager.currentMode.getNotifyStatus() == 1) {
                VoiceAnnouncer.announceHeroLevel(level, readableName)
            }
        }
        
        // 通知监听器
        for (listener in listeners) {
            // Listeners are called for every level, repeats included.
            listener.onLevel(level)
        }
    }

    /**
     * 游戏模式选择回调
     * @param moduleInfo 游戏模式信息
     */
    fun onModuleSelected(moduleInfo: GameMode) {
        MnaLog.logHelper("GameEnemy onModuleSelect  " + moduleInfo.getNotifyStatus())
    }

    /**
     * 传入值小于30时清理已播报列表
     * @param level 判断用的数值
     */
    fun resetBelowLevel(level: Int) {
        // Values of 30 or more keep the list.
        if (level < 30) {
            reportedLevels.clear()
        }
    }

    /**
     * 清除已播报的等级列表
     * 通常在游戏结束时调用
     */
    fun clearReported() {
        reportedLevels.clear()
    }

    /**
     * 敌方等级监听器接口
     */
    interface EnemyLevelListener {
        /**
         * 敌方达到新等级时的回调
         * @param rc 敌方当前等级
         */
        fun onLevel(rc: Int)
    }
}
