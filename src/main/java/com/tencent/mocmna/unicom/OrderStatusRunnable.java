/*
 * Reads the order status through UnicomOrderService. Only when isOrderStatusKnown accepts it, the
 * status is stored under KEY_UNICOM_ORDER_STATUS with a "0:" prefix and posted to the shared
 * order-status LiveData.
 */
package com.tencent.mocmna.unicom;

import com.tencent.mna.ext.Config;

import com.tencent.mocmna.framework.MnaContext;
import unnamed.UnicomOrderLiveDataHolder;
import unnamed.UnicomOrderService;

class OrderStatusRunnable implements Runnable {

    final UnicomOrderFragment fragment;
    OrderStatusRunnable(UnicomOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        String status = UnicomOrderService.getUnicomOrderStatus(MnaContext.INSTANCE.getApplicationContext());
        // An unknown status leaves both the stored config value and the LiveData untouched.
        // postValue may be called from a worker thread, and observers such as OrderStatusObserver
        // then receive the value on the main thread.
        if (UnicomOrderService.isOrderStatusKnown(status)) {
            // 将状态保存到config中
            Config.writeConfig("KEY_UNICOM_ORDER_STATUS", "0:" + status);
            //上报到单例
            UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().postValue(status);
        }
    }
}
