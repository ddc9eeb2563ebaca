/*
 * Turns model callbacks into view work by posting a task built around this presenter.
 * ShowGamesTask handles a loaded list, and ContentChangedTask handles any single-game change.
 * Separate tasks handle download failure, completion and cancellation. The model comes from
 * createModel and is read back through the base class, so model-backed calls need it to have been
 * provided first.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.support.annotation.NonNull;

import com.tencent.mocmna.mvp.BasePresenterImpl;
import com.tencent.mocmna.mvp.BaseModel;

import java.util.Arrays;
import java.util.List;

import unnamed.AccAppInfo;
import unnamed.Logger;

public final class OverseaGamesPresenter extends BasePresenterImpl implements OverseaGameContract.Presenter {

    public OverseaGamesPresenter(OverseaGameContract.View2 view) {
        super(view);
    }

    public BaseModel provideModel() {
        return createModel();
    }

    public
    OverseaGameContract.Model createModel() {
        return new OverseaGamesModel(this);
    }

    @Override
    public OverseaGameContract.Model getModel() {
        return (OverseaGameContract.Model)super.getBaseModel();
    }

    @Override
    public void onOverseaGameInfosLoaded(@NonNull List<OverseaGameInfo> dataBeans, boolean autoDownload) {
        Logger.logWarn("[OverseaGamesPresenter] onGetOverseaGameInfos: " + Arrays.toString(dataBeans.toArray()));
        post(new ShowGamesTask(OverseaGamesPresenter.this, dataBeans, autoDownload));
    }

    @Override
    public void onOverseaGameClicked(@NonNull OverseaGameInfo dataBean) {
        post(new GameInfoUpdateTask(OverseaGamesPresenter.this, dataBean));
    }

    @Override
    public void onDownloadRetry(@NonNull OverseaGameInfo dataBean) {
        GameState state = dataBean.getState();
        // An installed or idle game gets a posted GameInfoRefreshTask; any other state, such as
        // DownloadPaused, calls tryUpdate on the game directly on the caller's thread.
        if (state instanceof GameState.Installed || state instanceof GameState.Idle) {
            post(new GameInfoRefreshTask(OverseaGamesPresenter.this, dataBean));
        } else {
            dataBean.tryUpdate();
        }
    }

    @Override
    public void onOverseaGameInfoUpdated(@NonNull OverseaGameInfo dataBean) {
        Logger.logWarn("[OverseaGamesPresenter] onOverseaGameInfoUpdated");
        // The updated game is not passed on; the task only signals that content changed.
        post(new ContentChangedTask(OverseaGamesPresenter.this));
    }

	@Override
	public void onDownloadFailed() {
		post(new ShowErrorTask(OverseaGamesPresenter.this));
	}

	@Override
	public void onDownloadCompleted() {
		post(new HideLoadingTask(OverseaGamesPresenter.this));
	}

	@Override
	public void onDownloadCancelled() {
		post(new ShowEmptyTask(OverseaGamesPresenter.this));
	}

	@Override
    public boolean isGameTracked(@NonNull AccAppInfo accAppInfo) {
        // Casts the base class's model field directly instead of going through getModel.
        return ((OverseaGameContract.Model) model).isGameTracked(accAppInfo);
    }

    @Override
    public void tryUpdateOnResume() {
        Logger.logWarn("[OverseaGamesPresenter] tryUpdateOverseaGameInfosOnResume");
	    // Posts an adapter refresh only when the model holds at least one game; the check itself
	    // also makes each game run tryUpdateOnResume.
	    if (((OverseaGameContract.Model) model).hasDownloadTasks()) {
		    post(new AdapterRefreshTask(OverseaGamesPresenter.this));
	    }
    }

    public void onAttach() {}

    public void onDetach() {}
}
