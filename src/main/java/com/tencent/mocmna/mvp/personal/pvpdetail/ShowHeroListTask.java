package com.tencent.mocmna.mvp.personal.pvpdetail;

/**
 * shows loading on the view.
 *
 */
class ShowHeroListTask implements Runnable {

    final PvpDetailPresenterImpl presenter;

    ShowHeroListTask(PvpDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Calls showLoading, as the class doc states.
     */
    @Override
    public void run() {
        ((PvpDetailContract.PvpDetailView) presenter.view).showLoading();
    }
}
