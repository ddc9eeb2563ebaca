/*
 * Drives a polling loop that asks the game-helper cloud service whether a PVP match countdown is
 * running while no game process is present, and sends match and status data to that service.
 * onAppGoBackground queues a PvpMatchCheckTask. The task either sends a match request or ends the
 * check, and its onEnd reports progress and re-arms a 30-second handler message through
 * startCheckTimer. The flags hasStartMatch, hasStartChooseHero and hasStartGame, and checkTimes,
 * are shared by every path and are cleared together in endServerCheck. userCount and hasNotified
 * stay until resetSession.
 */
package unnamed

import android.text.TextUtils
import com.tencent.mna.ext.Config
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.log.MnaLog
import com.tencent.mna.report.MnaReportHelper
import com.tencent.mocmna.base.gamehelper.api.GameHelperCloudApi
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object CheckTimerManager {
    val TAG = javaClass.name
    /**
     * Set by startCheckTimer and the mark* methods. While it is true, PvpMatchCheckTask stops
     * sending match requests and checkStartCountDown no longer falls back to the match request.
     */
    internal var hasStartMatch = false
    internal var hasStartChooseHero = false
    internal var hasStartGame = false
    /**
     * Read by PvpMatchCheckTask: once a match has started, any positive count ends the server
     * check; resetSession sets it back to 0.
     */
    internal var userCount = 0
    private var backgroundCount = 0
    internal var hasNotified = false
    private val uiHandler by lazy {
        HandlerProvider.createHandler()
    }
    /**
     * Incremented once per PvpMatchCheckTask run and zeroed by requestCountDownStatus and
     * endServerCheck; logs and timer reports show it halved.
     */
    internal var checkTimes = 0
    /**
     * Message code that startCheckTimer posts to uiHandler; every path that stops or restarts the
     * check first removes pending messages with this code.
     */
    internal var checkMsgWhat = 1
    /**
     * Upper bound on checkTimes for sending match requests; the init block replaces 600 with twice
     * the configured duration.
     */
    internal var maxCheckDuration = 600
    internal var defaultCheckTimes = 1
    internal val checkDurationMap = HashMap<Int, Int>()

    /**
     * Builds checkDurationMap from a comma-separated list of threshold_value pairs, skipping items
     * that are not exactly two parts or not both positive. The last accepted threshold's value is
     * copied to maxCheckDuration when that threshold is lower. With the defaults, max is
     * 300*2=600, and "300_1" gives {300:1}, then {300:1, 600:1}. If nothing parses,
     * lastCheckInterval stays 0, the lookup finds nothing, and the empty-map fallback stores
     * {600:1}.
     */
    init {
        maxCheckDuration =
                Config.readConfig("gameHelperPVPCheckDuration", 5 * 60) * 2
        MnaLog.logHelper("MAX_CHECK $maxCheckDuration")
        val checkDuration: String =
            Config.readConfig("gameHelperPVPCheckInterval", "300_1")
        MnaLog.logHelper("gameHelperPVPCheckInterval: $checkDuration")
        checkDurationMap.clear()
        val intervals = checkDuration.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        var lastCheckInterval = 0
        for (interval in intervals) {
            MnaLog.logHelper("item $interval")
            val ss: Array<String> =
                interval.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
            if (ss.size == 2) {
                val itemCheckTime = ConvertUtils.parseInt(ss[0])
                val durationCheck = ConvertUtils.parseInt(ss[1])
                if (itemCheckTime > 0 && durationCheck > 0) {
                    checkDurationMap[itemCheckTime] = durationCheck
                    lastCheckInterval = itemCheckTime
                }
            }
        }
        if (lastCheckInterval < maxCheckDuration) {
            val interval = checkDurationMap[lastCheckInterval]
            if (interval != null) {
                checkDurationMap[maxCheckDuration] = interval
            }
        }
        if (checkDurationMap.isEmpty()) {
            checkDurationMap[maxCheckDuration] = defaultCheckTimes
        }
        MnaLog.logHelper("CHECK_DURATION " + checkDurationMap.size)
        checkMsgWhat = 1
    }

    internal fun restartCheckTimer() {
        startCheckTimer()
    }

    internal fun markMatchStarted() {
        hasStartMatch = true
        uiHandler.removeMessages(checkMsgWhat)
    }

    private fun markHeroChosen() {
        hasStartChooseHero = true
        markMatchStarted()
    }

    internal fun markGameStarted() {
        markHeroChosen()
        hasStartGame = true
    }

    /**
     * Every count above one is announced, but a count of exactly one is announced only once until
     * resetSession clears hasNotified; zero or negative counts announce nothing.
     */
    internal fun reportCheckProgress(checkTimes: Int) {
        if (checkTimes > 1) {
            VoiceAnnouncer.announceTeammates(checkTimes)
        } else if (checkTimes > 0 && !hasNotified) {
            VoiceAnnouncer.announceTeammates(checkTimes)
            hasNotified = true
        }
    }

    /**
     * checkTimes is zeroed before the task is queued, so the task's limit against maxCheckDuration
     * counts from this run's start.
     */
    private fun requestCountDownStatus(appid: String) {
        checkTimes = 0
        logState("checkIsCountDownStatus")
        TaskScheduler.get().schedule(PvpMatchCheckTask(appid))
    }

    /**
     * True only when a pvpId is known and its last update is positive and under 180,000 ms old; an
     * update 200 seconds ago gives false.
     */
    val isPvpRecent: Boolean
        get() = !TextUtils.isEmpty(PvpInfoManager.pvpId) && PvpInfoManager.lastUpdateTime > 0 && System.currentTimeMillis() - PvpInfoManager.lastUpdateTime < 3 * 60 * 1000

    /**
     * Every background transition is counted, but polling starts only when GameProcessManager
     * reports no process. The hasStartMatch check runs before requestCountDownStatus, so
     * StateRefreshRunnable is queued only for a match already in progress.
     */
    fun onAppGoBackground(appid: String) {
        backgroundCount++
        logState("appGoBackground")
        val count = GameProcessManager.getProcessCount()
        if (count < 1) {
            if (hasStartMatch) {
                ThreadManager.getInstance().runDelayed(StateRefreshRunnable, 3)
            }
            requestCountDownStatus(appid)
        }
        logState("appGoBackground")
    }

    /**
     * Coming to the front stops any polling run and clears the match flags.
     */
    fun onAppGoFront() {
        logState("appGoFront")
        endServerCheck()
        logState("appGoFront")
    }

    /**
     * Setting hasStartMatch makes the next PvpMatchCheckTask stop requesting; any pending message
     * is replaced by one due after 30,000 ms.
     */
    fun startCheckTimer() {
        hasStartMatch = true
        uiHandler.removeMessages(checkMsgWhat)
        uiHandler.sendEmptyMessageDelayed(checkMsgWhat, 30 * 1000)
    }

    fun resetBackgroundCount() {
        backgroundCount = 0
    }

    /**
     * Clears the per-session announcement state in addition to what endServerCheck resets.
     */
    fun resetSession() {
        endServerCheck()
        userCount = 0
        hasNotified = false
    }

    /**
     * Sends a status request whose curstat is GameHelperCloudApi.errorCount; with the empty msg
     * the player list holds only the openId, if one is set.
     */
    fun startPvpCheck(appid: String) {
        backgroundCount = 0
        notifyPvpStatus(appid, GameHelperCloudApi.errorCount, "")
    }

    /**
     * Cancels tasks queued under TAG, the tag PvpMatchCheckTask is created with, removes the
     * pending handler message, and clears every match flag and checkTimes.
     */
    internal fun endServerCheck() {
        logState("endServerCheck")
        TaskScheduler.get().cancel(TAG)
        hasStartMatch = false
        uiHandler.removeMessages(checkMsgWhat)
        hasStartChooseHero = false
        hasStartGame = false
        checkTimes = 0
    }

    private fun logState(state: String) {
        MnaLog.logHelper("当前状态: $state checkTimes ${checkTimes / 2} hasStartMatch $hasStartMatch hasStartChooseHero $hasStartChooseHero hasStartGame $hasStartGame userCount $userCount hasNotifyed $hasNotified ")
    }

    /**
     * One polling step, created with a 500 ms delay; startTask reports success only when it has
     * sent a match request, and every other outcome is reported as a failure.
     */
    private class PvpMatchCheckTask(private val mAppid: String) :
        Task(TAG) {
        /**
         * Reports the current count, then re-arms the 30-second handler message through
         * restartCheckTimer.
         */
        override fun onEnd() {
            reportCheckProgress(checkTimes)
            restartCheckTimer()
        }

        /**
         * Before a match starts, a request goes out while checkTimes is under maxCheckDuration and
         * VoiceAnnouncer reports AppStateMsg.Coming; otherwise the check ends. After a match
         * starts, the check ends only when userCount is positive; with no users the task fails and
         * the flags are kept. With maxCheckDuration 600, the 600th run no longer sends.
         */
        override fun startTask(callback: ICallback) {
            checkTimes++
            val curCheck = checkTimes

            if (!hasStartMatch) {
                if (curCheck < maxCheckDuration && AppStateMsg.Coming == VoiceAnnouncer.getCountDown()) {
                    callback.notifyTaskSuccess()
                    checkMatchCountDown(mAppid)
                    return
                }
                endServerCheck()
            } else if (userCount > 0) {
                endServerCheck()
            }
            callback.notifyTaskFaied()
        }

        init {
            delayTime = 500
        }
    }

    /**
     * The match request goes out only when a userId is known, and it carries an empty useridList;
     * a missing userId is only logged, and JSON errors are printed and swallowed.
     */
    internal fun checkMatchCountDown(appid: String) {
        try {
            if (!TextUtils.isEmpty(PvpInfoManager.userId)) {
                Logger.logError("$TAG checkIsPvpMatchCountDown  getUserId ${PvpInfoManager.userId}")
                val reqJson = JSONObject()
                val useridList = JSONArray()
                reqJson.put("userid", PvpInfoManager.userId)
                reqJson.put("useridList", useridList)
                val requestType = GameHelperCloudApi.matchRequestType
                val reqJsonStr = reqJson.toString()
                GameHelperCloudApi.sendRequest(appid, requestType, reqJsonStr, PvpMatchCountDownCallback)
            } else {
                Logger.logError("$TAG checkIsPvpMatchCountDown  getUserId null")
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * Asks for the PVP status with curstat -1 when a pvpId is known. Without one it falls back to
     * the match request, but only while no match has started.
     */
    internal fun checkStartCountDown(appid: String) {
        try {
            if (!TextUtils.isEmpty(PvpInfoManager.pvpId)) {
                val reqJson = JSONObject()
                reqJson.put("openid", PvpInfoManager.openId)
                reqJson.put("userid", PvpInfoManager.userId)
                reqJson.put("pvpid", PvpInfoManager.pvpId)
                reqJson.put("curstat", -1)
                val requestType = GameHelperCloudApi.statusRequestType
                val reqJsonStr = reqJson.toString()
                GameHelperCloudApi.sendRequest(appid, requestType, reqJsonStr, PvpStartCountDownCallback)
            } else {
                Logger.logError("$TAG  checkIsPvpStartCountDown getUserId ${PvpInfoManager.openId} getPVPId ${PvpInfoManager.pvpId}")
                if (!hasStartMatch) {
                    checkMatchCountDown(appid)
                }
            }
        } catch (ex: JSONException) {
            ex.printStackTrace()
        }
    }

    /**
     * The notification runs on ThreadManager's executor, not on the caller's thread.
     */
    fun notifyPvpMatchInfo(appid: String, msg: String) {
        Logger.logWarn("$TAG notifyPvpMatchInfo2Server msg:$msg")
        ThreadManager.getInstance().execute(PvpMatchInfoNotifier(msg, appid))
    }

    /**
     * Builds the status request from the current ids and a player list parsed from msg. Entries
     * are separated by '|', and only entries holding ':' contribute their first ':'-part. For
     * "a:1|b:2|c" the list is a, b, then the own openId if it is non-empty, sent under openidList.
     * On a JSON error nothing is sent.
     */
    fun notifyPvpStatus(appid: String, state: Int, msg: String) {
        MnaLog.logHelper(PvpInfoManager.tag + " notifyPvpStatus2Server type:" + state)
        try {
            val reqJson = JSONObject()
            reqJson.put("userid", PvpInfoManager.userId)
            reqJson.put("openid", PvpInfoManager.openId)
            reqJson.put("pvpid", PvpInfoManager.pvpId)
            reqJson.put("curstat", state)
            val useridList = JSONArray()
            val localCamps = msg.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            var playerUserId: String?
            for (localPlayer in localCamps) {
                playerUserId = ""
                if (localPlayer.contains(":")) {
                    val localCamp = localPlayer.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    playerUserId = ConvertUtils.getSafeValueFromArray(localCamp, 0, "")
                }
                Logger.logWarn("$TAG playerUserIdStr:$localPlayer playerUserId:$playerUserId")
                if (!TextUtils.isEmpty(playerUserId)) {
                    useridList.put(playerUserId)
                }
            }
            if (!TextUtils.isEmpty(PvpInfoManager.openId)) {
                useridList.put(PvpInfoManager.openId)
            }
            reqJson.put("openidList", useridList)
            MnaLog.logHelper(PvpInfoManager.tag + " notifyPvpStatus2Server myPvpid:" + PvpInfoManager.pvpId + ",myUserid:" + PvpInfoManager.userId + ",reqJson:" + reqJson)
            GameHelperCloudApi.sendRequestJson(appid, GameHelperCloudApi.statusRequestType, reqJson, PvpStatusNotifyCallback)
        } catch (e: JSONException) {
            e.printStackTrace()
            MnaLog.logHelper("$TAG notifyPvpStatus2Server :$e")
        }
    }

    /**
     * 事件上报
     */
    internal fun reportTimerEvent(what: Int, arg1: Int) {
        MnaReportHelper.reportBaseEvent(
            "ino_base_event_helper_timer_new", "$what $arg1", (checkTimes / 2).toString(),
            backgroundCount.toString(), PvpInfoManager.pvpId.toString()
        )
    }

    /**
     * Reports a player status result, tagged with the status request type and the given pvpStatus.
     */
    internal fun reportPlayerEvent(pvpStatus: Int, result: Int) {
        MnaReportHelper.reportBaseEvent(
            "ino_base_event_helper_player_new",
            "${GameHelperCloudApi.statusRequestType} $pvpStatus",
            result.toString(),
            backgroundCount.toString(),
            PvpInfoManager.pvpId.toString()
        )
    }

    internal fun reportMatchNotify(result: String) {
        MnaReportHelper.reportBaseEvent(
            "ino_base_event_helper_notify_match_new",
            PvpInfoManager.userId.toString(),
            result
        )
    }

    /**
     * Reports the ids known when a PVP notification happens, with an empty third value.
     */
    internal fun reportPvpNotify() {
        MnaReportHelper.reportBaseEvent(
            "ino_base_event_helper_notify_pvp_new",
            PvpInfoManager.userId.toString(),
            PvpInfoManager.openId.toString(),
            "",
            PvpInfoManager.pvpId.toString()
        )
    }
}
