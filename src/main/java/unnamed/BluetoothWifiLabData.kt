/*
 * Holds one Bluetooth device paired with a Wi-Fi network as a lab card item, built from a
 * BluetoothDevice and a PipeRecord. The secondary constructor derives the Bluetooth name, address,
 * alias and SSID. refreshWifiState then looks for a saved Wi-Fi configuration whose SSID contains
 * the alias, and sets the network id and connected state from it. Equality and hashing both use
 * only btAddress, so two items with the same address count as one device.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.text.TextUtils
import com.tencent.mna.lib.devices.WifiManagerWrapper
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.card.CardType

//实验室listdata
class BluetoothWifiLabData() : CardItem() {
    var btConnectedState = 0 //BT连接状态
    var aliasName = "unknown" //BT别名
    var btName = "" //设备BLE名称
    var btAddress = "" //设备Address
    var wifiNetworkId = -1 //Wi-Fi Network Id
    var wifiSsid = "" //Wi-Fi ssid
    /**
     * isWifiConnected treats only 0 as connected; refreshWifiState sets this field to 0 or 1.
     */
    var wifiState = 1 //Wi-Fi状态，0为已连接
    val displayName: String
        get() =""
    val content: String
        get() = ""

    /**
     * The device name wins when it is non-empty, else the record's category, else an empty string.
     * For example, the name "Lamp01" gives the alias "Lamp", dropping the last two characters. A
     * name of two or fewer characters leaves the alias as "unknown".
     */
    constructor(device: BluetoothDevice?, pipeRecord: PipeRecord?) : this() {
        this.btName =
            if (TextUtils.isEmpty(device?.name)) {
                pipeRecord?.category ?: ""
            } else {
                device!!.name
            }
        this.btAddress = device?.address ?: ""
        if (!TextUtils.isEmpty(btName) && btName!!.length > 2) {
            aliasName = btName!!.substring(0, btName!!.length - 2)
        }
        this.wifiSsid = pipeRecord?.value ?: ""

        if (TextUtils.isEmpty(aliasName) && !TextUtils.isEmpty(wifiSsid)) {
            this.aliasName = wifiSsid ?: ""
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is BluetoothWifiLabData) {
            isSameDevice(other)
        } else {
            false
        }
    }

    /**
     * Hashes the same field that equals compares, which keeps hash-based sets and maps consistent
     * with isSameDevice.
     */
    override fun hashCode(): Int {
        return btAddress.hashCode()
    }


    /**
     * Copies every field into a fresh instance without rerunning the constructor logic, so the
     * alias is kept exactly as it is.
     */
    fun copy(): BluetoothWifiLabData {
        val data = BluetoothWifiLabData()
        data.aliasName = this.aliasName
        data.btName = this.btName
        data.btAddress = this.btAddress
        data.btConnectedState = this.btConnectedState
        data.wifiNetworkId = this.wifiNetworkId
        data.wifiSsid = this.wifiSsid
        data.wifiState = this.wifiState
        return data
    }

    fun isWifiConnected() =
        wifiState == 0

    fun isSameDevice(obj: BluetoothWifiLabData): Boolean {
        return obj.btAddress == this.btAddress
    }

    fun isSameDevice(device: BluetoothDevice?): Boolean {
        return device != null && device.address == this.btAddress
    }

    fun getConnectionStateText(): String {
        return getStateText(btConnectedState)

    }

    fun refreshWifiState(): String {
        // Scans every saved configuration, and each one whose SSID contains aliasName overwrites
        // the SSID and network id, so the last match wins. With no match, the previous values
        // stay.
        if (!WifiManagerWrapper.getInstance().getConfigurationList().isEmpty()){
            for (config in WifiManagerWrapper.getInstance().getConfigurationList()){
                if (config!=null && config.SSID?.contains(aliasName)==true){
                    wifiSsid=WifiManagerWrapper.getInstance().parseWifiSSID(config.SSID)
                    wifiNetworkId = config.networkId
                }
            }
        }
        Logger.logWarn(" BluetoothWifiFragment -> Wi-Fi mWifiSSId:" + wifiSsid+";getSSID:"+WifiManagerWrapper.getInstance().getSSID()+";isOK:"+WifiManagerWrapper.getInstance().isWifiAvailable())
        // Being connected needs both that the current network is this SSID and that Wi-Fi is
        // available.
        wifiState = if (WifiManagerWrapper.getInstance().isCurrent(wifiSsid)&&WifiManagerWrapper.getInstance().isWifiAvailable()) 0 else 1
        // Returns connected; otherwise not connected when a saved network id above -1 was found;
        // otherwise not found.
        return if (isWifiConnected()) {
            "已连接"
        } else if (wifiNetworkId > -1) {
            "未连接"
        } else {
            "未发现"
        }
    }

    fun getStateText(btConnectedState: Int): String {
        // States 1 and 2 both map to connecting, 3 maps to connected, and any other value maps to
        // not connected.
        return when (btConnectedState) {
            1 -> "连接中"
            2 -> "连接中"
            3 -> "已连接"
            else -> "未连接"

        }
    }

    override fun getType(): Int {
        return CardType.LAB_BLUETOOTH_WIFI
    }

    override fun toString(): String {
        return "FeatureLabData{" +
                "mBTAliasName='" + btName + '\''.toString() +
                ", mBTAddress='" + btAddress + '\''.toString() +
                ", mBTConnectedState=" + btConnectedState +
                ", mWifiId=" + wifiNetworkId +
                '}'.toString()
    }


}
