package com.tencent.mna.api.cloud.acc

/**
 * Holds the acceleration config that the cloud last gave for Wi-Fi. Until one arrives, the
 * built-in thresholds of [AccConfigFromCloud] apply.
 */
object AccConfigManager {
    @Volatile
    private var wifiAccConfig = AccConfigFromCloud()

    fun getWiFiAccConfig(): AccConfigFromCloud = wifiAccConfig

    fun setWiFiAccConfig(config: AccConfigFromCloud) {
        wifiAccConfig = config
    }
}
