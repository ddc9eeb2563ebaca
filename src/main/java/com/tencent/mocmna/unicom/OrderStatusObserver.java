/*
 * LiveData observer that logs each new order status and hands it to
 * UnicomOrderFragment.handleOrderStatus.
 */
package com.tencent.mocmna.unicom;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import unnamed.Logger;

class OrderStatusObserver implements Observer {
    final UnicomOrderFragment fragment;

    OrderStatusObserver(UnicomOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Object unicomValue) {
        // The raw Observer delivers Object, so the value must be a String or null; any other type
        // fails this cast with ClassCastException.
        updateStatus((String) unicomValue);
    }

    public void updateStatus(@Nullable String unicomValue) {
        Logger.logWarn("onChanged unicomStatus:" + unicomValue);
        fragment.handleOrderStatus(unicomValue);
    }
}
