/*
 * Posts local notifications through the system notification service, which is fetched lazily from
 * the application context held by MnaContext. createNotificationChannel registers a quiet channel
 * on Android 8.0 and later. sendNotify then builds a notification for a given channel id and
 * attaches a tap intent, taken from an action URI or from the app's launch intent. It posts the
 * notification under a counter that rises after each post, so callers create the channel first to
 * make the id exist on 8.0+.
 */
package com.tencent.mna.lib.utils.notify

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.app.NotificationCompat
import com.tencent.cmocmna.framework.R
import com.tencent.mocmna.framework.MnaContext

object MnaNotifyManager {
    /**
     * Incremented after every post, so each notification gets a fresh id and none replaces an
     * earlier one: the ids go 0, 1, 2 and so on.
     */
    private var notifyId = 0
    private val mNotificationManager by lazy {
        MnaContext.applicationContext?.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    /**
     * 创建一个静音、无灯光、无振动的通知渠道（仅 Android 8.0 及以上）
     */
    fun createNotificationChannel(channelName: CharSequence, channelId: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_DEFAULT;
            val notificationChannel = NotificationChannel(channelId, channelName, importance);
            // A null sound silences the channel, and on 8.0+ channel settings override the
            // DEFAULT_SOUND that sendNotify sets.
            notificationChannel.setSound(null, null);
            notificationChannel.enableLights(false);
            notificationChannel.enableVibration(false);
            mNotificationManager?.createNotificationChannel(notificationChannel);
        }
    }

    fun sendNotify(title: String, content: String?, action: String?, channelID: String) {
        val context = MnaContext.applicationContext
        // With no application context nothing is posted and notifyId stays unchanged.
        if (context != null) {
            val builder = NotificationCompat.Builder(context, channelID)
                .apply {
                    setContentTitle(title)
                    if (content != null && content.isNotEmpty()) {
                        setContentText(content)
                    }
                    setAutoCancel(true)
                    setSmallIcon(R.mipmap.ic_launcher)
                    setWhen(System.currentTimeMillis())
                    setDefaults(Notification.DEFAULT_SOUND)  //支持自定义 全部默认则为Notification.DEFAULT_ALL
                }
            if (!action.isNullOrEmpty()) {
                // If the URI cannot be parsed or turned into a pending intent, the error is only
                // logged, and the notification is still posted with no tap action.
                try {
                    val uri: Uri = Uri.parse(action)
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    builder.setContentIntent(
                        PendingIntent.getActivity(
                            MnaContext.applicationContext,
                            0,
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT
                        )
                    );
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // With no action, a tap opens the app.
                context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
                    builder.setContentIntent(PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_UPDATE_CURRENT))
                }
            }
            mNotificationManager?.notify(notifyId, builder.build());
            notifyId++
        }
    }

}
