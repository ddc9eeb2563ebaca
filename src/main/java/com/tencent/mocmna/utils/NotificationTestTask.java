/*
 * Posts a test notification and schedules NotificationResultChecker to read the outcome after
 * delayMs. The "isRecNotify" flag is reset first, so a true seen by the checker was written after
 * this notification went out. The notification uses id 110, which the checker cancels later.
 */
package com.tencent.mocmna.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.tencent.mocmna.activity.SettingsActivity;

import unnamed.R;
import unnamed.Logger;
import unnamed.HandlerThreads;

final class NotificationTestTask implements Runnable {
    final Context context;
    final NotificationListenerUtils.NotificationCallback callback;
    final int delayMs;

    NotificationTestTask(Context context, NotificationListenerUtils.NotificationCallback callback, int delayMs) {
        this.context = context;
        this.callback = callback;
        this.delayMs = delayMs;
    }

    @Override
    public void run() {
        // commit writes synchronously, so the reset is stored before the notification is posted.
        context.getSharedPreferences("setting", 0).edit().putBoolean("isRecNotify", false).commit();
        //先重置状态
        Logger.logDebug("开始发送一次检测");
        Notification.Builder builder = null;
        // From O on, a notification needs a channel id, and the same id is passed to
        // createNotificationChannel below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder = new Notification.Builder(context.getApplicationContext(), "common_channel_id");
        } else {
            builder = new Notification.Builder(context.getApplicationContext());
        }

        Intent intent = new Intent(context.getApplicationContext(), SettingsActivity.class);
        builder.setContentIntent(null);

        builder.setContentTitle("屏蔽通知检测")
                .setSmallIcon(android.R.drawable.sym_def_app_icon)
                .setContentText("正在检测")
                .setAutoCancel(true)//点击后，通知栏自动消失。如果没有这个设置，点击后通知消息不会消失。
                .setWhen(System.currentTimeMillis());
        Notification notification = builder.build();
        notification.defaults = Notification.DEFAULT_SOUND;

        // The channel is created before notify so that the notification has a channel on O and
        // later.
        NotificationListenerUtils.createNotificationChannel(context.getApplicationContext(), context.getString(R.string.common_channel_name), "common_channel_id");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(110, notification);
        Logger.logDebug("通知已发送");

        // delayMs is the dismiss delay from the config, 500 ms by default.
        HandlerThreads.getMainHandler().postDelayed(new NotificationResultChecker(this), delayMs);
    }
}
