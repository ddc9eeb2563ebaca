/*
 * Runnable that hands one OverseaGameInfo to the view's showOverseaGame; in OverseaGamesView that
 * method is empty.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

class GameInfoUpdateTask implements Runnable {
    final OverseaGamesPresenter owner;
    final OverseaGameInfo gameInfo;

    GameInfoUpdateTask(OverseaGamesPresenter presenter, OverseaGameInfo gameInfo) {
        this.owner = presenter;
        this.gameInfo = gameInfo;
    }

    @Override
    public void run() {
        ((OverseaGameContract.View2) owner.view).showOverseaGame(gameInfo);
    }
}
