/*
 * Runnable that calls showLoading on the presenter's view, cast to OverseaGameContract.View2; in
 * OverseaGamesView this only refreshes the grid adapter.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

class ContentChangedTask implements Runnable {
    final OverseaGamesPresenter owner;

    ContentChangedTask(OverseaGamesPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        ((OverseaGameContract.View2) owner.view).showLoading();
    }
}
