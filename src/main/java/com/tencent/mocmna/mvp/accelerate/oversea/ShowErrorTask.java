/*
 * Runnable that calls showError on the presenter's view, cast to View2; OverseaGamesView
 * implements it as empty.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

class ShowErrorTask implements Runnable {
    final OverseaGamesPresenter owner;

    ShowErrorTask(OverseaGamesPresenter presenter) {
        this.owner = presenter;
    }

    @Override
    public void run() {
        ((OverseaGameContract.View2) owner.view).showError();
    }
}
