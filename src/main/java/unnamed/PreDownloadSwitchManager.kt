/*
 * Stores a global pre-download switch and per-app switches as booleans in the private
 * PreDownloaderCache preferences, all defaulting to false.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Used alone as the global key, and with an appId appended as that app's key; for example, appId
 * "123" gives "IsEnable_123".
 */
private const val KEY_PREFIX = "IsEnable_"

class PreDownloadSwitchManager(appContext: Context) {
    private val prefs: SharedPreferences = appContext.getSharedPreferences("PreDownloaderCache", Context.MODE_PRIVATE)

    fun isEnable(): Boolean {
        val isEnable = prefs.getBoolean(KEY_PREFIX, false)
        Logger.logWarn("[PreDownloadSwitchManager] isEnable: $isEnable")
        return isEnable
    }

    fun setEnable(isEnable: Boolean) {
        // apply writes to disk asynchronously, so an immediate isEnable call reads the in-memory
        // value even while persistence lags.
        prefs.edit()
                .putBoolean(KEY_PREFIX, isEnable)
                .apply()
        Logger.logWarn("[PreDownloadSwitchManager] isEnable = $isEnable")
    }

    /**
     * 判断策略逻辑打开预下载开关后，某个具体的appId可以单独进行关闭。关闭后，再打开总开关，此appId的开关状态依然是关闭
     */
    fun isEnable(appId: String): Boolean {
        val isEnable = prefs.getBoolean(KEY_PREFIX + appId, false)
        Logger.logWarn("[PreDownloadSwitchManager] isEnable_${appId}: $isEnable")
        return isEnable
    }

    /**
     * 仅仅启用某appId，设置预下载开关。不对总开关进行设置。如果总开关没有打开，直接返回false，不设置此appId的预下载开关。
     */
    fun enableApp(appId: String): Boolean {
        // Checks only the global switch, and leaves the app's key untouched when that switch is
        // off.
        if (!isEnable()) {
            return false
        }
        prefs.edit().putBoolean(KEY_PREFIX + appId, true).apply()
        Logger.logWarn("[PreDownloadSwitchManager] isEnable_${appId} = true")
        return true
    }

    /**
     * 仅仅对appId关闭预下载开关
     */
    fun disableApp(appId: String) {
        prefs.edit().putBoolean(KEY_PREFIX + appId, false).apply()
        Logger.logWarn("[PreDownloadSwitchManager] isEnable_${appId} = false")
    }
}
