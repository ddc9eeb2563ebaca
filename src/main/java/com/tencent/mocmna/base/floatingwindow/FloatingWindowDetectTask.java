/*
 * Timer task that DetectFloatingWindowAuthService runs once a second on the timer thread. When the
 * overlay permission is granted, it posts StartAuthActivityTask to the service's main-thread
 * handler; otherwise it waits for the next tick.
 */
package com.tencent.mocmna.base.floatingwindow;

import android.content.Context;

import java.util.TimerTask;

import unnamed.OverlayPermissionUtils;

class FloatingWindowDetectTask extends TimerTask {

    final DetectFloatingWindowAuthService service;

    FloatingWindowDetectTask(DetectFloatingWindowAuthService detectFloatingWindowAuthService) {
        service = detectFloatingWindowAuthService;
    }

    @Override
    public void run() {
        // 判断本次悬浮窗是否已经授权
        Context context = service.getApplicationContext();
        if (OverlayPermissionUtils.canDrawOverlays(context)) {
            service.handler.post(new StartAuthActivityTask(this));
        }
    }
}
