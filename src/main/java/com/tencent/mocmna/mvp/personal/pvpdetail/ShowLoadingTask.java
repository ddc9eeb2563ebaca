package com.tencent.mocmna.mvp.personal.pvpdetail;

/**
 * shows loading on the view.
 *
 */
class ShowLoadingTask implements Runnable {

    final PvpDetailPresenterImpl presenter;

    ShowLoadingTask(PvpDetailPresenterImpl presenter) {
        this.presenter = presenter;
    }

    /**
     * Calls showLoading, which fills the page with the match's figures.
     */
    @Override
    public void run() {
        ((PvpDetailContract.PvpDetailView) presenter.view).showLoading();
    }
}
