package unnamed

import com.tencent.mna.lib.utils.network.IpUtils
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL

/**
 * Orders network QoS for the game's proxies from the QoS server (qossvrip of the acc config) while
 * accelerating, and cancels the order when acceleration stops. The QoS flag (the server's answer)
 * goes to the callback: "0" when there is no QoS server, "-1" when the order failed.
 */
object ProxyQosController {

    interface QosCallback {
        fun onResult(sQosFlag: String)
    }

    private const val TIMEOUT_MS = 3000

    @Volatile
    private var qosServer: String? = null

    @Volatile
    private var qosSession = 0

    fun startQos(accType: Int, proxyIp: String?, proxyIpMobile: String?, qossvrip: String?, callback: QosCallback?) {
        val session = qosSession
        HandlerThreads.postQos {
            // Step of a failed order: 1 no QoS server, 2 no answer from it, 3 it refused.
            var step = 1
            val flag = if (qossvrip.isNullOrEmpty() || !IpUtils.isValidIpv4Address(qossvrip)) {
                "0"
            } else {
                val body = JSONObject()
                    .put("accType", accType)
                    .put("proxyIp", proxyIp ?: "")
                    .put("proxyIpMobile", proxyIpMobile ?: "")
                    .put("version", QosOrderService.getVersionName())
                    .put("devkey", QosOrderService.getDeviceKey())
                val answer = post(qossvrip, "start", body)
                if (answer != null) {
                    qosServer = qossvrip
                    if (session != qosSession) cancelQos()
                }
                step = if (answer == null) 2 else 3
                answer?.optString("flag", "-1") ?: "-1"
            }
            QosOrderService.setOrderError(if (flag == "1") 0 else step, if (flag == "1") "" else "qos server:$qossvrip flag:$flag")
            Logger.logDebug("ProxyQosController startQos server:$qossvrip flag:$flag")
            callback?.onResult(flag)
        }
    }

    fun stopQos() {
        qosSession++
        cancelQos()
    }

    // Cancels the order in force, if any, without ending the session of a start still pending.
    private fun cancelQos() {
        val server = qosServer ?: return
        qosServer = null
        HandlerThreads.postQos {
            val answer = post(server, "stop", JSONObject().put("devkey", QosOrderService.getDeviceKey()))
            Logger.logDebug("ProxyQosController stopQos server:$server ok:${answer != null}")
        }
    }

    private fun post(server: String, action: String, body: JSONObject): JSONObject? {
        var conn: HttpURLConnection? = null
        return try {
            conn = URL("http://$server/qos/$action").openConnection() as HttpURLConnection
            conn.connectTimeout = TIMEOUT_MS
            conn.readTimeout = TIMEOUT_MS
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/json")
            conn.outputStream.use { it.write(body.toString().toByteArray()) }
            if (conn.responseCode != 200) return null
            JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
        } catch (e: Exception) {
            Logger.logWarn("ProxyQosController $action failed: " + e.message)
            null
        } finally {
            conn?.disconnect()
        }
    }
}
