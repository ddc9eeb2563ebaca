package com.tencent.mocmna.mvp.featurelab;

import android.arch.lifecycle.MutableLiveData;

/**
 * State of the feature lab's devices that other screens observe.
 */
public class FeatureLabRepository {

    /** The Bluetooth accelerator link; BluetoothService posts each state change. */
    public static final InfoLiveData<BluetoothStateInfo> BLUETOOTH_INFO = new InfoLiveData<>();

    public static class InfoLiveData<T> extends MutableLiveData<T> {
        public T current() {
            return getValue();
        }
    }
}
