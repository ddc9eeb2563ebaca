package com.tencent.mocmna.mvp.personal.pvpdetail;

import com.tencent.mocmna.mvp.BaseModel;
import com.tencent.mocmna.mvp.BasePresenterImpl;

public class PvpDetailPresenterImpl extends BasePresenterImpl implements PvpDetailContract.PvpDetailPresenter {


    @Override
    public BaseModel createModel() {
        return newModel();
    }

    /**
     * create new model object
     */
    public PvpDetailContract.PvpDetailModel newModel(){
        return new PvpDetailModelImpl(this);
    }

    @Override
    public void onDestroy() {
        ((PvpDetailContract.PvpDetailModel) model).onDestroy();
    }

    /**
     * The model's onCreate runs before this presenter's init and start.
     */
    @Override
    public void onCreate() {
        ((PvpDetailContract.PvpDetailModel) model).onCreate();
        init();
        start();
    }

    public PvpDetailPresenterImpl(PvpDetailContract.PvpDetailView pvpDetailView) {
        super(pvpDetailView);
    }

    /**
     * Each load posts a task whose view call differs from the load's name. loadHeroList leads to
     * showLoading, loadMatchSummary to showLoading, and loadTeamList to showHeroList.
     */
    @Override
    public void loadHeroList() {
        post(new ShowLoadingTask(this));
    }

    @Override
    public void loadMatchSummary() {
        post(new ShowLoadingTask(this));
    }

    @Override
    public void loadTeamList() {
        post(new ShowHeroListTask(this));
    }

    /**
     * Calls the view directly, without post().
     */
    @Override
    public void refresh() {
        ((PvpDetailContract.PvpDetailView) view).showMatchSummary();
    }
}
