/*
 * Runnable that calls showLoading on the presenter's view, cast to OverseaGameContract.View2;
 * OverseaGamesView implements that as an adapter refresh.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

class AdapterRefreshTask implements Runnable {
    final OverseaGamesPresenter owner;

    AdapterRefreshTask(OverseaGamesPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        ((OverseaGameContract.View2) owner.view).showLoading();
    }
}
