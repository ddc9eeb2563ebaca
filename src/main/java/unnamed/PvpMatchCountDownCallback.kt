/*
 * Handles the reply to a match-countdown query: a zero status code whose curstat equals
 * GameHelperCloudApi.lastStatus is taken as the match being found.
 */
package unnamed

import com.tencent.mna.log.MnaLog
import com.tencent.mocmna.base.gamehelper.api.GameHelperCloudApi
import org.json.JSONObject

object PvpMatchCountDownCallback :  HttpResponseCallback{
    override fun onResponse(statusCode: Int, response: String?) {
        logError("${CheckTimerManager.TAG} checkIsPvpMatchCountDown  statusCode:$statusCode,response:${response}")
        if (statusCode == 0 && JSONObject(response).getInt("curstat") == GameHelperCloudApi.lastStatus) {
            // Nothing runs while hasStartMatch is already true, so matching replies after that
            // point have no effect.
            if (!CheckTimerManager.hasStartMatch) {
                CheckTimerManager.restartCheckTimer()
                GameStatusManager.onGameReady()
                MnaLog.logHelper("首次查到匹配: " + response)
                CheckTimerManager.reportTimerEvent(GameHelperCloudApi.matchRequestType, GameHelperCloudApi.lastStatus)
            }
        }
    }
}
