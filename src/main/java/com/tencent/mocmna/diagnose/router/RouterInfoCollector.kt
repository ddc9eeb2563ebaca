/*
 * Takes a snapshot of the connected router and nearby channels and grades it into colored
 * conclusions. Both collect methods return null unless the network type is Wi-Fi, and the update
 * runnables call them repeatedly on the view model's handler. buildConclusion grades signal level
 * and same-channel AP count separately.
 */
package com.tencent.mocmna.diagnose.router

import android.content.Context
import android.graphics.Color
import com.tencent.mna.api.cloud.acc.AccConfigManager
import com.tencent.mna.lib.devices.WifiManagerWrapper
import com.tencent.mna.utils.device.DeviceUtils
import com.tencent.mna.utils.network.NetworkUtil
import com.tencent.mna.utils.network.PingUtil
import com.tencent.mna.utils.network.WifiUtil

/**
 * 路由器信息采集器
 */
class RouterInfoCollector(private val context: Context) {
    fun isWifiConnected(): Boolean {
        return NetworkUtil.NET_TYPE_WIFI == WifiManagerWrapper.getInstance().getNetType(context)
    }

    fun collectRouterInfo(): RouterInfo? {
        if (!isWifiConnected()) {
            return null
        }

        val signal = WifiUtil.getWifiSignal(context)
        // The signal string is read as channel_apCount; a missing or non-numeric part becomes 0,
        // so "6_12" gives channel 6 with 12 APs and "6" gives 0 APs.
        val parts = signal.split("_")

        // signalLevel is the wrapper's level plus one, so a raw 2 becomes 3, the orange grade in
        // evaluateSignal.
        return RouterInfo(
            ssid = WifiManagerWrapper.getInstance().getSSID(),
            frequencyInfo = WifiUtil.getWifiFrequencyInfo(context),
            gateWayIp = PingUtil.getGatewayIp(context),
            signalLevel = WifiManagerWrapper.getInstance().getSignalLevel() + 1,
            signalVal = WifiManagerWrapper.getInstance().getRssi(),
            intranetClientIp = DeviceUtils.getInternalIp(),
            extranetClientIp = AccConfigManager.getWiFiAccConfig().clientip,
            curChannel = parts.getOrNull(0)?.toIntOrNull() ?: 0,
            curChannelApCount = parts.getOrNull(1)?.toIntOrNull() ?: 0)
    }

    fun collectChannelInfo(): ChannelInfos? {
        if (!isWifiConnected()) {
            return null
        }

        return ChannelInfos(
            WifiManagerWrapper.getInstance().getBSSID(),
            WifiUtil.getWifiChannelInfos(context))
    }

    /**
     * 构建路由器信息基本诊断结论
     * @param info 路由器信息
     * @return 基本诊断结论
     */
    fun buildConclusion(info: RouterInfo): RouterInfoConclusion {
        // Zero APs, including an unparsed count, gives the empty conclusion; 1..5 is green, 6 or
        // more red.
        val channelConclusion = when {
            info.curChannelApCount == 0 ->
                RouterConclusionColors.getEmptyConclusion()

            info.curChannelApCount <= 5 ->
                Conclusion("AP数适中", Color.GREEN)

            else ->
                Conclusion("AP数太多", Color.RED)

        }
        return RouterInfoConclusion(evaluateSignal(info.signalLevel), channelConclusion)
    }

    /**
     * Levels 4 and 5 are green, exactly 3 orange, and all others, including 0..2, negatives and
     * values above 5, red.
     */
    fun evaluateSignal(strength: Int): Conclusion = when {
        strength in 4..5 ->
            Conclusion("信号很好，请放心", Color.GREEN)

        strength == 3 ->
            Conclusion("信号一般", RouterConclusionColors.getOrangeColor())

        else ->
            Conclusion("信号太弱，请检查网络", Color.RED)

    }
}
