/*
 * Runnable that calls hideLoading on the presenter's view; OverseaGamesView implements that as an
 * empty method.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

class HideLoadingTask implements Runnable {
    final OverseaGamesPresenter owner;

    HideLoadingTask(OverseaGamesPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        ((OverseaGameContract.View2) owner.view).hideLoading();
    }
}
