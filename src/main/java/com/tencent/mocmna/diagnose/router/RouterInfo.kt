package com.tencent.mocmna.diagnose.router

import com.tencent.mna.utils.network.WifiUtil

/**
 * 路由器信息
 */
data class RouterInfo (
    val ssid: String,
    val frequencyInfo: WifiUtil.FrequencyInfo,
    val gateWayIp: String,
    val signalLevel: Int,
    val signalVal: Int,
    val intranetClientIp: String,
    val extranetClientIp: String,
    val curChannel: Int,
    val curChannelApCount: Int)
