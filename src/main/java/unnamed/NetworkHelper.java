/*
 * Lazily created singleton that reports the device's mobile-network IP as an "m_ip=" string. On a
 * cellular connection it reads the IP directly. On Wi-Fi it requests a cellular network and
 * blocks, polling ipReady until NetworkCallbackForWifiToCellular sets ip and the flag from the
 * callback thread.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.utils.network.NetworkUtil;

public class NetworkHelper {

    /**
     * Volatile is needed for the double-checked locking in getInstance, so no thread sees a partly
     * constructed instance.
     */
    private static volatile NetworkHelper instance;
    /**
     * 25 polls of 200 ms bound the wait at about 25 × 200 = 5000 ms.
     */
    private static final int RETRY_INTERVAL_MS = 200;
    private static final int MAX_RETRY_COUNT = 25;
    volatile boolean ipReady;
    volatile String ip;

    private static String TAG = "NetworkHelper:::";

    public static NetworkHelper getInstance() {
        if (instance == null) {
            synchronized (NetworkHelper.class) {
                if (instance == null) {
                    instance = new NetworkHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null for connected types other than mobile or Wi-Fi, for Wi-Fi below Lollipop, and
     * when nothing is connected. The last case also shows a toast, which needs a thread with a
     * Looper. The Wi-Fi branch blocks the caller for up to about 5 seconds.
     */
    public String getIp(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return "m_ip=" + getMobileIp(context);
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                return "m_ip=" + getCellularIpViaNetworkRequest(context);
            }
        } else {
            Toast.makeText(context, "当前无网络连接,请在设置中打开网络", Toast.LENGTH_SHORT).show();
        }
        return null;
    }

    /**
     * Returns "" when there is no Wi-Fi manager or no connection info.
     */
    private String getWifiIp(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            return "";
        }
        WifiInfo wifiInfo = wm.getConnectionInfo();
        if (wifiInfo == null) {
            return "";
        }
        String wIp = IpUtils.ipn2s(wifiInfo.getIpAddress());
        Logger.logDebug(TAG+"wifi_ip -> "+wIp);
        return wIp;
    }

    public String getMobileIp(Context context) {
        return NetworkUtil.getMobileLocalIp(context);
    }

    /**
     * 获取wifi环境下移动网络的IP，方法内部最多阻塞约5秒
     *
     * @return 获取到的IP，超时则返回当前保存的值（可能为null）
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public String getCellularIpViaNetworkRequest(Context context) {
        // Reset before registering so a flag left over from an earlier call cannot end this wait
        // early. ip itself is not reset.
        ipReady = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        builder.addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        NetworkRequest request = builder.build();
        NetworkCallbackForWifiToCellular networkCallback = new NetworkCallbackForWifiToCellular(this, context, connectivityManager);
        try {
            // Any exception here, such as a missing network permission, is printed, and the
            // current ip is returned.
            connectivityManager.requestNetwork(request, networkCallback);
            int retryCount = 0;
            // The flag is checked only after each sleep, so even a fast callback returns after at
            // least 200 ms. An interrupt is swallowed and counts as a normal poll.
            while (retryCount < MAX_RETRY_COUNT) {
                try {
                    Thread.sleep(RETRY_INTERVAL_MS);
                } catch (InterruptedException e) {

                }
                if (ipReady) {
                    break;
                }
                retryCount++;
            }
            // On timeout the callback is still registered, so it is removed here. On success the
            // callback has already unregistered itself.
            if (!ipReady) {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ip;
    }
}
