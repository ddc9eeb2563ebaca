package unnamed;

import android.arch.lifecycle.MutableLiveData;

/**
 * The carrier order status ("state_number") as the order check last found it, for the screens.
 */
public class UnicomOrderLiveDataHolder {

    private static final UnicomOrderLiveDataHolder INSTANCE = new UnicomOrderLiveDataHolder();

    private final MutableLiveData<String> orderStatusLiveData = new MutableLiveData<>();

    public static UnicomOrderLiveDataHolder getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<String> getOrderStatusLiveData() {
        return orderStatusLiveData;
    }
}
