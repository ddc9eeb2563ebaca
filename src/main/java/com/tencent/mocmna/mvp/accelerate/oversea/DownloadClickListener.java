/*
 * Click handler for a game's logo: it passes the bound OverseaGameInfo to the presenter's
 * onOverseaGameClicked, reaching the presenter through the adapter's owning view.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final OverseaGamesView.OverseaGamesAdapter adapter;
    final OverseaGameInfo gameInfo;

    DownloadClickListener(OverseaGamesView.OverseaGamesAdapter adapter, OverseaGameInfo gameInfo) {
        this.adapter = adapter;
        this.gameInfo = gameInfo;
    }

    @Override
    public void onClick(View view) {
        this.adapter.view.presenter.onOverseaGameClicked(gameInfo);
    }
}
