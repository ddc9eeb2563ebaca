/*
 * Runs after the dismiss delay and reads the "isRecNotify" flag that NotificationTestTask reset to
 * false. It calls onNotificationReceived when the flag is now true and onNotificationMissing
 * otherwise, then cancels notification 110, the id the test task posted. A null callback is
 * skipped, and any exception is printed rather than thrown.
 */
package com.tencent.mocmna.utils;

import android.app.NotificationManager;
import android.content.Context;

import unnamed.Logger;

class NotificationResultChecker implements Runnable {
    final NotificationTestTask task;
    NotificationResultChecker(NotificationTestTask task){
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // The default is false, so a missing key counts as not received.
            boolean isReciviedNofity = task.context.getSharedPreferences("setting", 0).getBoolean("isRecNotify", false);
            Logger.logDebug("通知判断结果：" + isReciviedNofity);
            if (isReciviedNofity) {
                //生效中
                if (task.callback != null) {
                    task.callback.onNotificationReceived();
                }
            } else {
                //未生效
                if (task.callback != null) {
                    task.callback.onNotificationMissing();
                }
            }

            Logger.logWarn("开始取消通知");
            NotificationManager manager = (NotificationManager) task.context.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.cancel(110);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
