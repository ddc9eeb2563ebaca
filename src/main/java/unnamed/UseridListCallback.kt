/*
 * Reply handler for the player-list request: it logs the reply and reports the same user-id array
 * as a JSON string, whatever the status code.
 */
package unnamed

import com.tencent.mna.log.MnaLog
import org.json.JSONArray

class UseridListCallback(private val useridList: JSONArray) :
    HttpResponseCallback {
    override fun onResponse(statusCode: Int, response: String?) {
        MnaLog.logHelper("${CheckTimerManager.TAG} checkIsPvpMatchCountDown  statusCode:$statusCode,response:${response}")
        CheckTimerManager.reportMatchNotify(useridList.toString())
    }
}
