/*
 * A Runnable that turns one alert into a length-prefixed JSON message and sends it to the referee
 * server with VpnComm.mcAlert, retrying once on a non-zero result. The referee address comes from
 * MatchAlertHelper.cachedRefereeIp when that is non-empty. Otherwise it comes from a DNS lookup,
 * and a non-empty answer is stored in the cache for later tasks. Every failure is caught and
 * logged, so run never throws into the thread that executes it.
 */
package unnamed

import android.text.TextUtils
import com.tencent.mna.lib.utils.network.IpUtils
import com.tencent.mnavpncomm.wrapper.VpnComm
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.framework.login.LoginManager
import org.json.JSONObject
import java.util.Locale

internal class MatchAlertTask(val alertType: Int, val cost: Int, val netType: Int, val mainIp: String, val subIp: String) : Runnable {

    override fun run() {
        try {
            var data: String = "";
            try {
                // Falls back to the device key when the user is not logged in or the login has no
                // openId.
                val openid = if (LoginManager.isLoggedIn && !TextUtils.isEmpty(LoginManager.loginRet.openId))
                    LoginManager.loginRet.openId
                else
                    MnaContext.deviceKey.toString()
                val content = JSONObject()
                content.put("fun", "warning")
                content.put("form", "0")
                content.put("token", "")
                val alertData = JSONObject()
                alertData.put("type", alertType)
                // Epoch seconds.
                alertData.put("time", System.currentTimeMillis() / 1000)
                alertData.put("openid", openid)
                alertData.put("level", "1")
                // The cost is sent as a string, while type and net_type are sent as numbers.
                alertData.put("cost", java.lang.String.valueOf(cost))
                alertData.put("devid", MnaContext.deviceId)
                alertData.put("devkey", MnaContext.deviceKey.toString())
                alertData.put("net_type", netType)
                alertData.put("mainip", mainIp)
                alertData.put("subip", subIp)
                content.put("data", alertData)
                // The prefix counts UTF-16 characters, not encoded bytes. A 120-character body is
                // sent as "0120" followed by the body. A body longer than 9999 characters still
                // gets the prefix 9999 and is kept whole.
                data = content.toString()
                // four-digit length prefix followed by the JSON body
                data = String.format(Locale.getDefault(), "%04d%s", Math.min(data.length, 9999), data)
            } catch (e: Exception) {
                Logger.logFatal(MatchAlertHelper.TAG + "error, exception" + e)
            }

            var refereeIp: String? = null
            if (MatchAlertHelper.cachedRefereeIp != null && MatchAlertHelper.cachedRefereeIp!!.length > 0) {
                refereeIp = MatchAlertHelper.cachedRefereeIp
            } else {
                // When the first answer is not an IP address, the lookup is tried once more. Only
                // a non-empty result is cached, so an empty result leaves the next task to resolve
                // again.
                refereeIp = IpUtils.getDomainFirstIp(MatchAlertHelper.REFEREE_HOST)
                if (!IpUtils.isIpAddress(refereeIp)) {
                    refereeIp = IpUtils.getDomainFirstIp(MatchAlertHelper.REFEREE_HOST)
                }
                if (refereeIp != null && refereeIp.length > 0) {
                    MatchAlertHelper.cachedRefereeIp = refereeIp
                }
            }
            Logger.logWarn(MatchAlertHelper.TAG + "alert2Remote ip is " + refereeIp + ":" + MatchAlertHelper.REFEREE_PORT)

            // Zero counts as success. Any other code gets exactly one more attempt with the same
            // address and payload.
            var res = VpnComm.mcAlert(refereeIp, MatchAlertHelper.REFEREE_PORT, data.length, data)
            if (res != 0) {
                Logger.logWarn(MatchAlertHelper.TAG + "alert2Remote failed, try again, error:" + res)
                res = VpnComm.mcAlert(refereeIp, MatchAlertHelper.REFEREE_PORT, data.length, data)
            }
            // Logged at error level whatever the result, with the full payload.
            Logger.logError(MatchAlertHelper.TAG + "alert2Remote: res:" + res + ", [" + refereeIp + ":" + MatchAlertHelper.REFEREE_PORT + "], len:" + data.length + ", content:" + data)
        } catch (e: Throwable) {
            Logger.logFatal(MatchAlertHelper.TAG + "alert2Remote failed, exception:" + e)
        }

    }
}
