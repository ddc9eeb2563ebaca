package unnamed;

import android.content.Context;

/**
 * Posted on the app's event bus when the active network changes: the type before and after.
 */
public class NetworkChangeEvent {

    public final Context context;
    public final int lastNetType;
    public final int netType;

    public NetworkChangeEvent(Context context, int lastNetType, int netType) {
        this.context = context;
        this.lastNetType = lastNetType;
        this.netType = netType;
    }
}
