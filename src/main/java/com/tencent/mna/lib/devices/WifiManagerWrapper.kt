package com.tencent.mna.lib.devices

import android.arch.lifecycle.MutableLiveData
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import com.tencent.mna.utils.network.NetworkUtil
import com.tencent.mna.utils.network.WifiUtil
import com.tencent.mocmna.diagnose.router.ChannelInfos
import com.tencent.mocmna.framework.MnaContext
import unnamed.Logger
import java.net.NetworkInterface

/**
 * The app's view of Wi-Fi: the connection, saved networks, scans, joining a network, and
 * listeners told of Wi-Fi state, scan and connection changes.
 */
class WifiManagerWrapper private constructor() {

    /** Told of Wi-Fi changes (on the main thread). */
    interface OnWifiChangerListener {
        fun onConnectUpdate(list: List<WifiConfiguration>?)
        fun onScanUpdate(list: List<ScanResult>?)
        fun onStateChanged(state: Int)
        fun onWifiInfoChanged()
    }

    private var context: Context? = null
    private var debug = false
    private var listener: OnWifiChangerListener? = null
    private var scanTarget: MutableLiveData<ChannelInfos>? = null
    private var scanListener: OnWifiChangerListener? = null

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(ctx: Context, intent: Intent) {
            when (intent.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION ->
                    listener?.onStateChanged(intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_UNKNOWN))
                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> onScanResults()
                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    listener?.onConnectUpdate(getConfigurationList().filterNotNull())
                    listener?.onWifiInfoChanged()
                }
            }
        }
    }

    /** Starts listening for Wi-Fi broadcasts. */
    fun init(ctx: Context, debug: Boolean) {
        if (context === ctx.applicationContext) {
            return
        }
        context = ctx.applicationContext
        this.debug = debug
        val filter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
        }
        context!!.registerReceiver(receiver, filter)
    }

    /** The application's context (the one of this process's Application). */
    private fun ctx(): Context = MnaContext.applicationContext

    private fun wifiManager(): WifiManager? =
        ctx().applicationContext.getSystemService(Context.WIFI_SERVICE) as? WifiManager

    private fun info(): WifiInfo? = wifiManager()?.connectionInfo

    fun setWifiChangedListener(listener: OnWifiChangerListener?) {
        this.listener = listener
    }

    /** The app's net type code (NetworkUtil.NET_TYPE_*). */
    fun getNetType(context: Context): Int = NetworkUtil.getNetworkType(context)

    /** The mobile generation (NetworkUtil.NET_TYPE_2G/3G/4G/5G, or NONE). */
    fun getMobileNetType(context: Context): Int = NetworkUtil.getNetworkState(context)

    fun getNetTypeName(context: Context): String = when (getNetType(context)) {
        NetworkUtil.NET_TYPE_WIFI -> "wifi"
        NetworkUtil.NET_TYPE_2G -> "2g"
        NetworkUtil.NET_TYPE_3G -> "3g"
        NetworkUtil.NET_TYPE_4G -> "4g"
        NetworkUtil.NET_TYPE_5G -> "5g"
        NetworkUtil.NET_TYPE_ETHERNET -> "ethernet"
        NetworkUtil.NET_TYPE_BLUETOOTH -> "bluetooth"
        else -> "none"
    }

    /** The connected SSID without quotes; "" when none. */
    fun getSSID(): String = WifiUtil.getWifiSSIDWithoutQuotes(ctx())

    fun getBSSID(): String = info()?.bssid ?: ""

    fun getWiFiBssID(): String = getBSSID()

    fun getRssi(): Int = info()?.rssi ?: 0

    /** Signal level 0-4. */
    fun getSignalLevel(): Int = NetworkUtil.getSignalLevel(ctx(), getRssi())

    /** The signal level on the app's 1-5 scale. */
    fun updateWifiSignal(): Int = getSignalLevel() + 1

    val linkSpeedMbps: Int
        get() = info()?.linkSpeed ?: 0

    fun is5GHzWiFi(): Boolean = WifiUtil.is5GHz(info()?.frequency ?: 0)

    /** The router's MAC (BSSID) of the connection. */
    fun getMacAddress(): String = getBSSID()

    val macAddr: String
        get() = getWifiMacAddr()

    /** This device's Wi-Fi MAC, from the wlan0 interface. */
    fun getWifiMacAddr(): String {
        try {
            val nif = NetworkInterface.getByName("wlan0") ?: return ""
            val mac = nif.hardwareAddress ?: return ""
            return mac.joinToString(":") { String.format("%02x", it) }
        } catch (e: Exception) {
            return ""
        }
    }

    /** Wi-Fi is on and the connection has an address. */
    fun isWifiAvailable(): Boolean {
        val wm = wifiManager() ?: return false
        return wm.isWifiEnabled && (info()?.ipAddress ?: 0) != 0
    }

    fun openWifi() {
        val wm = wifiManager() ?: return
        if (!wm.isWifiEnabled) {
            @Suppress("DEPRECATION")
            wm.isWifiEnabled = true
        }
    }

    fun startScan() {
        @Suppress("DEPRECATION")
        wifiManager()?.startScan()
    }

    /**
     * Starts a scan and gives the results known now; the scan's results go to the listener and,
     * as ChannelInfos, to the live data when they come.
     */
    fun scanWifiList(listener: OnWifiChangerListener?, target: MutableLiveData<ChannelInfos>?): ChannelInfos {
        scanListener = listener
        scanTarget = target
        startScan()
        return ChannelInfos(getBSSID(), WifiUtil.getWifiChannelInfos(ctx()))
    }

    private fun onScanResults() {
        val results = try {
            wifiManager()?.scanResults
        } catch (e: SecurityException) {
            null
        }
        listener?.onScanUpdate(results)
        scanListener?.onScanUpdate(results)
        scanTarget?.postValue(ChannelInfos(getBSSID(), WifiUtil.getWifiChannelInfos(ctx())))
    }

    fun getConfigurationList(): List<WifiConfiguration?> = try {
        wifiManager()?.configuredNetworks ?: emptyList()
    } catch (e: SecurityException) {
        emptyList()
    }

    /** The saved network whose SSID is ssid (quoted or not). */
    fun getConfiguredBySSID(ssid: String?): WifiConfiguration? {
        if (ssid.isNullOrEmpty()) {
            return null
        }
        return getConfigurationList().firstOrNull { it != null && parseWifiSSID(it.SSID) == parseWifiSSID(ssid) }
    }

    /** The saved network of the connection. */
    fun getWifiConfiguration(): WifiConfiguration? {
        val id = info()?.networkId ?: return null
        return getConfigurationList().firstOrNull { it != null && it.networkId == id }
    }

    /** The SSID without its quotes. */
    fun parseWifiSSID(ssid: String?): String = WifiUtil.removeQuotes(ssid)

    fun isCurrent(ssid: String?): Boolean = !ssid.isNullOrEmpty() && getSSID() == parseWifiSSID(ssid)

    /** Joins the saved network with this id. */
    fun connectWifi(networkId: Int): Boolean {
        val wm = wifiManager() ?: return false
        @Suppress("DEPRECATION")
        return wm.enableNetwork(networkId, true).also { Logger.logWarn("WifiManagerWrapper connectWifi $networkId: $it") }
    }

    /** Joins the network ssid; type 1 open, 2 WEP, 3 WPA/WPA2. */
    fun connectWifi(ssid: String, password: String?, type: Int): Boolean {
        openWifi()
        val saved = getConfiguredBySSID(ssid)
        if (saved != null) {
            return connectWifi(saved.networkId)
        }
        @Suppress("DEPRECATION")
        val config = WifiConfiguration().apply {
            SSID = "\"" + parseWifiSSID(ssid) + "\""
            when (type) {
                1 -> allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                2 -> {
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                    wepKeys[0] = "\"" + password + "\""
                    wepTxKeyIndex = 0
                }
                else -> {
                    preSharedKey = "\"" + password + "\""
                    allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                }
            }
        }
        val wm = wifiManager() ?: return false
        @Suppress("DEPRECATION")
        val id = wm.addNetwork(config)
        return id != -1 && connectWifi(id)
    }

    companion object {
        private val sInstance by lazy { WifiManagerWrapper() }

        fun getInstance(): WifiManagerWrapper = sInstance
    }
}
