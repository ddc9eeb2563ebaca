/*
 * Runs on the service's main-thread handler once the grant is seen. It brings the app forward and
 * opens FloatingWindowAuthActivity with the extra that makes the fragment handle the result in
 * onResume. It then schedules StopServiceTask for two seconds later and cancels the polling timer.
 */
package com.tencent.mocmna.base.floatingwindow;

import android.content.Intent;

import unnamed.Logger;

class StartAuthActivityTask implements Runnable {
    final FloatingWindowDetectTask detectTask;

    StartAuthActivityTask(FloatingWindowDetectTask detectTask) {
        this.detectTask = detectTask;
    }

    @Override
    public void run() {
        Logger.logWarn("doDetectTask startActivity");
        detectTask.service.bringAppToFront();
        Intent intent = new Intent(detectTask.service, FloatingWindowAuthActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("isFromDetectFloatingWindowAuthService", true);
        detectTask.service.startActivity(intent);
        //2秒后停止服务
        detectTask.service.handler.postDelayed(new StopServiceTask(this), 2000);
        // Cancelling here stops later ticks from posting more launches during the two-second wait.
        if (detectTask.service.timer != null) {
            detectTask.service.timer.cancel();
            detectTask.service.timer = null;
            detectTask.service.detectTask = null;
        }
    }
}
