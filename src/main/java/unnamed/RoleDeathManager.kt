/*
 * Turns a death-time report into a revive countdown delivered to listeners. onDeathTimeReceived
 * ignores a report that arrives inside the current window, rounds the duration to whole seconds in
 * reviveCountdown and schedules ReviveCountdownTask. That task reads and decrements the field and
 * calls dispatchRoleState. stopTimer only unschedules the task, and resetCountdown only clears the
 * count.
 */
package unnamed

import com.tencent.mna.lib.utils.ConvertUtils

object RoleDeathManager {
    interface RoleDeathListener{
        /**
         * 死亡中，每秒调用一次
         */
        fun onRoleDied(countdown: Int)

        /**
         * 复活了
         */
        fun onRevival()
    }


    /**
     * 上次死亡时间
     */
    private var lastDeathTime: Long = 0L
    /**
     * 剩余复活时间
     */
    internal var reviveCountdown = -1
    //log tag
    internal var NAME: String = javaClass.name

    private val listeners = mutableListOf<RoleDeathListener>()

    fun addListener(listener: RoleDeathListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            logWarn("$NAME had add")
        }
    }

    fun removeListener(listener: RoleDeathListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        } else {
            logWarn("$NAME not add")
        }
    }

    fun clearListeners() {
        listeners.clear()
    }


    /**
     * 重置剩余时间
     */
    fun resetCountdown(){
        reviveCountdown = -1
    }

    /**
     * 开始计时
     */
    fun onDeathTimeReceived(deathTimeText: String) {
        val deathTime = ConvertUtils.parseInt(deathTimeText,-1)
        // deathTime is in milliseconds. A report is ignored while the last accepted time plus this
        // report's duration is still ahead; for example, last 10000 with 8000 blocks reports until
        // 18000.
        if (lastDeathTime + deathTime > System.currentTimeMillis()) {
            logError("$NAME onRoleNewDied  again: ${lastDeathTime} $deathTimeText ${System.currentTimeMillis()}")
            return
        }
        // The timestamp moves only after the duplicate check passes.
        lastDeathTime = System.currentTimeMillis()

        //化整
        reviveCountdown = if ((deathTime % 1000) > 500) {
            deathTime / 1000
        } else {
            (deathTime / 1000) - 1
        }

        logError("$NAME onRoleNewDied  again: ${lastDeathTime} $reviveCountdown")

        TaskScheduler.getInstance().addTask(ReviveCountdownTask())
    }

    /**
     * 停止计时
     */
    fun stopTimer(){
        TaskScheduler.getInstance().removeTask(NAME)
    }

    /**
     *分发死亡或复活状态
     */
    fun dispatchRoleState(countdown: Int) {
        // Negative values dispatch nothing, and zero is the one revival signal.
        if (countdown > 0) {
            logError("$NAME onRoleDied $countdown")
            for (listener in listeners) {
                listener.onRoleDied(countdown)
            }
        } else if (countdown == 0) {
            logError("$NAME onRoleRevival ")
            for (listener in listeners) {
                listener.onRevival()
            }
        }
    }
}
