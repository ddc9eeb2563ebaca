/*
 * Drives the in-match minion wave reminders. onActivityStart downloads a timing file whose
 * location and expected MD5 come from the arrivedRemind config entry, then registers the built-in
 * voice listener. The download callback replaces pawnLineTimeInfoList only when the body's hash
 * matches. The game then calls onGameProcess with the elapsed second, and dispatchReminders
 * compares that second with each row's times. It posts the start-off tip and notifies every
 * registered listener for the middle or side lane.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import com.tencent.mna.api.MnaRequestHttp
import com.tencent.mna.ext.Config
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.lib.utils.encypt.MD5

/**
 * 兵线管理器
 * 负责游戏对局中的兵线提醒功能
 */
object PawnLineManager {

    /** 起水提醒倒计时（秒） */
    private const val START_OFF_COUNTDOWN = 30

    /** 日志标签 */
    private var TAG: String = javaClass.name

    /** 提醒监听器列表 */
    private val listeners: MutableList<ReminderListener> = ArrayList()

    /** 兵线时间信息列表 */
    private var pawnLineTimeInfoList: ArrayList<PawnLineTimeInfo> = ArrayList()

    /** 兵线提醒播报监听器实例 */
    private val reminderVoiceListener: ReminderListener = ReminderVoiceListener()

    /**
     * 提醒监听器接口
     * - onStartOffReminder: 起水提醒
     * - onMiddleWayReminder: 中路提醒
     * - onSideWayReminder: 边路提醒
     */
    interface ReminderListener {
        fun onStartOffReminder(countDown: Int, seq: Int)
        fun onMiddleWayReminder(countDown: Int, seq: Int)
        fun onSideWayReminder(countDown: Int, seq: Int)
    }

