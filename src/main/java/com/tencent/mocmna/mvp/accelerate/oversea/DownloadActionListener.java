/*
 * Click handler for a game's progress button. If the game is not downloaded, waiting for an update
 * or paused, and the device is on mobile data, it shows a confirmation dialog. The dialog's
 * positive button, handled by MobileNetDialogListener, retries the download. In every other case
 * it calls the presenter's onDownloadRetry directly.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.view.View;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.utils.network.NetworkUtil;

import unnamed.R;

class DownloadActionListener implements View.OnClickListener {
    final OverseaGamesView.OverseaGamesAdapter adapter;
    final OverseaGameInfo gameInfo;

    DownloadActionListener(OverseaGamesView.OverseaGamesAdapter adapter, OverseaGameInfo game) {
        this.adapter = adapter;
        this.gameInfo = game;
    }

    @Override
    public void onClick(View view) {
        GameState state = gameInfo.getState();
        // Only states that start or restart a transfer need the mobile-data warning; other states,
        // such as Installed, go straight to onDownloadRetry.
        if ((state instanceof GameState.NotDownloaded || state instanceof GameState.NotUpdated || state instanceof GameState.DownloadPaused)
                && NetworkUtil.isMobileNet(this.adapter.context)) {

            final CustomDialog dialog = new CustomDialog(this.adapter.context);
            dialog.setTitle(this.adapter.context.getString(R.string.common_reminder_title))
                    .setContent(this.adapter.context.getString(R.string.oversea_start_or_restart_download_in_mobile_tips))
                    .setPositive(this.adapter.context.getString(R.string.ok)).setNegtive(this.adapter.context.getString(R.string.cancel))
                    .setOnClickBottomListener(new MobileNetDialogListener(this, dialog))
                    .show();
        } else {
            this.adapter.view.presenter.onDownloadRetry(gameInfo);
        }
    }
}
