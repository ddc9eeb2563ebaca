/*
 * Reply handler for the PVP status notification: it logs the reply and marks the match started,
 * whatever the status code or body.
 */
package unnamed

import com.tencent.mna.log.MnaLog

object PvpStatusNotifyCallback : HttpResponseCallback{
    override fun onResponse(statusCode: Int, response: String?) {
        MnaLog.logHelper("${CheckTimerManager.TAG} notifyPvpStatus2Server  statusCode:$statusCode,response:${response}")
        CheckTimerManager.markMatchStarted()
    }
}
