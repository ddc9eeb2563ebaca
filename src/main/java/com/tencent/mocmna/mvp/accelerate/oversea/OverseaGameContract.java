/*
 * Declares the three roles of the oversea-games screen. The model loads and syncs games and
 * reports back through onOverseaGameInfosLoaded, the presenter turns model callbacks into view
 * updates, and the view renders lists, single games and empty, loading and error states.
 * isGameTracked appears at each layer; the presenter's version forwards to the model's.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.support.annotation.NonNull;

import com.tencent.mocmna.mvp.BaseModel;
import com.tencent.mocmna.mvp.BasePresenter;
import com.tencent.mocmna.mvp.BaseView;

import java.util.List;

import unnamed.AccAppInfo;

public interface OverseaGameContract {

	interface View2 extends BaseView {

		void showOverseaGame(@NonNull OverseaGameInfo dataBean);

		void showOverseaGames(@NonNull List<OverseaGameInfo> dataBeans, boolean autoDownload);

		/**
		 * Answered by the model, which asks the game manager whether this app has an update pending.
		 */
		boolean isGameTracked(@NonNull AccAppInfo accAppInfo);

		void showEmpty();

		void showLoading();

		void hideLoading();

		void showError();

		void onResume();
	}

	interface Presenter extends BasePresenter {

		void onOverseaGameInfosLoaded(@NonNull List<OverseaGameInfo> dataBean, boolean autoDownload);

		void onOverseaGameClicked(@NonNull OverseaGameInfo dataBean);

		boolean isGameTracked(@NonNull AccAppInfo accAppInfo);

		void onDownloadRetry(@NonNull OverseaGameInfo dataBean);

        Model getModel();

		void onOverseaGameInfoUpdated(@NonNull OverseaGameInfo dataBean);

		/**
		 * These outcome callbacks carry no game; the shown model calls onOverseaGameInfoUpdated
		 * with the game just before each one.
		 */
		void onDownloadFailed();
		void onDownloadCompleted();
		void onDownloadCancelled();

        void tryUpdateOnResume();
	}

	interface Model extends BaseModel {

		void loadOverseaGameInfos(@NonNull List<AccAppInfo> accAppInfos);

		boolean isGameTracked(@NonNull AccAppInfo accAppInfo);

		/**
		 * The shown model also calls tryUpdateOnResume on every game before answering whether any
		 * game exists.
		 */
		boolean hasDownloadTasks();
	}
}
