/*
 * Runnable that passes one OverseaGameInfo to the view's showOverseaGame; OverseaGamesView leaves
 * that method empty, so there it has no visible effect.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

class GameInfoRefreshTask implements Runnable {
    final OverseaGamesPresenter owner;
    final OverseaGameInfo gameInfo;

    GameInfoRefreshTask(OverseaGamesPresenter presenter, OverseaGameInfo gameInfo) {
        this.owner = presenter;
        this.gameInfo = gameInfo;
    }

    @Override
    public void run() {
        ((OverseaGameContract.View2) owner.view).showOverseaGame(gameInfo);
    }
}
