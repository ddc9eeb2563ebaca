/*
 * Main-thread job that asks Glide to load the game's icon URL as a bitmap into a
 * NotificationBitmapTarget. It carries the snapshot of game, progress, entry, button layout and
 * state that the target needs to build the notification.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import com.bumptech.glide.Glide;

final class NotificationIconLoader implements Runnable {

    final OverseaGameInfo info;

    final DownloadNotificationsManager.DownloadInfo downloadInfo;

    final DownloadNotificationsManager.NotificationEntry entry;

    final boolean forCancel;
    final GameState state;

    NotificationIconLoader(OverseaGameInfo info, DownloadNotificationsManager.DownloadInfo downloadInfo, DownloadNotificationsManager.NotificationEntry entry, boolean forCancel, GameState state) {
        this.info = info;
        this.downloadInfo = downloadInfo;
        this.entry = entry;
        this.forCancel = forCancel;
        this.state = state;
    }

    @Override
    public void run() {
        // Glide delivers the bitmap later, so the notification is posted only once the icon is
        // ready.
        Glide
            .with(DownloadNotificationsManager.appContext)
            .asBitmap()
            .load(info.appInfo.appIconUrl)
            .into(new NotificationBitmapTarget(this));
    }
}
