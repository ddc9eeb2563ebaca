/*
 * Measures match delay through native NetComm calls, sending a JSON payload that describes the
 * caller, its previous delays and the tunnel in use. The tunnel id depends on
 * VpnStaticVariable.sBindNetType: getPrimaryTunnelId names the main network of the bound pair,
 * getAuxTunnelId names the auxiliary one, and getContent picks between them. measureTwoDelays
 * always uses the primary tunnel, while measureForwardDelay lets the caller choose. Both convert
 * the speed server's address to an integer first and return -1 when that gives 0 or the call
 * throws.
 */
package unnamed

import android.text.TextUtils
import com.tencent.mna.lib.utils.ConvertUtils
import com.tencent.mna.lib.utils.network.IpUtils
import com.tencent.mnavpncomm.wrapper.NetComm
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.framework.login.LoginManager
import com.tencent.mocmna.vpn.VpnStaticVariable
import org.json.JSONObject

object MatchDelayHelper {

    private val TAG = "MatchDelayHelper:::"
    /**
     * The ids match the netType codes that MatchAlertHelper.alertRemote gives the same networks: 1
     * Wi-Fi, 2 Ethernet, 3 mobile, 4 Bluetooth, 5 auxiliary Wi-Fi, 6 auxiliary Bluetooth.
     */
    private val TUNNEL_ID_ONE = 1
    private val TUNNEL_ID_TWO = 2
    private val TUNNEL_ID_THREE = 3
    private val TUNNEL_ID_FOUR = 4
    private val TUNNEL_ID_FIVE = 5
    private val TUNNEL_ID_SIX = 6

    /**
     * ETHERNET_WIFI maps to tunnel 2 and BLUETOOTH_WIFI to 4. Every other value, including
     * WIFI_4G, WIFI_WIFI and WIFI_BLUETOOTH, maps to 1.
     */
    private fun getPrimaryTunnelId(): Int {
        var tunnelId = TUNNEL_ID_ONE
        when (VpnStaticVariable.sBindNetType) {
            AccSpeedState.ETHERNET_WIFI -> {
                tunnelId = TUNNEL_ID_TWO
            }
            AccSpeedState.BLUETOOTH_WIFI -> {
                tunnelId = TUNNEL_ID_FOUR
            }
        }
        return tunnelId;
    }

    /**
     * WIFI_4G maps to 3, WIFI_WIFI to 5 and WIFI_BLUETOOTH to 6. Every other value, including
     * ETHERNET_WIFI and BLUETOOTH_WIFI, maps to 1.
     */
    private fun getAuxTunnelId(): Int {
        var tunnelId = TUNNEL_ID_ONE
        when (VpnStaticVariable.sBindNetType) {
            AccSpeedState.WIFI_4G -> {
                tunnelId = TUNNEL_ID_THREE
            }
            AccSpeedState.WIFI_WIFI -> {
                tunnelId = TUNNEL_ID_FIVE
            }
            AccSpeedState.WIFI_BLUETOOTH -> {
                tunnelId = TUNNEL_ID_SIX
            }
        }
        return tunnelId;
    }


    /**
     * Returns the native result unchanged, or -1 if the address cannot be converted or the call
     * throws.
     */
    fun measureTwoDelays(fd: Int, speedIp: String, speedPort: Int, appid: String, seq: Int, lastDelay: Int, auxDelay: Int, timeoutSec: Int): Int {
        var res: Int = -1
        val intSpeedIp = IpUtils.ips2h(speedIp)
        // IpUtils.ips2h gives 0 for an address it cannot convert, and that returns -1 before any
        // payload is built.
        if (0 == intSpeedIp) {
            Logger.logFatal(TAG + "error, intSpeedIp is 0")
            return res
        }
        try {
            // Always describes the primary tunnel.
            val content = getContent(lastDelay, auxDelay, appid, true)
            Logger.logDebug(TAG + "getMatchTwoDelays fd:" + fd + ", seq:" + seq + ", speedIp:" + speedIp + ", speedPort:" + speedPort + ", content:" + content)
            res = NetComm.getMatchTwoDelays(fd, intSpeedIp, speedPort, seq, content, timeoutSec)
        } catch (e: Exception) {
            Logger.logFatal(TAG + "error, exception" + e)
        }
        return res
    }

    /**
     * If building the JSON throws, the bare string "Esports" is returned in its place.
     */
    private fun getContent(lastDelay: Int, auxDelay: Int, appid: String, isPrimary: Boolean): String {
        var tunnId = 0;
        var content: String = "Esports"
        try {
            val openid = if (LoginManager.isLoggedIn && !TextUtils.isEmpty(LoginManager.loginRet.openId))
                LoginManager.loginRet.openId
            else
                MnaContext.deviceKey.toString()
            tunnId = if (isPrimary) MatchDelayHelper.getPrimaryTunnelId() else MatchDelayHelper.getAuxTunnelId();
            // stime is epoch milliseconds sent as a string, unlike the seconds used in alerts.
            // tunnelid is also sent as a string. pvpid and devkey both carry the device key.
            content = JSONObject()
                    .put("lastdelay", lastDelay)
                    .put("auxdelay", auxDelay)
                    .put("stime", System.currentTimeMillis().toString())
                    .put("appid", appid)
                    .put("openid", openid)
                    .put("pvpid", MnaContext.deviceKey.toString())
                    .put("devid", MnaContext.deviceId)
                    .put("license", MnaContext.versionNameAndCode)
                    .put("tunnelid", tunnId.toString())
                    .toString()
        } catch (e: Exception) {
            Logger.logFatal(MatchDelayHelper.TAG + "error, exception" + e)
        }
        return content
    }

    /**
     * Passes mobileFd, clientKey and isPrimary through to the native call. Unlike
     * measureTwoDelays, it returns -1 for an unconvertible address without logging.
     */
    public fun measureForwardDelay(fd: Int, mobileFd: Int, speedIp: String, speedPort: Int, appid: String, clientKey: Int, seq: Int, lastDelay: Int, auxDelay: Int, isPrimary: Boolean, timeoutSec: Int): Int {
        var res: Int = -1
        val intSpeedIp = IpUtils.ips2h(speedIp)
        if (0 == intSpeedIp) {
            return res
        }
        try {
            val content = getContent(lastDelay, auxDelay, appid, isPrimary)
            // clientKey is logged as unsigned so that negative values read as their 32-bit
            // unsigned form.
            Logger.logDebug(TAG + "getMatchForwardDelay fd:" + fd + ", mobileFd:" + mobileFd + ", seq:" + seq + ", clientkey:" + ConvertUtils.getUnsignedInt(clientKey) + ", content:" + content)
            res = NetComm.getMcForwardDelay(fd, mobileFd, clientKey, seq, intSpeedIp, speedPort, timeoutSec, 9, content)
        } catch (e: Exception) {
            Logger.logFatal(TAG + "error, exception" + e)
        }
        return res
    }
}
