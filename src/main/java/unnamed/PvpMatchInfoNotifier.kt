/*
 * Runnable that sends the matched players' user ids to the server. playerInfos is a "|"-separated
 * list of entries, and the piece before the first ":" of each entry is collected as an id. The
 * local PvpInfoManager.userId is appended, and the request goes out with a UseridListCallback
 * holding the same array. A JSONException raised while building the request is logged, not thrown.
 */
package unnamed

import android.text.TextUtils
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.log.MnaLog
import com.tencent.mocmna.base.gamehelper.api.GameHelperCloudApi
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class PvpMatchInfoNotifier(private val playerInfos: String, private val appId: String) : Runnable {
    override fun run() {
        try {
            val useridList = JSONArray()
            // For example, "a:1|b:2|" splits to "a:1" and "b:2", because the trailing empty piece
            // is dropped; empty pieces in the middle remain and are skipped below.
            val otherPlayers = playerInfos.split("\\|".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
            for (playerString in otherPlayers) {
                var playerId = ""
                if (!TextUtils.isEmpty(playerString)) {
                    // The first ":"-separated piece is read through ConvertUtils, with "" as the
                    // fallback argument.
                    playerId = ConvertUtils.getSafeValueFromArray(playerString.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray(), 0, "")
                }
                logWarn("${CheckTimerManager.TAG} notifyPvpMatchInfo2Server playerUserIdStr:$playerString playerUserId:$playerId")
                // Empty ids are left out, so a blank entry such as the middle of "a||b" adds
                // nothing.
                if (!TextUtils.isEmpty(playerId)) {
                    useridList.put(playerId)
                }
            }
            
            // The local id is added after the other players and only when non-empty, while the
            // top-level userid field below is set regardless.
            if (!TextUtils.isEmpty(PvpInfoManager.userId)) {
                useridList.put(PvpInfoManager.userId)
            }
            
            val reqJson = JSONObject()
            reqJson.put("userid", PvpInfoManager.userId)
            reqJson.put("useridList", useridList)
            MnaLog.logHelper("${CheckTimerManager.TAG} notifyPvpMatchInfo2Server openid${PvpInfoManager.openId} myPvpid:${PvpInfoManager.pvpId},myUserid:${PvpInfoManager.userId},reqJson:$reqJson")
            GameHelperCloudApi.sendRequestJson(appId, GameHelperCloudApi.matchRequestType, reqJson, UseridListCallback(useridList))
        } catch (e: JSONException) {
            e.printStackTrace()
            MnaLog.logHelper("${CheckTimerManager.TAG} checkIsPvpMatchCountDown :$e")
        }
    }
}
