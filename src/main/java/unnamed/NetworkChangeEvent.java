package unnamed;

import android.content.Context;

/**
 * Posted on the app's event bus when the active network changes: the type before and after.
 */
public class NetworkChangeEvent {

    public final Context context;
    public final int lastNetType;
    public final int netType;
    /** Data path types (NetworkUtil dtType bits) before and after; -1 when not known. */
    public int lastDtType = -1;
    public int dtType = -1;

    public NetworkChangeEvent(Context context, int lastNetType, int netType) {
        this.context = context;
        this.lastNetType = lastNetType;
        this.netType = netType;
    }
}
