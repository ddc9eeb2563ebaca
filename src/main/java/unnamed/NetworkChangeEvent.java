package unnamed;

import android.content.Context;

/**
 * Posted on the app's event bus when the active network changes: the type before and after.
 */
public class NetworkChangeEvent {

    public final Context context;
    public final int lastNetType;
    public final int netType;
    /** The data-path flags (NetworkUtil.DT_*) before and after; 0 when not known. */
    public final int lastDtType;
    public final int dtType;

    public NetworkChangeEvent(Context context, int lastNetType, int netType) {
        this(context, lastNetType, netType, 0, 0);
    }

    public NetworkChangeEvent(Context context, int lastNetType, int netType, int lastDtType, int dtType) {
        this.context = context;
        this.lastNetType = lastNetType;
        this.netType = netType;
        this.lastDtType = lastDtType;
        this.dtType = dtType;
    }
}
