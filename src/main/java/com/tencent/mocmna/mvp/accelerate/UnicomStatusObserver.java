/*
 * LiveData observer for the Unicom order status. Each emitted string is logged, and only while the
 * fragment is accelerating UnicomOrderService turns it into an ordered flag that is passed to
 * setIsUnicomAcc. Status changes outside acceleration are only logged.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import unnamed.UnicomOrderService;
import unnamed.Logger;

class UnicomStatusObserver implements Observer{
    final AccelerateFragment fragment;

    UnicomStatusObserver(AccelerateFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        onUnicomStatusChanged((String) o);
    }

    public void onUnicomStatusChanged(@Nullable String status) {
        Logger.logWarn("observeUnicomStatus onChanged:"+status);
        boolean isOrdered = UnicomOrderService.isOrderStatusTwoOrThree(status);
        if (fragment.isAcc) {
            fragment.setIsUnicomAcc(isOrdered);
        }
    }
}
