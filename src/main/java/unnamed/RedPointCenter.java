package unnamed;

import android.arch.lifecycle.MutableLiveData;

/**
 * Holds the current red points of the side menu; screens observe redPointLiveData.
 */
public final class RedPointCenter {
    public static final MutableLiveData<RedPointInfo> redPointLiveData = new MutableLiveData<>();

    private RedPointCenter() {
    }
}
