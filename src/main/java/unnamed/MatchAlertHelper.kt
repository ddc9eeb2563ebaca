/*
 * Builds alert reports about the bound network pair, low battery and the start of a test, and
 * hands each one to a background thread as a MatchAlertTask. alertRemote reads the bound pair's
 * bits from the DtTypeInfo bitmask, picks a net type code and the two addresses, then derives the
 * overall type from the DT_VPN bit. alertLowBattery reads the sticky battery broadcast, and
 * alertStart sends a fixed code. All three go through submitAlert, so callers never wait on the
 * network send. MatchAlertTask reads cachedRefereeIp and fills it after it resolves the referee
 * host.
 */
package unnamed

import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import com.tencent.mna.ext.ThreadManager
import com.tencent.mna.utils.network.NetworkUtil
import com.tencent.mna.utils.network.WifiUtil
import com.tencent.mocmna.framework.MnaContext

object MatchAlertHelper {

    /**
     * Internal so that MatchAlertTask can use the same log prefix and reach the referee host and
     * port.
     */
    internal const val TAG = "MatchAlertHelper:::"
    internal const val REFEREE_HOST = "referee.example"
    internal const val REFEREE_PORT = 12002

    private val ALERT_TYPE_START = 200
    /**
     * Battery alerts carry one of these two codes in the net_type slot: 11 for a reading taken
     * when a test stops, 10 for one taken when it starts.
     */
    private val BATTERY_ALERT_AT_STOP = 11
    private val BATTERY_ALERT_AT_START = 10

    private val MAX_PERCENT = 100
    /**
     * A percent strictly below this sends an alert, so exactly 30 does not.
     */
    private val LOW_BATTERY_PERCENT = 30


    /**
     * Any non-empty value lets MatchAlertTask skip the DNS lookup. Null or empty makes it resolve
     * again.
     */
    var cachedRefereeIp: String? = ""

    /**
     * Example: bindNetType WIFI_4G with DT_WIFI and DT_VPN set but DT_MOBILE clear gives netType 3
     * and type 4. The main address is the Wi-Fi address and SSID, and the sub address is mobileIp.
     */
    fun alertRemote(dtTypeInfo: NetworkUtil.DtTypeInfo, bindNetType: Int) {
        Logger.logWarn(TAG + "alert2Remote: info=[" + dtTypeInfo + "], bindNetType=[" + bindNetType + "]")
        // netType names the first unavailable network of the bound pair, 0 when both are available
        var netType = 0
        var mainIp = ""
        var subIp = ""
        // Each branch tests the main network's bit before the auxiliary one. A bindNetType outside
        // the AccSpeedState bind types leaves netType 0 and both addresses empty.
        when (bindNetType) {
            AccSpeedState.WIFI_4G -> {
                if ((dtTypeInfo.dtType and NetworkUtil.DT_WIFI) == 0) {
                    netType = 1
                } else if ((dtTypeInfo.dtType and NetworkUtil.DT_MOBILE) == 0) {
                    netType = 3
                }
                mainIp = getWifiIpAndSsid(dtTypeInfo)
                subIp = dtTypeInfo.mobileIp
            }
            AccSpeedState.ETHERNET_WIFI -> {
                if ((dtTypeInfo.dtType and NetworkUtil.DT_ETHERNET) == 0) {
                    netType = 2
                } else if ((dtTypeInfo.dtType and NetworkUtil.DT_WIFI) == 0) {
                    netType = 1
                }
                mainIp = dtTypeInfo.ethIp
                subIp = getWifiIpAndSsid(dtTypeInfo)
            }
            AccSpeedState.BLUETOOTH_WIFI -> {
                if ((dtTypeInfo.dtType and NetworkUtil.DT_BLUETOOTH) == 0) {
                    netType = 4
                } else if ((dtTypeInfo.dtType and NetworkUtil.DT_WIFI) == 0) {
                    netType = 1
                }
                mainIp = dtTypeInfo.bluetoothIp
                subIp = getWifiIpAndSsid(dtTypeInfo)
            }
            AccSpeedState.WIFI_WIFI -> {
                if ((dtTypeInfo.dtType and NetworkUtil.DT_WIFI) == 0) {
                    netType = 1
                } else if ((dtTypeInfo.dtType and NetworkUtil.DT_WIFI_AUXILIARY) == 0) {
                    netType = 5
                }
                mainIp = getWifiIpAndSsid(dtTypeInfo)
                subIp = dtTypeInfo.wifiAuxiliaryIp
            }
            AccSpeedState.WIFI_BLUETOOTH -> {
                if ((dtTypeInfo.dtType and NetworkUtil.DT_WIFI) == 0) {
                    netType = 1
                } else if ((dtTypeInfo.dtType and NetworkUtil.DT_BLUETOOTH_AUXILIARY) == 0) {
                    netType = 6
                }
                mainIp = getWifiIpAndSsid(dtTypeInfo)
                subIp = dtTypeInfo.bluetoothAuxiliaryIp
            }
        }

        // DT_VPN clear gives type 5 whatever netType is. Only with DT_VPN set does netType choose
        // between 6 (both available) and 4.
        val type = if ((dtTypeInfo.dtType and NetworkUtil.DT_VPN) == 0)
            5
        else if (netType == 0)
            6
        else
            4

        // The raw dtType bitmask is reported in the cost field, offset by 1000.
        submitAlert(type, netType, 1000 + dtTypeInfo.dtType, mainIp, subIp)
    }

