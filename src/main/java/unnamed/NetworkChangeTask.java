package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Refreshes NetworkMonitor's network state on its worker after a network broadcast; the previous
 * network type is kept in lastNetState.
 */
class NetworkChangeTask implements Runnable {
    private final Context context;
    private final Intent intent;

    NetworkChangeTask(Context context, Intent intent) {
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        NetworkMonitor.lastNetState = NetworkMonitor.netType;
        NetworkMonitor.refreshNetworkState(context);
        Logger.logDebug("NetworkChangeTask " + (intent == null ? null : intent.getAction())
                + " netType:" + NetworkMonitor.lastNetState + "->" + NetworkMonitor.netType);
    }
}
