/*
 * Bridges OverseaGameManager and the presenter. A load syncs the manager with the given apps,
 * attaches an observer to each game instance not yet observed, then hands the games and the
 * download switch to the presenter. Observers hold the presenter weakly and turn download, unzip
 * and install events into onOverseaGameInfoUpdated. Completion, cancellation and failure also
 * report their outcome. The observed set lives as long as the model, so a game instance returned
 * by later loads is not observed twice.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.support.annotation.NonNull;

import com.tencent.mna.ext.Config;
import com.tencent.mocmna.mvp.BaseModelImpl;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import unnamed.AccAppInfo;
import unnamed.Logger;

public final class OverseaGamesModel extends BaseModelImpl<OverseaGameContract.Presenter>
        implements OverseaGameContract.Model {

    /**
     * Identity-based, not equals-based: two distinct game objects that compare equal are each
     * observed, while the same object seen again is skipped.
     */
    private final Set<OverseaGameInfo> observedGames =
            Collections.newSetFromMap(new IdentityHashMap<OverseaGameInfo, Boolean>());

    public OverseaGamesModel(OverseaGameContract.Presenter presenter) {
        super(presenter);
    }

    @Override
    public void loadOverseaGameInfos(@NonNull List<AccAppInfo> accAppInfos) {
        Logger.logWarn("[OverseaGamesModel] getOverseaGameInfos: " + Arrays.toString(accAppInfos.toArray()));
        // The switch defaults to off when absent; its value drives the manager's sync and is
        // passed on to the presenter.
        boolean autoDownload = Config.isSwitchEnabled("MNA_IS_SUPPORT_DOWNLOAD", false);
        OverseaGameManager.syncGames(accAppInfos, autoDownload);
        List<OverseaGameInfo> gameInfos = OverseaGameManager.getGames();
	    for (OverseaGameInfo gameInfo : gameInfos) {
		    // Each game gets at most one observer from this model.
		    if (observedGames.add(gameInfo)) {
			    gameInfo.addListener(new ModelDownloadObserver(presenter));
		    }
	    }
	    // Observers are attached before the presenter hears of the games, so events from every
	    // listed game can reach it.
	    presenter.onOverseaGameInfosLoaded(gameInfos, autoDownload);
    }

	@Override
	public boolean hasDownloadTasks() {
		// Returns true whenever the manager holds any game, not only games with an active
		// download.
		List<OverseaGameInfo> gameInfos = OverseaGameManager.getGames();
		for (OverseaGameInfo gameInfo : gameInfos) {
			gameInfo.tryUpdateOnResume();
		}
		return !gameInfos.isEmpty();
	}

	@Override
    public boolean isGameTracked(@NonNull AccAppInfo accAppInfo) {
        return OverseaGameManager.isUpdatePending(accAppInfo);
    }

    @Override
    public void onCreate() {}

    @Override
    public void onDestroy() {}

	private static class ModelDownloadObserver extends LoggingGameStateListener {

		/**
		 * Starts at -1 so the first progress event, even at 0 percent, refreshes the view.
		 */
		private int lastProgress = -1;
		/**
		 * Held weakly so a listener left on a game does not keep the presenter reachable; each
		 * callback drops its event once the reference is cleared.
		 */
		private final Reference<OverseaGameContract.Presenter> presenterRef;

		public ModelDownloadObserver(OverseaGameContract.Presenter presenter) {
			presenterRef = new WeakReference<>(presenter);
		}

		@Override
		public void onStateChanged() {
			super.onStateChanged();
			refreshView();
		}

		@Override
		public void onUnzipStarted() {
			super.onUnzipStarted();
			refreshView();
		}

		@Override
		public void onUnzipFinished() {
			super.onUnzipFinished();
			refreshView();
		}

		@Override
		public void onDownloadCompleted() {
			// The view refresh is sent before the completion outcome, the same order used for
			// cancellation and failure.
			super.onDownloadCompleted();
			OverseaGameContract.Presenter presenter = presenterRef.get();
			if (null != presenter) {
				presenter.onOverseaGameInfoUpdated(getGameInfo());
				presenter.onDownloadCompleted();
			}
		}

		@Override
		public void onUnzipFailed() {
			super.onUnzipFailed();
			refreshView();
		}

		@Override
		public void onInstallStarted() {
			super.onInstallStarted();
			refreshView();
		}

		@Override
		public void onInstallFinished() {
			super.onInstallFinished();
			refreshView();
		}

		@Override
		public void onInstallFailed() {
			super.onInstallFailed();
			refreshView();
		}

		@Override
		public void onDownloadStarted() {
			super.onDownloadStarted();
			refreshView();
		}

		@Override
		public void onDownloadProgress(long totalBytes, long downloadedBytes) {
			super.onDownloadProgress(totalBytes, downloadedBytes);
			// While isRetryable reports true, progress events cause no refresh.
			if (isRetryable()) {
				return;
			}
			// Whole percent rounded down in long math: 3,500 of 10,000 bytes gives 35, and a total
			// of 0 gives 0 instead of dividing by zero.
			int progress = 0 == totalBytes ? 0 : (int)(100L * downloadedBytes / totalBytes);
			// Repeated events at the same percent are dropped, so the view refreshes at most once
			// per percent step.
			if (lastProgress == progress) {
				return;
			}
			lastProgress = progress;
			refreshView();
		}

		@Override
		public void onDownloadWaiting() {
			// Waiting is only handled by the base class and causes no refresh.
			super.onDownloadWaiting();
		}

		@Override
		public void onDownloadPaused() {
			super.onDownloadPaused();
			refreshView();
		}

		@Override
		public void onCancelDownload() {
			super.onCancelDownload();
			Logger.logWarn(this + " onCancelDownload1");
			refreshView();
		}

		@Override
		public void onDownloadCancelled() {
			super.onDownloadCancelled();
			OverseaGameContract.Presenter presenter = presenterRef.get();
			if (null != presenter) {
				presenter.onOverseaGameInfoUpdated(getGameInfo());
				presenter.onDownloadCancelled();
			}
		}

		@Override
		public void onDownloadResumed() {
			super.onDownloadResumed();
			refreshView();
		}

		@Override
		public void onDownloadFailed() {
			super.onDownloadFailed();
			OverseaGameContract.Presenter presenter = presenterRef.get();
			if (null != presenter) {
				presenter.onOverseaGameInfoUpdated(getGameInfo());
				presenter.onDownloadFailed();
			}
		}

		private void refreshView() {
			OverseaGameContract.Presenter presenter = presenterRef.get();
			if (null != presenter) {
				presenter.onOverseaGameInfoUpdated(getGameInfo());
			}
		}
	}
}
