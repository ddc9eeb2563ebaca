package unnamed

import android.graphics.Bitmap
import com.tencent.mna.ext.Config
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.log.MnaLog
import com.tencent.mocmna.base.gamehelper.api.EquipInfoApi
import org.json.JSONException

/**
 * 经济识别器
 * 检测和播报我方与敌方的经济差异
 */
object EconomyRecogniser {
    /** 上次的金币差异 */
    private var lastEconomyDiff: Int = 0
    
    /** 上次识别的时间点 */
    private var lastEconomyTime: Int = 0
    
    /** 是否已设置基准值 */
    private var hasBaseline: Boolean = false
    
    /** 类名标记 */
    var tag: String = javaClass.name

    /** 回调监听器列表 */
    private val listeners = ArrayList<EconomyListener>()

    /**
     * 添加经济信息监听器
     * @param listener 监听器实例
     */
    fun addListener(listener: EconomyListener) {
        // A listener already in the list is not added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            Logger.logWarn("$tag had add")
        }
    }

    /**
     * 移除经济信息监听器
     * @param listener 监听器实例
     */
    fun removeListener(listener: EconomyListener) {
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
     * 重置经济识别状态
     * 通常在游戏结束时调用
     */
    fun reset() {
        lastEconomyDiff = 0
        lastEconomyTime = 0
        hasBaseline = false
    }

    /**
     * 更新经济信息
     * 仅在对局开始60秒后、配置的最长时长内，按配置的间隔进行识别
     * @param image 游戏截图
     */
    fun updateEconomy(image: Bitmap?) {
        if (image == null) {
            Logger.logWarn("updateEconomy failed for image null")
            return
        }
        
        if (GameHelperSwitches.getEquipStatus() != 1) {
            Logger.logWarn("has close")
            return
        }
        
        // Process counts below 60 are skipped.
        if (GameProcessManager.getProcessCount() < 60) {
            Logger.logWarn("to early")
            return
        }
        
        // The default of 20 allows counts up to 20 * 60 = 1200; any larger count is skipped.
        val maxDuration = Config.readConfig("economyMaxDuration", 20)
        if (GameProcessManager.getProcessCount() > maxDuration * 60) {
            Logger.logWarn("to later")
            return
        }

        val interval = Config.readConfig("economyInterval", 30)
        // The comparison is strict: with interval 30 and last 60, count 91 queues a task but 90
        // does not. lastEconomyTime is advanced only when the task runs, not here.
        if (GameProcessManager.getProcessCount() - lastEconomyTime > interval) {
            ThreadManager.getInstance().execute(BitmapTask(image))
        }
    }

    /**
     * 识别装备信息
     * @param bitmap 游戏截图
     */
    private fun parseEquipment(bitmap: Bitmap) {
        try {
            // 识别截图
            val startTime: Long = System.currentTimeMillis()
            // Recognition is always called with false here.
            BattleInfoRecognizer.getStrongestEnemyEquipment(bitmap, isRetry = false)
            val endTime: Long = System.currentTimeMillis()
            MnaLog.logHelper("SgameRecogniseHelper parseEquipment duration: " + (endTime - startTime) + " ")
        } catch (e: Exception) {
            MnaLog.logHelper("$tag error $e")
        }
    }

    /**
     * 解析经济数据
     * @param bitmap 游戏截图
     */
    internal fun parseEconomy(bitmap: Bitmap) {
        // The time is advanced before recognition and restored on an errno or exception, so the
        // next frame after a failure can retry.
        val lastTime = lastEconomyTime
        lastEconomyTime = GameProcessManager.getProcessCount()
        try {
            // 识别截图
            val startTime: Long = System.currentTimeMillis()
            val heroGoldNumInfo: BattleInfoRecognizer.HeroGoldNum = BattleInfoRecognizer.getStrongestEnemyGoldNum(bitmap, isRetry = false)
            val endTime: Long = System.currentTimeMillis()
            Logger.logWarn("SgameRecogniseHelper parseEconomy duration: " + (endTime - startTime) + " ")

            // 播报经济信息
            if (heroGoldNumInfo.errno == 0) {
                val text = buildEconomyText(heroGoldNumInfo)
                VoiceAnnouncer.announceIfMode(text)
                MnaLog.logHelper("$tag parseEconomy $text")
            } else {
                MnaLog.logHelper("error " + (GameProcessManager.getProcessCount() - lastEconomyTime) + " " + heroGoldNumInfo)
                lastEconomyTime = lastTime
            }
        } catch (e: Exception) {
            MnaLog.logHelper("$tag error $e")
            lastEconomyTime = lastTime
        }
    }

    /**
     * 上报装备信息
     * @param heroEquipment 英雄装备信息
     */
    @Throws(JSONException::class)
    fun reportEquipment(heroEquipment: BattleInfoRecognizer.HeroEquipment) {
        // Queried only when recognition succeeded and both levels are positive.
        if (heroEquipment.errno == 0 && heroEquipment.playerLevel > 0 && 
            heroEquipment.firstEnemyLevel > 0) {
            Logger.logWarn("$tag $heroEquipment ")
            EquipInfoApi.queryEquipInfo(heroEquipment, EquipmentCallback())
        } else {
            MnaLog.logHelper("$tag error $heroEquipment")
        }
    }

    /**
     * 构建经济信息文本
     * @param heroGoldNum 英雄金币信息
     * @return 经济信息文本
     */
    fun buildEconomyText(heroGoldNum: BattleInfoRecognizer.HeroGoldNum): String {
        // 生成播报内容
        var text: String
        // The level comparison is appended only when both levels are above 0. Otherwise only gold
        // is compared.
        if (heroGoldNum.playerHeroLevel > 0 && heroGoldNum.firstEnemyLevel > 0) {
            // 包含等级的对比
            text = "我方经济" +
                    compareText(
                        "",
                        roundHundred(heroGoldNum.allianceTotalGoldNum),
                        roundHundred(heroGoldNum.enemyTotalGoldNum)
                    ) +
                    " 你" +
                    compareText(
                        heroGoldNum.firstEnemyReadableName + " 经济",
                        roundHundred(heroGoldNum.playerHeroGoldNum),
                        roundHundred(heroGoldNum.firstEnemyGoldNum)
                    ) +
                    " 等级 " +
                    compareLevel(heroGoldNum.playerHeroLevel, heroGoldNum.firstEnemyLevel)
        } else {
            // 仅包含经济对比
            text = "我方经济" +
                    compareText(
                        "",
                        roundHundred(heroGoldNum.allianceTotalGoldNum),
                        roundHundred(heroGoldNum.enemyTotalGoldNum)
                    ) +
                    " 你" +
                    compareText(
                        heroGoldNum.firstEnemyReadableName + " 经济",
                        roundHundred(heroGoldNum.playerHeroGoldNum),
                        roundHundred(heroGoldNum.firstEnemyGoldNum)
                    )
        }
        return text
    }

    /**
     * 比较两个数值并生成文本描述
     * @param descName 描述名称
     * @param myValue 我方值
     * @param enemyValue 敌方值
     * @return 比较文本描述
     */
    private fun compareText(descName: String, myValue: Int, enemyValue: Int): String {
        // Inputs are already rounded, so 3450 vs 2990 becomes 3400 vs 2900, giving "多500". Values
        // in the same hundred read as equal.
        if (myValue > enemyValue) {
            val div = (myValue - enemyValue)
            val sb = StringBuilder()
            sb.append("比敌方 ").append(descName).append(" 多")
                .append(div)
                .append(" ")
            return sb.toString()
        } else if (myValue == enemyValue) {
            return "与敌方 " + descName + " 差不多 "
        } else {
            val div = (enemyValue - myValue)
            val sb = StringBuilder()
            sb.append("比敌方 ").append(descName).append(" 少")
                .append(div)
                .append(" ")
            return sb.toString()
        }
    }

    /**
     * 比较两个等级并生成文本描述
     * @param myLevel 我方等级
     * @param enemyLevel 敌方等级
     * @return 等级比较文本描述
     */
    private fun compareLevel(myLevel: Int, enemyLevel: Int): String {
        if (myLevel > enemyLevel) {
            return " 高" + (myLevel - enemyLevel) + "级 "
        } else if (myLevel == enemyLevel) {
            return "一样"
        } else {
            return " 低" + (enemyLevel - myLevel) + "级 "
        }
    }

    /**
     * 生成金币差异变化的描述
     * 支持经济领先、落后、持平等不同状态间的转换
     * @param myValue 我方值
     * @param enemyValue 敌方值
     * @return 差异变化描述
     */
    private fun diffText(myValue: Int, enemyValue: Int): String {
        // The diff is stored on every call. The first call after reset only sets the baseline and
        // returns "".
        val lastDiffLocal = lastEconomyDiff
        val economyDiff = myValue - enemyValue
        this.lastEconomyDiff = economyDiff
        
        if (!hasBaseline) {
            // 第一次设置：无描述
            hasBaseline = true
            return ""
        }
        
        val sb = StringBuilder()
        sb.append(" 与敌方经济差")
        
        // A previous diff of 0 counts as leading. For example, last 500 and now 800 gives "扩大300";
        // last 500 and now -200 gives "从领先变为落后200".
        if (lastDiffLocal >= 0) {
            // 之前经济领先
            if (economyDiff > 0) {
                // 仍然领先
                val div = economyDiff - lastDiffLocal
                if (div > 0) {
                    sb.append("扩大").append(formatNumber(div)).append(" ")
                } else if (div == 0) {
                    sb.append("保持不变")
                } else {
                    sb.append("缩小").append(formatNumber(lastDiffLocal - economyDiff))
                }
            } else {
                // 持平或从领先变落后
                if (economyDiff == 0) {
                    sb.append("缩小").append(formatNumber(lastDiffLocal - economyDiff)).append(" ")
                } else {
                    sb.append("从领先变为落后").append(formatNumber(Math.abs(economyDiff)))
                }
            }
        } else {
            // 之前经济落后
            if (economyDiff > 0) {
                // 从落后变领先
                sb.append("从落后变为领先").append(formatNumber(Math.abs(economyDiff)))
            } else if (economyDiff == 0) {
                // 追平
                sb.append("缩小").append(formatNumber(economyDiff - lastDiffLocal))
            } else {
                // 仍然落后
                val div = economyDiff - lastDiffLocal
                if (div > 0) {
                    sb.append("缩小").append(formatNumber(div))
                } else if (div == 0) {
                    sb.append("保持不变")
                } else {
                    sb.append("扩大").append(formatNumber(lastDiffLocal - economyDiff))
                }
            }
        }
        
        return sb.toString()
    }

    /**
     * 将数字按百位取整
     * @param num 数字
     * @return 按百位取整后的数值
     */
    private fun roundHundred(num: Int): Int {
        // Rounds toward zero: 1999 gives 1900, -150 gives -100, since % keeps the sign of num.
        return num - num % 100
    }

    /**
     * 格式化数字
     * 不同范围的数字用不同的进位方式
     * @param num 数字
     * @return 格式化后的文本
     */
    private fun formatNumber(num: Int): String {
        var num = num
        // 12345 gives 12000 and 1234 gives 1200; values below 1000 are unchanged.
        if (num >= 10000) {
            num = num - (num % 1000)
        } else if (num >= 1000) {
            num = num - (num % 100)
        }
        return "" + num
    }

    /**
     * 经济信息监听器接口
     */
    interface EconomyListener
}
