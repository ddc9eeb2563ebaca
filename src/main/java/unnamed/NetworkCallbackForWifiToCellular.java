/*
 * Callback for the cellular request made by NetworkHelper. When the network becomes available, it
 * stores the mobile IP on the owner, flags it ready for the polling loop and unregisters itself.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;

class NetworkCallbackForWifiToCellular extends ConnectivityManager.NetworkCallback {

    final NetworkHelper owner;
    final Context context;
    final ConnectivityManager connectivityManager;

    NetworkCallbackForWifiToCellular(NetworkHelper owner, Context context, ConnectivityManager connectivityManager) {
        this.owner = owner;
        this.context = context;
        this.connectivityManager = connectivityManager;
    }

    @Override
    @TargetApi(23)
    public void onAvailable(Network network) {
        super.onAvailable(network);
        // ip is written before ipReady, and both are volatile, so a poller that sees ipReady true
        // also sees the new ip.
        owner.ip = owner.getMobileIp(context);//蜂窝网络可用后读取移动网络IP
        owner.ipReady = true;
        Logger.logWarn("wifiToCellular m_ip:" +  owner.ip);
        connectivityManager.unregisterNetworkCallback(this);
    }
}
