/*
 * Runnable that hands a raw game list and the download-state flag to the view's showOverseaGames,
 * which in OverseaGamesView builds and sets a new adapter.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import java.util.List;

class ShowGamesTask implements Runnable {
    final OverseaGamesPresenter owner;
    final List games;
    final  boolean showFlag;

    ShowGamesTask(OverseaGamesPresenter presenter, List games, boolean showFlag) {
        this.owner = presenter;
        this.games = games;
        this.showFlag = showFlag;
    }

    @Override
    public void run() {
        ((OverseaGameContract.View2) owner.view).showOverseaGames(games, showFlag);
    }
}
