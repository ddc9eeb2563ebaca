package unnamed

import com.tencent.mna.ext.Config

/**
 * Per-game acceleration preferences kept in Config: whether a game is to be accelerated over
 * Wi-Fi rather than the mobile network ("KEY_WIFI_PREFERRED_<appId>", false by default).
 */
object AccAppModeCache {

    private const val KEY_WIFI_PREFERRED = "KEY_WIFI_PREFERRED_"

    fun isWifiPreferred(appId: String?): Boolean {
        if (appId.isNullOrEmpty()) return false
        return Config.readConfig(KEY_WIFI_PREFERRED + appId, 0) != 0
    }
}
