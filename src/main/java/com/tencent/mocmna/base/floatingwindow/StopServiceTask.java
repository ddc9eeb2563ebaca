/*
 * StartAuthActivityTask posts this with a 2000 ms delay; it ends detection through the service's
 * stopDetection.
 */
package com.tencent.mocmna.base.floatingwindow;

class StopServiceTask implements Runnable {
    final StartAuthActivityTask startTask;

    StopServiceTask(StartAuthActivityTask startAuthActivityTask) {
        startTask = startAuthActivityTask;
    }

    @Override
    public void run() {
        startTask.detectTask.service.stopDetection();
    }
}
