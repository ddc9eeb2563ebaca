/*
 * Handles the reply to a start-countdown query by parsing it into GameStatusResult and acting on
 * curStat and usrCount. A game-started status marks the game started and starts the service. A
 * map-loading status ends the server check, and an errorCount status triggers a PVP notify report.
 * Separately, any rise in the reported user count is stored and reported.
 */
package unnamed

import com.tencent.mna.log.MnaLog
import com.tencent.mocmna.base.gamehelper.api.GameHelperCloudApi
import com.tencent.mocmna.base.gamehelper.api.GameStatusResult

object PvpStartCountDownCallback :  HttpResponseCallback{
    override fun onResponse(statusCode: Int, response: String?) {
        logError("${CheckTimerManager.TAG} checkIsPvpStartCountDown  statusCode:$statusCode,response:${response}")
        if (statusCode == 0) {
            val statusResult = GsonHelper.fromJson(response, GameStatusResult::class.java)
            // A null parse or a negative curStat skips everything, including the user-count
            // update.
            if (statusResult != null && statusResult.curStat > -1) {
                val pvpStatus = statusResult.curStat
                // Game-started is acted on for every matching reply, with no first-time guard
                // here.
                if (pvpStatus == GameHelperCloudApi.gameStartedStatus) {
                    MnaLog.logHelper("首次查到开局: " + response)
                    CheckTimerManager.markGameStarted()
                    GameStatusManager.startServiceGame()
                    CheckTimerManager.reportTimerEvent(GameHelperCloudApi.statusRequestType, GameHelperCloudApi.gameStartedStatus)
                } else if (pvpStatus == GameHelperCloudApi.mapLoadingStatus) {
                    // Map loading is acted on only while hasStartChooseHero is false.
                    if (!CheckTimerManager.hasStartChooseHero) {
                        MnaLog.logHelper("首次查到加载地图: " + response)
                        CheckTimerManager.endServerCheck()
                        GameStatusManager.onMapLoading(true)
                        CheckTimerManager.reportTimerEvent(GameHelperCloudApi.statusRequestType, GameHelperCloudApi.mapLoadingStatus)
                    }
                } else if (pvpStatus == GameHelperCloudApi.errorCount) {
                    CheckTimerManager.reportPvpNotify()
                }
                // Only an increase counts. For example, stored 1 and reply 3: progress is reported
                // with 3 because 1 is below 2, then 3 is stored. A later reply of 3 or less does
                // nothing.
                if (statusResult.usrCount > CheckTimerManager.userCount) {
                    MnaLog.logHelper("使用加速器人数更新: " + response)
                    //人数增长到2以后，不作快速提示
                    if (CheckTimerManager.userCount < 2) {
                        CheckTimerManager.reportCheckProgress(statusResult.usrCount)
                    }
                    CheckTimerManager.userCount = statusResult.usrCount
                    // The player event pairs the new count with the status from this same reply.
                    CheckTimerManager.reportPlayerEvent(pvpStatus, CheckTimerManager.userCount)
                }
            }
        }
    }
}
