/*
 * Supplies pingHighDelay from AccConfigManager's Wi-Fi config, read again on each call, wherever a
 * () -> Int is expected.
 */
package com.tencent.mocmna.diagnose.router

import com.tencent.mna.api.cloud.acc.AccConfigManager

internal object PingHighDelayProvider : () -> Int {
    override fun invoke(): Int = getPingHighDelay2()

    fun getPingHighDelay2(): Int =
        AccConfigManager.getWiFiAccConfig().KPLValue.pingHighDelay
}
