/*
 * Keeps an AccSpeedState binder pointed at the network this callback reports. When a network
 * becomes available with a nonzero id that differs from the bound one, it stores the id and
 * Network and rebinds everything to it. When a network is lost, it zeroes the id and unbinds while
 * keeping the binder's map. Under the WIFI_WIFI bind type, a network is only taken if it has the
 * Asus WLAN1 type name or the device is on the dual Wi-Fi vendor list. transportType is only
 * logged.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.tencent.mna.lib.devices.DualWifiUtils;
import com.tencent.mna.lib.devices.ManufacturerUtil;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mocmna.vpn.VpnStaticVariable;

class NetworkBindingCallback extends ConnectivityManager.NetworkCallback {
    final  AccSpeedState networkBinder;
    final  ConnectivityManager connectivityManager;
    final  int               transportType;

    NetworkBindingCallback(  AccSpeedState binder, ConnectivityManager manager,
                             int type) {
        super();

        this.networkBinder = binder;
        this.connectivityManager = manager;
        this.transportType = type;
    }

    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);

        // The id is captured before any update so the rebind check below compares against the id
        // that was bound when this call began.
        int preNetId = networkBinder.netId;
        int curNetId = 0;
        //绑定类型为3时，只在支持双wifi的机型上绑定
        if (VpnStaticVariable.sBindNetType != AccSpeedState.WIFI_WIFI) {
            curNetId = AccSpeedState.readNetId(network);
        } else {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
            // For WIFI_WIFI, a network named like the Asus WLAN1 interface is bound on any
            // device. Null info or any other name continues only on the listed vendor devices.
            if (networkInfo == null || !DualWifiUtils.getDualWifiWLAN1TypeNameOfAsus().equals(networkInfo.getTypeName())) {

                //先简单判断支持双wifi的几个厂商 oppo,xiaomi,vivo,黑霜,魅蓝
                if (!ManufacturerUtil.isSupportDualWifiDeviceOfOppo() &&
                        !ManufacturerUtil.isSupportDualWifiDeviceOfXiaomi() &&
                        !ManufacturerUtil.isSupportDualWifiDeviceOfVivo() &&
                        !VendorUtils.isModelSurportForBlackShark() &&
                        !VendorUtils.isModelSurportDualWifiForMeizu()) {

                    // Returning here leaves netId and boundNetwork unchanged and skips the rebind.
                    return;
                }
            }

            curNetId = AccSpeedState.readNetId(network);
            Logger.logDebug("NetworkBinding getTypeName:" + (networkInfo != null ? networkInfo.getTypeName() : null) + ",netid:" + curNetId);
        }

        // A zero id is never stored, and re-announcing the id already bound changes nothing; for
        // example, bound 100 and new 100.
        if (networkBinder.netId != curNetId && curNetId != 0) {
            networkBinder.netId = curNetId;
            networkBinder.boundNetwork = network;
        }

        Logger.logDebug("prepareNetwork NetworkBinding preNetId:" + preNetId + ", mNetId = " + networkBinder.netId + ", curNetId = " + curNetId + ", transportType:" + transportType);

        // This runs only when curNetId is non-zero, matching the netId and boundNetwork
        // stored above.
        if (preNetId != curNetId && curNetId != 0) {
            Logger.logDebug("prepareNetwork NetworkBinding rebindAll, preNetId:" + preNetId + ", newNetId:" + curNetId);
            networkBinder.bindAllToNetwork(network);
        }
    }

    @Override
    public void onLosing(Network network, int maxMsToLive) {
        super.onLosing(network, maxMsToLive);
        Logger.logDebug("prepareNetwork NetworkBinding onLosing");
    }

    @Override
    public void onLost(Network network) {
        super.onLost(network);
        // With netId at 0, the next onAvailable with any nonzero id counts as a change and
        // triggers a full rebind.
        networkBinder.netId = 0;
        networkBinder.unbindAllNotClearingMap();
        Logger.logDebug("prepareNetwork NetworkBinding onLost");
    }
}
