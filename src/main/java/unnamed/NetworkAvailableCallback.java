/*
 * Callback registered during the detector's WiFi-path probe; onAvailable only sets the detector's
 * volatile networkAvailable flag, which the polling loop reads.
 */
package unnamed;

import android.annotation.TargetApi;
import android.net.ConnectivityManager;
import android.net.Network;

class NetworkAvailableCallback extends ConnectivityManager.NetworkCallback
{
    final UnicomOrderDetector detector;

    NetworkAvailableCallback(UnicomOrderDetector detector) { this.detector = detector; }

    @TargetApi(23)
    @Override
    public void onAvailable(Network network)
    {
        super.onAvailable(network);
        detector.networkAvailable = true;
    }
}
