package com.tencent.mna.lib.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification channels.
 */
public class NotificationUtils {

    /** Makes (or updates) the channel with this id and name. */
    public static void createNotificationChannel(Context context, String channelId, String channelName) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.createNotificationChannel(new NotificationChannel(channelId, channelName,
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static void createChannel(Context context, String channelName, String channelId) {
        createNotificationChannel(context, channelId, channelName);
    }
}
