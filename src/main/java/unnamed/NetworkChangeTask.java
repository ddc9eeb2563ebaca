package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.application.AppEventBus;

/**
 * Refreshes NetworkMonitor's network state on its worker after a network broadcast; the previous
 * network type is kept in lastNetState, and the change goes out on the app's event bus.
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
        int lastDtType = NetworkMonitor.dtType;
        NetworkMonitor.dtType = NetworkUtil.getDtTypeInfo(context).dtType;
        AppEventBus.getEventBus().post(new NetworkChangeEvent(context, NetworkMonitor.lastNetState,
                NetworkMonitor.netType, lastDtType, NetworkMonitor.dtType));
    }
}