    /**
     * Used by every bind type that includes the main Wi-Fi network, whether it is the main or the
     * sub address.
     */
    private fun getWifiIpAndSsid(dtTypeInfo: NetworkUtil.DtTypeInfo): String {
        if (NetworkUtil.checkDtTypeAvailable(dtTypeInfo.dtType, NetworkUtil.DT_WIFI)) {
            // The Wi-Fi address and SSID are joined by an underscore. The result is empty when
            // DT_WIFI is unavailable.
            return dtTypeInfo.wifiIp + "_" + WifiUtil.getWifiSSIDWithoutQuotes(MnaContext.applicationContext)
        }
        return ""
    }

    /**
     * The parameter order here is (type, netType, cost), and it is reordered to the constructor's
     * (type, cost, netType). The call returns at once, and the report is built and sent on a
     * ThreadManager worker.
     */
    private fun submitAlert(alertType: Int, netType: Int, cost: Int, mainIp: String, subIp: String) {
        ThreadManager.getInstance().execute(MatchAlertTask(alertType, cost, netType, mainIp, subIp))
    }

    public fun alertLowBattery(atTestStart: Boolean) {
        val ctx = MnaContext.applicationContext
        // A null receiver returns the current sticky ACTION_BATTERY_CHANGED intent without
        // registering anything. Nothing is sent when that intent is null. The !! throws if the
        // application context is not set.
        val batteryStatus = ctx!!.registerReceiver(null, IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        batteryStatus?.also {
            val level: Int = it.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            val scale: Int = it.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            // Integer arithmetic truncates. For example, level 45 with scale 200 gives 22, which
            // is below 30, so an alert is sent.
            val percent = level * MAX_PERCENT / scale;
            val type = if (atTestStart) BATTERY_ALERT_AT_START else BATTERY_ALERT_AT_STOP
            if (percent < LOW_BATTERY_PERCENT) {
                // Type 7 marks a battery alert. The start or stop code goes in net_type and the
                // percent goes in cost.
                submitAlert(7, type, percent, "", "")
            }
        }
    }

    public fun alertStart() {
        // The start alert uses a fixed cost of 1000 and net type 0, with no addresses.
        submitAlert(ALERT_TYPE_START, 0, 1000, "", "")
    }

}
