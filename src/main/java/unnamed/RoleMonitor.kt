package unnamed

import android.graphics.Bitmap
import android.media.Image
import com.tencent.mna.ext.Config
import com.tencent.mocmna.base.gamehelper.tools.ImageUtils

/**
 * 角色（英雄）监控器
 * 通过分析游戏画面判断玩家角色是否死亡
 */
@Deprecated("使用 GameRole 由游戏回调通知")
object RoleMonitor {
    /** 启用状态开关 */
    private var enabled: Boolean = true
    
    /** 上次采样时间 */
    private var lastSampleTime: Long = -1
    
    /** 复活倒计时：正数为剩余秒数，0为复活，负数为未知 */
    private var reviveCountdown = -1
    
    /** 每次采样倒计时的递减步长 */
    private var stepValue = 1
    
    /** 投票计数器：用于防止误判的投票机制 */
    private var voteCount = 0
    
    /** 类名标记 */
    private val tag = javaClass.name

    /**
     * Runs on first use of the object; reloadSwitch re-reads the same switch later.
     */
    init {
        // 从系统开关读取启用状态
        enabled = Config.isSwitchEnabled(
            "KEY_GAME_HELPER_MAIN", true
        )
    }

    /** 回调监听器列表 */
    private val listeners: ArrayList<RoleDeathListener> = ArrayList<RoleDeathListener>()

    /**
     * 添加角色死亡监听器
     * @param listener 监听器实例
     */
    fun addListener(listener: RoleDeathListener) {
        // A listener already in the list is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            Logger.logWarn("$tag had add")
        }
    }

    /**
     * 移除角色死亡监听器
     * @param listener 监听器实例
     */
    fun removeListener(listener: RoleDeathListener) {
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
     * 处理游戏图像，监测角色是否死亡
     * 通过识别画面中的数字判断死亡倒计时
     * @param image 游戏截图图像
     */
    fun processImage(image: Image?) {
        if (!enabled) return
        
        // A null frame still advances the countdown by stepValue. At exactly 0, revival fires on
        // every null frame, because reviveCountdown stays 0. Below 0, only the sample time changes.
        if (image == null) {
            Logger.logWarn(tag + "  processImageOnFixedInterval is null:" + image)
            // 图像为空时继续倒计时
            if (reviveCountdown > 0) {
                reviveCountdown -= stepValue
                Logger.logError("$tag onRoleDied $reviveCountdown")
                dispatchCountdown(reviveCountdown)
            } else if (reviveCountdown == 0) {
                Logger.logError("$tag onRoleRevival ")
                for (listener in listeners) {
                    listener.onRoleRevival()
                }
            }
            lastSampleTime = System.currentTimeMillis()
            return
        }
        
        // 将图像转换为位图
        val bitmap = ImageUtils.imageToBitmap(image)
        Logger.logWarn("pic after zoom:" + bitmap.getWidth() + "x" + bitmap.getHeight())
        
        // 识别复活倒计时秒数
        val recognizedSeconds = BattleInfoRecognizer.getSecBeforeAlive(bitmap)
        val currentTime = System.currentTimeMillis()
        
        // A frame with no reading keeps counting down: 10, step 1 gives 9.
        if (recognizedSeconds < 0 && reviveCountdown > 0) {
            // 未识别出数字：继续倒计时
            reviveCountdown = reviveCountdown - stepValue
        } else {
            if (recognizedSeconds > 0) {
                // 识别出数字时：投票机制，防止误判
                if (reviveCountdown - recognizedSeconds <= stepValue * 2) {
                    voteCount++
                } else {
                    voteCount--
                }
            }
            
            // The first sample, or a vote of 0 or more, takes the reading, even a negative one.
            // Otherwise the countdown is decremented.
            if (lastSampleTime < 0 || voteCount >= 0) {
                reviveCountdown = recognizedSeconds
            } else {
                reviveCountdown = reviveCountdown - stepValue
            }
        }
        
        // 倒计时结束后重置投票
        if (reviveCountdown < 0) {
            voteCount = 0
        }
        
        Logger.logWarn(tag + " onRoleOldDied :" + reviveCountdown + ", vote:" + voteCount + ", recRes:" + recognizedSeconds)
        lastSampleTime = currentTime
        // Dispatched on every frame, even when the value is unchanged.
        dispatchCountdown(reviveCountdown)
        
        if (!bitmap.isRecycled()) {
            bitmap.recycle()
        }
    }

    /**
     * 分发角色状态
     * @param seconds 死亡倒计时
     */
    private fun dispatchCountdown(seconds: Int) {
        // 转发到角色死亡管理器
        RoleDeathManager.dispatchRoleState(seconds)
        if (seconds > 0) {
            for (listener in listeners) {
                listener.onRoleDied(seconds)
            }
        }
    }

    /**
     * 从系统开关重新加载启用状态
     */
    fun reloadSwitch() {
        enabled = Config.isSwitchEnabled(
            "KEY_GAME_HELPER_MAIN", true
        )
    }

    /**
     * 角色死亡监听器接口
     */
    interface RoleDeathListener {
        /**
         * 角色复活时的回调
         */
        fun onRoleRevival()

        /**
         * 角色死亡时的回调
         * @param seconds 死亡倒计时秒数
         */
        fun onRoleDied(seconds: Int)
    }
}
