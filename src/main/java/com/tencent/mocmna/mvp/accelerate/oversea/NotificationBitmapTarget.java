/*
 * Glide target that builds and posts a game's download notification once the icon bitmap is ready.
 * It fills a RemoteViews layout with the icon, title and progress bar, and wires its buttons to
 * broadcasts that NotificationActionReceiver handles. With forCancel set it shows restart and
 * confirm-cancel buttons; otherwise it shows pause/resume and cancel, with speed and progress text
 * only while Downloading. The builder is cached on the notification entry, and notifying with the
 * entry's id replaces the game's previous notification.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mna.lib.utils.NotificationUtils;

import java.util.Locale;

import unnamed.Logger;
import unnamed.R;

class NotificationBitmapTarget extends SimpleTarget {

    final NotificationIconLoader request;

    NotificationBitmapTarget(NotificationIconLoader request) {
        super();
        this.request = request;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        // The cast holds because NotificationIconLoader requests the image asBitmap.
        buildNotification((Bitmap) resource, transition);
    }

    public void buildNotification(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Reads the static fields of DownloadNotificationsManager, so init must already have run.
        RemoteViews remoteViews = new RemoteViews(DownloadNotificationsManager.appContext.getPackageName(), R.layout.view_download_notification);
        remoteViews.setImageViewBitmap(R.id.iv_logo, bitmap);
        String title = String.format(
            Locale.US,
            DownloadNotificationsManager.appContext.getString(R.string.oversea_download_notification_title_format),
            request.info.appInfo.appName
        );
        // The title comes from a localized format string filled with the app name.
        remoteViews.setTextViewText(R.id.tv_title, title);
        // The max is THOUSAND because getProgressPermille returns thousandths.
        remoteViews.setProgressBar(R.id.progress_bar_download, DownloadNotificationsManager.DownloadInfo.THOUSAND, request.downloadInfo.getProgressPermille(), false);


        // setPackage keeps the broadcast inside this app, and the id and action extras tell the
        // receiver which game and which button.
        Intent intentUpdate = new Intent()
            .setAction(DownloadNotificationsManager.ACTION_BROADCAST)
            .setPackage(DownloadNotificationsManager.appContext.getPackageName())
            .putExtra(DownloadNotificationsManager.EXTRA_NOTIFICATION_ID, request.entry.id)
            .putExtra(DownloadNotificationsManager.EXTRA_ACTION, DownloadNotificationsManager.ACTION_UPDATE);
        // A fresh request code per PendingIntent is needed because intents that differ only in
        // extras count as equal; with a shared code, FLAG_UPDATE_CURRENT would overwrite the
        // update intent's extras with the cancel intent's.
        PendingIntent pendingIntentUpdate = PendingIntent.getBroadcast(
            DownloadNotificationsManager.appContext,
            DownloadNotificationsManager.requestCodes.nextId(),
            intentUpdate,
            PendingIntent.FLAG_UPDATE_CURRENT
        );

        // The confirm-cancel layout swaps the icon buttons for text buttons; restart reuses the
        // update action, which resumes a paused download.
        if (request.forCancel) {
            Logger.logWarn("[DownloadNotificationsManager] notify forCancel");
            remoteViews.setViewVisibility(R.id.img_btn_restart_pause, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.img_btn_cancel, View.INVISIBLE);

            remoteViews.setViewVisibility(R.id.btn_restart, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.btn_cancel, View.VISIBLE);

            // 点击【重新开始】
            remoteViews.setOnClickPendingIntent(R.id.btn_restart, pendingIntentUpdate);

            // 点击【取消（确定）】
            Intent intentCancel = new Intent()
                .setAction(DownloadNotificationsManager.ACTION_BROADCAST)
                .setPackage(DownloadNotificationsManager.appContext.getPackageName())
                .putExtra(DownloadNotificationsManager.EXTRA_NOTIFICATION_ID, request.entry.id)
                .putExtra(DownloadNotificationsManager.EXTRA_ACTION, DownloadNotificationsManager.ACTION_CANCEL2);
            PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(
                DownloadNotificationsManager.appContext,
                DownloadNotificationsManager.requestCodes.nextId(),
                intentCancel,
                PendingIntent.FLAG_UPDATE_CURRENT
            );
            // This cancel sends cancel2, which cancels the download fully, unlike cancel1 in the
            // other layout.
            remoteViews.setOnClickPendingIntent(R.id.btn_cancel, pendingIntentCancel);
        } else {
            // In the default layout the icon button toggles pause and resume through the update
            // action, and cancel sends cancel1, which pauses while reporting a cancel request.
            remoteViews.setViewVisibility(R.id.img_btn_restart_pause, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.img_btn_cancel, View.VISIBLE);

            remoteViews.setViewVisibility(R.id.btn_restart, View.INVISIBLE);
            remoteViews.setViewVisibility(R.id.btn_cancel, View.INVISIBLE);

            // 点击【开始/暂停】
            remoteViews.setOnClickPendingIntent(R.id.img_btn_restart_pause, pendingIntentUpdate);

            // 点击【取消】
            Intent intentCancel = new Intent()
                .setAction(DownloadNotificationsManager.ACTION_BROADCAST)
                .setPackage(DownloadNotificationsManager.appContext.getPackageName())
                .putExtra(DownloadNotificationsManager.EXTRA_NOTIFICATION_ID, request.entry.id)
                .putExtra(DownloadNotificationsManager.EXTRA_ACTION, DownloadNotificationsManager.ACTION_CANCEL1);
            PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(
                DownloadNotificationsManager.appContext,
                DownloadNotificationsManager.requestCodes.nextId(),
                intentCancel,
                PendingIntent.FLAG_UPDATE_CURRENT
            );
            remoteViews.setImageViewResource(R.id.img_btn_cancel, R.drawable.btn_cancel);
            remoteViews.setOnClickPendingIntent(R.id.img_btn_cancel, pendingIntentCancel);

            // A running download shows the pause icon, speed and byte progress; a paused one shows
            // the restart icon and paused text, and hides the progress text.
            if (request.state instanceof GameState.Downloading) {
                remoteViews.setImageViewResource(R.id.img_btn_restart_pause, R.drawable.btn_pause);
                remoteViews.setTextViewText(R.id.tv_download_speed, request.downloadInfo.getSpeedText());
                remoteViews.setViewVisibility(R.id.tv_download_progress, View.VISIBLE);
                remoteViews.setTextViewText(R.id.tv_download_progress, request.downloadInfo.getProgressText());
            } else {
                remoteViews.setImageViewResource(R.id.img_btn_restart_pause, R.drawable.btn_restart);
                remoteViews.setTextViewText(R.id.tv_download_speed, DownloadNotificationsManager.appContext.getString(R.string.oversea_download_notification_download_paused));
                remoteViews.setViewVisibility(R.id.tv_download_progress, View.INVISIBLE);
            }
        }

        NotificationCompat.Builder builder = request.entry.builder;
        // On the first render for this game, the builder is created with the channel id, made
        // ongoing so the user cannot swipe it away, and set to alert once so later updates stay
        // silent; then the channel is created.
        if (null == builder) {
            final String channelId = "download_channel_id";
            builder = new NotificationCompat.Builder(DownloadNotificationsManager.appContext, channelId)
                .setSmallIcon(R.drawable.ic_launcher)
                .setOngoing(true)
                .setOnlyAlertOnce(true);
            request.entry.builder = builder;
            NotificationUtils.createChannel(DownloadNotificationsManager.appContext, DownloadNotificationsManager.appContext.getString(R.string.download_channel_name), channelId);
        }
        // Each call puts new content views on the shared builder, and notify with the same entry
        // id updates the existing notification in place.
        Notification notification = builder.setContent(remoteViews).build();
        DownloadNotificationsManager.notificationManager.notify(request.entry.id, notification);
    }
}
