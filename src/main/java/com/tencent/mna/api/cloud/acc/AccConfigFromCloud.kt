package com.tencent.mna.api.cloud.acc

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import kotlin.random.Random

/** Acceleration config from the cloud: the client's extranet IP and the quality thresholds. */
class AccConfigFromCloud(
    var clientip: String = "",
    var KPLValue: KPLValue = KPLValue()
) {
    /** 0 when the cloud answered; otherwise the request's or the reply's error code. */
    @JvmField
    var errno: Int = -1

    var speedIp: String = ""
    var speedPort: Int = 0
    var speedDomain: String = ""
    var liveSvr: String = ""
    var mutisetID: Int = 0
    var mainChannelClbIndex: Int = 0

    /** Proxies of the acceleration set, in cloud order. */
    @SerializedName("mutiProxy")
    var mutiProxyList: List<ProxyAddr> = emptyList()

    /** Special (forwarding) proxies, passed through as they are. */
    @SerializedName("mutiProxyNewIP")
    var mutiProxyNewIPList: List<MutiProxyNewIpConfig>? = null

    var globalProxyIp: String = ""
    var globalProxyPort: Int = 0
    var globalsetID: Int = 0
    var tCloudProxyIp: String = ""
    var tCloudProxyPort: Int = 0
    var freeFlowCLBIp: String = ""
    var freeFlowCLBPort: Int = 0

    var btHeartbeatDuration: Int = 3000
    var btHeartbeatDurationShort: Int = 1000
    var btHeartbeatMaxFailCount: Int = 3

    /** Period (ms) of the proxy heartbeat that mode 2 (AI mode) sends while the speed test runs. */
    var aiModeUpGap: Int = 3000

    var isCckSwitch: Boolean = false
    var cckMinSendPkg: Int = 0
    var cckMaxNoRecvSeconds: Int = 0

    var pcksInterval: Int = 0
    var pcksMaxItems: Int = 0

    /** Delay (ms) of the 4G channel assumed by intelligent flow saving. */
    var default4Gdelay: Int = 0
    var wifiSpeedDiagnose: Int = 0

    /** Speed-test servers routed into the VPN, ';'-separated. */
    var speedSvrLst: String = ""
    /** DNS servers routed into the VPN, ';'-separated. */
    var routedDnsServer: String = ""
    /** DNS resolver the tunnel registers as white-listed. */
    var registerWhiteIP: String = ""
    var isDetailLogSwitch: Boolean = false
    /** TCP ports the proxy leaves alone. */
    var filterPort: String = ""
    var reportDnsDomain: Int = 0
    /** Non-zero: the judge reports the game's per-second UDP flow. */
    var reportFlowData: Int = 0
    var kartinThreshold: Int = 0
    var httpProxyIp: String = ""
    var httpProxyPort: Int = 0
    var qossvrip: String = ""
    var overseaLobbyVipList: String = ""

    /** Network standard ("decrease" thresholds) by acceleration mode; key: the mode. */
    var modeNetStd: Map<String, String>? = null

    fun needReportDnsDomain(): Boolean = reportDnsDomain != 0

    fun needReportFlowData(): Boolean = reportFlowData != 0

    /** The standard of [mode]; the one in force when the cloud gave none. */
    fun getModeNetStd(mode: Int): String =
        modeNetStd?.get(mode.toString()) ?: com.tencent.mocmna.vpn.VpnStaticVariable.sDecrease

    class ProxyAddr(var ip: String = "", var port: Int = 0)

    fun getMutiProxyIP(index: Int): String = mutiProxyList.getOrNull(index)?.ip ?: ""

    fun getMutiProxyPort(index: Int): Int = mutiProxyList.getOrNull(index)?.port ?: 0

    fun getMutiProxyNewIP(): List<MutiProxyNewIpConfig>? = mutiProxyNewIPList

    /**
     * Index into the proxy list: the wanted one when the list has it, else a random one
     * (random == true) or the first.
     */
    fun getMutiProxyValueIndex(random: Boolean, wanted: Int): Int {
        val size = mutiProxyList.size
        if (wanted in 0 until size) return wanted
        return if (random && size > 0) Random.nextInt(size) else 0
    }

    fun copy(): AccConfigFromCloud {
        val gson = Gson()
        return gson.fromJson(gson.toJson(this), AccConfigFromCloud::class.java)
    }
}

/** Quality thresholds; delays in ms, rates in percent. */
class KPLValue(
    var pingHighDelay: Int = 100,
    var pingAvgMax: Int = 40,
    var pingHighDelayRateMax: Float = 5f,
    var pingLossRateMax: Float = 1f,
    /** Game speed test: high-delay line (ms); upload loss, high-delay and push loss limits (percent). */
    var highDelay: Int = 100,
    var upLossRateMax: Float = 1f,
    var upHighDelayRateMax: Float = 5f,
    var bluetoothHighDelayRateMax: Float = 10f,
    var pushLossRateMax: Float = 1f,
    /** Device diagnosis: CPU and memory use (percent), traffic (KB/s), battery charge fraction. */
    var cpuUsageMax: Float = 80f,
    var memUsageMax: Float = 80f,
    var trafficMax: Float = 500f,
    var batteryLifeMin: Float = 0.2f
)
