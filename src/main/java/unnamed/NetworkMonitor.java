/*
 * Keeps a snapshot of the network type, cell info and Wi-Fi BSSID, writing it to DeviceInfo's
 * static fields and to its own. It routes later change notifications to a background handler
 * thread. The first notification refreshes synchronously on the caller's thread and starts that
 * handler; later ones post a NetworkChangeTask to it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;

public class NetworkMonitor {

    private static Handler workHandler;

    static String wifiBssid = "";
    static String cellId = "";
    static int netType;
    static int lastNetState;
    /** The data-path flags (NetworkUtil.DT_*) at the last change. */
    static int dtType;

    public static void refreshNetworkState(Context context) {
        int type = WifiManagerWrapper.Companion.getInstance().getNetType(context);
        // These placeholders are kept when the network is neither Wi-Fi nor mobile; only the
        // branch for the current type overwrites its value.
        String bssid = "unknown";
        String cellInfo = "-1_-1_-1_-1";
        String ssid = "";
        if (type == NetworkUtil.NET_TYPE_WIFI) {
            WifiManager wifiMgr = DeviceInfo.getWifiManager(context);
            bssid = DeviceInfo.getWiFiBssID(wifiMgr);
            ssid = DeviceInfo.getWifiSsid(wifiMgr);
        } else if (DeviceInfo.isMobileNetWork(type)) {
            cellInfo = DeviceInfo.getPhoneCellInfo(context);
        }
        DeviceInfo.NetType = type;
        DeviceInfo.CellId = cellInfo;

        DeviceInfo.WifiBssid = bssid;
        DeviceInfo.WifiSsid = ssid;

        netType = DeviceInfo.NetType;
        cellId = DeviceInfo.CellId;
        wifiBssid = DeviceInfo.WifiBssid;
        // Null reads from DeviceInfo become empty strings, so these fields are never null after a
        // refresh.
        if (wifiBssid == null) {
            wifiBssid = "";
        }
        if (cellId == null) {
            cellId = "";
        }
        // A new HandlerThread starts on every call, and workHandler points at the latest one.
        HandlerThread handlerThread = new HandlerThread("NetworkChange");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
    }

    public static void onNetworkChanged(Context context, Intent intent) {
        if (workHandler == null) {
            refreshNetworkState(context);
        } else {
            workHandler.post(new NetworkChangeTask(context, intent));
        }
    }

}
