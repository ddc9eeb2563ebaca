/*
 * Cellular-network callback for getLocalMobileIp: when the requested network comes up, it sets the
 * shared UnicomOrderService.networkAvailable flag that the polling loop waits on.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;

final class LocalIpNetworkCallback extends ConnectivityManager.NetworkCallback {

    LocalIpNetworkCallback() {
        super();
    }

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onAvailable(Network network) {
        super.onAvailable(network);
        UnicomOrderService.networkAvailable = true;
    }
}
