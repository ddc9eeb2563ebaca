/*
 * Runnable that calls showHeroList on the presenter's view, posted by the presenter's
 * loadTeamList.
 */
package com.tencent.mocmna.mvp.personal.pvpdetail;

/**
 * shows the hero list on the view.
 *
 */
class ShowHeroListTask implements Runnable {

    final PvpDetailPresenterImpl presenter;

    ShowHeroListTask(PvpDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        ((PvpDetailContract.PvpDetailView) presenter.view).showHeroList();
    }
}
