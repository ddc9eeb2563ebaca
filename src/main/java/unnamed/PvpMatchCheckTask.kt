/*
 * Periodic poll that moves a PVP session through timeout, match and start checks using
 * CheckTimerManager's shared state. Each run takes its interval from getMyInterval and adds it to
 * checkTimes, so the spacing follows elapsed check time. It then ends the session on timeout or
 * when a game process is counted. Otherwise it asks CheckTimerManager to query the start countdown
 * when the PVP id is ready, or the match countdown when it is not. The task registers under
 * CheckTimerManager.TAG and removes itself by the same name.
 */
package unnamed

import com.tencent.mocmna.base.gamehelper.api.GameHelperCloudApi

class PvpMatchCheckTask(private val roomId: String) : ScheduledTask() {
    override fun getMyInterval(): Int {
        var interval = CheckTimerManager.defaultCheckTimes
        var key: Int? = null
        for (integer in CheckTimerManager.checkDurationMap.keys.sorted()) {
            // This finds the smallest map key still above checkTimes/2. For example, keys 10, 30
            // and 60 with checkTimes 40 give 20: key 10 is skipped and 30 is chosen. Once every
            // key is passed, the default is kept.
            if (CheckTimerManager.checkTimes / 2 >= integer) continue
            key = integer
            break
        }
        if (key != null) {
            interval = CheckTimerManager.checkDurationMap[key] ?: CheckTimerManager.defaultCheckTimes
            logWarn("checkTimes  : ${CheckTimerManager.checkTimes} ； key : $key")
        }
        logWarn("interVal  : $interval")
        // The result is doubled to match checkTimes, which is stored doubled and halved when
        // compared with map keys and when logged.
        return interval * 2
    }

    override fun run() {
        // The interval is read before checkTimes grows, so it reflects the count before this tick.
        val interval: Int = getMyInterval()
        val isPvpOK = CheckTimerManager.isPvpRecent
        CheckTimerManager.checkTimes += interval
        logWarn("${CheckTimerManager.TAG} checkTime ${CheckTimerManager.checkTimes / 2} thisInterval ${interval / 2} MAX_CHECK ${CheckTimerManager.maxCheckDuration} ")
        logWarn("${CheckTimerManager.TAG} hasStartMatch ${CheckTimerManager.hasStartMatch} hasStartChooseHero ${CheckTimerManager.hasStartChooseHero} hasStartGame ${CheckTimerManager.hasStartGame} ")
        logWarn("${CheckTimerManager.TAG} userCount ${CheckTimerManager.userCount} hasNotifyed ${CheckTimerManager.hasNotified} isPvpIDOK $isPvpOK ")
        
        // 检查超时
        if (CheckTimerManager.checkTimes > CheckTimerManager.maxCheckDuration) {
            // The raw doubled checkTimes is compared with maxCheckDuration. On timeout, the task
            // notifies, reports two timer events and resets the session before any other check
            // runs.
            logWarn("${CheckTimerManager.TAG} bad check times")
            GameStatusManager.notifyMatchTimeout()
            CheckTimerManager.reportTimerEvent(GameHelperCloudApi.statusRequestType, GameHelperCloudApi.errorCount)
            CheckTimerManager.reportTimerEvent(GameHelperCloudApi.matchRequestType, GameHelperCloudApi.lastStatus)
            CheckTimerManager.resetSession()
            return
        }
        
        // 检查游戏进程
        if (GameProcessManager.getProcessCount() > 0) {
            // A positive process count means the game process is already ticking, so the session
            // is reset instead of polled.
            logWarn(CheckTimerManager.TAG + " getGameProcess is good")
            CheckTimerManager.resetSession()
            return
        }
        
        // 检查游戏状态
        if (isPvpOK) {
            // Once the game has started, the task unschedules itself. Before that, the start
            // countdown is queried only while the main switch is 1.
            if (CheckTimerManager.hasStartGame) {
                logWarn(CheckTimerManager.TAG + " all true")
                TaskScheduler.getInstance().removeTask(CheckTimerManager.TAG)
            } else if (GameHelperSwitches.getMainStatus() == 1) {
                CheckTimerManager.checkStartCountDown(roomId)
            } else {
                logWarn("检查是否开局已关闭")
            }
        } else {
            // The match countdown is queried only until hasStartMatch becomes true, and only while
            // the match switch is 1.
            if (!CheckTimerManager.hasStartMatch) {
                if (GameHelperSwitches.getMatchStatus() == 1) {
                    CheckTimerManager.checkMatchCountDown(roomId)
                } else {
                    logWarn("检查是否匹配已关闭")
                }
            }
        }
    }

    override fun getTaskName(): String {
        return CheckTimerManager.TAG
    }

    override fun getNextEarlyRunTime(): Int {
        return 0
    }
}
