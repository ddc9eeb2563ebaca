/*
 * Asks the Wi-Fi gateway for download source paths. fetchDownloadInfo clears sourcesFound and
 * sourcePaths, stops on a non-Wi-Fi network, a non-matching appid or a gateway address that is not
 * IPv4, and otherwise posts a JSON body over HTTP. DownloadInfoResponseHandler receives the reply
 * and writes the results back into this object's two fields, so they hold the answer only after
 * that handler has run.
 */
package unnamed

import android.content.Context
import com.tencent.mna.api.MnaRequestHttp
import com.tencent.mna.lib.utils.network.IpUtils
import com.tencent.mna.utils.network.NetworkUtil
import com.tencent.mna.utils.network.WifiUtil
import org.json.JSONObject

object DownloadInfoFetcher {

    // ── 请求参数常量 ───────────────────────────────────────────────────────────
    const val GAME_PACKAGE = "com.tencent.smoba"
    const val GATEWAY_TOKEN = "AABB-CCDD-EEFF-GGHH"

    const val DOWNLOAD_INFO_PATH = "get_download_info"
    const val PLATFORM_ANDROID = "android"
    const val PLATFORM_ALL = "all"

    /**
     * Set true by the response handler once any entry matches; only fetchDownloadInfo sets it back
     * to false.
     */
    var sourcesFound = false
    /**
     * Paths joined by "%%", filled in by DownloadInfoResponseHandler.
     */
    var sourcePaths = ""

    // ── Public API ─────────────────────────────────────────────────────────────

    fun fetchDownloadInfo(context: Context?, appid: String, networkType: Int) {
        // Cleared before the checks, so a call that returns early still leaves no results from an
        // earlier request.
        sourcesFound = false
        sourcePaths = ""

        if (!NetworkUtil.isWifiNet(networkType)) {
            Logger.logFatal("GetDownloadInfo network not wifi")
            return
        }

        // Only one exact appid value goes on to the request.
        if ("YOUR_APP_ID" != appid) {
            Logger.logFatal("GetDownloadInfo appid not wz")
            return
        }

        val gatewayIp = WifiUtil.getGatewayIp(context)
        Logger.logWarn("GetDownloadInfo gatewayip:$gatewayIp")
        // Returns without logging when the gateway address fails the IPv4 check.
        if (!IpUtils.isIpv4Address(gatewayIp)) return

        val reqJson = JSONObject().apply {
            put("gameid", GAME_PACKAGE)
            put("token", GATEWAY_TOKEN)
        }
        val reqUrl = "http://$gatewayIp/$DOWNLOAD_INFO_PATH"
        Logger.logWarn("GetDownloadInfo reqUrl:$reqUrl")
        MnaRequestHttp.post(
            reqUrl,
            reqJson.toString().toByteArray(Charsets.UTF_8),
            DownloadInfoResponseHandler

        )
    }

}
