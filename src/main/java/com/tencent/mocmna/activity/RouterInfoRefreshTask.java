/*
 * Repeating task that refreshes router info on NetworkInfoActivity and then reposts itself on
 * mRouterHandler, so it runs every 15 seconds while queued.
 */
package com.tencent.mocmna.activity;

class RouterInfoRefreshTask implements Runnable {
    final NetworkInfoActivity activity;

    RouterInfoRefreshTask(NetworkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updatePeriodRouterInfo();
        activity.mRouterHandler.postDelayed(this, 15000);
    }
}