    /**
     * 添加提醒监听器
     * @param listener 要添加的监听器
     */
    fun addListener(listener: ReminderListener) {
        // A listener already present is logged and not added again, so repeated onActivityStart
        // calls do not double the voice announcements.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        } else {
            Logger.logWarn("$TAG had add")
        }
    }

    /**
     * 移除提醒监听器
     * @param listener 要移除的监听器
     */
    fun removeListener(listener: ReminderListener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener)
        } else {
            Logger.logWarn("$TAG not add")
        }
    }

    /**
     * 清除所有监听器
     */
    fun clearListeners() {
        listeners.clear()
    }

    /**
     * 模块选择回调
     * @param moduleInfo 游戏模块信息
     */
    fun onModuleSelected(moduleInfo: GameMode) {
        Logger.logWarn("$TAG onModuleSelect  ${moduleInfo.getDefaultStatus()}")
    }

    /**
     * 游戏进程更新回调
     * @param gameProcessTime 当前游戏进程时间（秒）
     */
    fun onGameProcess(gameProcessTime: Int) {
        Logger.logWarn("onGameProcess : $gameProcessTime")
        dispatchReminders(gameProcessTime)
    }

    /**
     * Activity启动回调
     * @param activity 当前Activity
     */
    fun onActivityStart(activity: Activity) {
        // Each call starts a new download, while the voice listener is added at most once.
        fetchArriveTimeFile()
        addListener(reminderVoiceListener)
    }

    /** 兵线提醒播报监听器 */
    private class ReminderVoiceListener : ReminderListener {
        /**
         * Start-off is not announced by voice here; dispatchReminders reports it through
         * GameHelperController and never calls this method.
         */
        override fun onStartOffReminder(countDown: Int, seq: Int) {}

        override fun onMiddleWayReminder(countDown: Int, seq: Int) {
            // countDown is the configured lead time, so a lead of 5 is spoken as 5 seconds.
            VoiceAnnouncer.announceIfFrontMiddle("中路兵线还有" + countDown + "秒到达河道")
        }

        override fun onSideWayReminder(countDown: Int, seq: Int) {
            VoiceAnnouncer.announceIfFrontSlide("边路兵线还有" + countDown + "秒到达河道")
        }
    }

    /** 兵线时间文件回调 */
    private class PawnLineFileCallback(val pawnLineTimeFileMd5: String) : HttpResponseCallback {

        /**
         * 请求回调
         * @param statusCode HTTP状态码
         * @param responseStr 响应字符串
         */
        override fun onResponse(statusCode: Int, responseStr: String?) {
            Logger.logWarn("$TAG statusCode:$statusCode,response:$responseStr")
            // Anything other than a 200 response with a non-empty body whose MD5 matches the
            // expected hash, compared case-insensitively, leaves the previous rows untouched.
            if (200 == statusCode) {
                if (!TextUtils.isEmpty(responseStr)) {
                    val responseBytes = responseStr!!.toByteArray()
                    if (MD5.getMd5(responseBytes).equals(pawnLineTimeFileMd5, ignoreCase = true)) {
                        // Lines split on either \n or \r, so a CRLF file yields an empty string
                        // between each pair. Only trailing empties are dropped, and every interior
                        // empty line still becomes a row.
                        val responseArray = responseStr.split("\n|\r".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                        pawnLineTimeInfoList.clear()
                        // Index 0 is skipped as a header line. Each remaining line is read as seq,
                        // startOffTime, sideWayArriveTime, middleWayArriveTime in that comma
                        // order, with "0" given as the fallback for a missing column.
                        for (i in 1 until responseArray.size) {
                            val response = responseArray[i]
                            val gamePawnLineTimeInfo = PawnLineTimeInfo()
                            val gameTimeArray = response.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                            gamePawnLineTimeInfo.seq = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(gameTimeArray, 0, "0"))
                            gamePawnLineTimeInfo.startOffTime = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(gameTimeArray, 1, "0"))
                            gamePawnLineTimeInfo.sideWayArriveTime = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(gameTimeArray, 2, "0"))
                            gamePawnLineTimeInfo.middleWayArriveTime = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(gameTimeArray, 3, "0"))
                            Logger.logWarn("gamePawnLineTimeInfo:$gamePawnLineTimeInfo")
                            // Rows are appended to a list cleared once per successful
                            // fetch, so each fetch replaces the earlier rows.
                            pawnLineTimeInfoList.add(gamePawnLineTimeInfo)
                        }
                    }
                }
            }
        }
    }

    /** 获取兵线时间信息文件 */
    private fun fetchArriveTimeFile() {
        // The config value is split on underscores, and only field 2, the file URL, and field 3,
        // the expected MD5, are used. Each falls back to the same value it has in the built-in
        // default string.
        val reminderInfo = Config.readConfig("arrivedRemind", "24_10_http://cdn.example/INO/assistant/arriveTime.txt_fa588ab2c270fdb9f99eb6e38c9342c7_0.6")
        val pawnLineTimeFileUrl = ConvertUtils.getSafeValueFromArray(reminderInfo.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray(), 2, "http://cdn.example/INO/assistant/arriveTime.txt")
        val pawnLineTimeFileMd5 = ConvertUtils.getSafeValueFromArray(reminderInfo.split("_".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray(), 3, "fa588ab2c270fdb9f99eb6e38c9342c7")
        Logger.logWarn("$TAG arrivedRemind:$reminderInfo,pawnLineTimeFileUrl:$pawnLineTimeFileUrl,pawnLineTimeFileMd5:$pawnLineTimeFileMd5")
        MnaRequestHttp.get(pawnLineTimeFileUrl, PawnLineFileCallback(pawnLineTimeFileMd5))
    }

    /**
     * 分发提醒
     * @param gameProcessTime 当前游戏进程时间
     */
    private fun dispatchReminders(gameProcessTime: Int) {
        // With fewer than three rows loaded, including the empty list before any fetch has
        // succeeded, no reminder fires.
        if (pawnLineTimeInfoList.size < 3) {
            Logger.logWarn("gamePawnLineTimeInfoList null")
            return
        }

        // Lead times are in seconds, defaulting to 5 and 13. A row whose middleWayArriveTime is
        // 125 with a lead of 5 fires at second 120 and reports countDown 5.
        val middleWayCountDownTime = Config.readConfig("KEY_GAME_HELPER_FRONT_TIMER", 5)
        val sideWayCountDownTime = Config.readConfig("KEY_GAME_HELPER_FRONT_TIMER", 13)

        for (i in 0 until pawnLineTimeInfoList.size) {
            val gamePawnLineTimeInfo = pawnLineTimeInfoList[i]
            // Every row is checked for the start-off point 30 seconds ahead, so a startOffTime of
            // 90 posts the tip at second 60.
            if (gamePawnLineTimeInfo.startOffTime - START_OFF_COUNTDOWN == gameProcessTime) {
                Logger.logWarn("$TAG onStartOffReminder : timesNow:$gameProcessTime,startOffCountDownTime:$START_OFF_COUNTDOWN")
                GameHelperController.postUpdateTipsNum(START_OFF_COUNTDOWN)
            }

            // Lane reminders only use rows from index 4 on and only before second 360. The middle
            // lane wins when both lanes match the same row. The break after either one ends the
            // scan, so later rows are not checked for start-off either.
            if (i > 3 && gameProcessTime < 360) {
                if (GameHelperSwitches.isFrontMiddle() && (gamePawnLineTimeInfo.middleWayArriveTime - middleWayCountDownTime == gameProcessTime)) {
                    Logger.logWarn("onMiddleWayReminder : timesNow:$gameProcessTime,middleWayCountDownTime:$middleWayCountDownTime")
                    for (one in listeners) {
                        one.onMiddleWayReminder(middleWayCountDownTime, gamePawnLineTimeInfo.seq)
                    }
                    break
                } else if (GameHelperSwitches.isFrontSlide() && (gamePawnLineTimeInfo.sideWayArriveTime - sideWayCountDownTime == gameProcessTime)) {
                    Logger.logWarn(" onSideWayReminder : timesNow:$gameProcessTime,sideWayCountDownTime:$sideWayCountDownTime")
                    for (one in listeners) {
                        one.onSideWayReminder(sideWayCountDownTime, gamePawnLineTimeInfo.seq)
                    }
                    break
                }
            }
        }
    }
}
