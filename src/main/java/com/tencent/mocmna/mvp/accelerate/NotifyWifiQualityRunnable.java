package com.tencent.mocmna.mvp.accelerate;

class NotifyWifiQualityRunnable implements Runnable {

    final WifiQualityDetectRunnable task;

    NotifyWifiQualityRunnable(WifiQualityDetectRunnable wifiQualityDetectRunnable) {
        this.task = wifiQualityDetectRunnable;
    }

    @Override
    public void run() {
        // bssidChanged is read when this runs, not when it was posted, so a newer detection result
        // wins.
        if (task.owner.isViewAttached()) {
            task.owner.view.showWifiQualityBadDialog(task.owner.bssidChanged);
        }
    }
}
