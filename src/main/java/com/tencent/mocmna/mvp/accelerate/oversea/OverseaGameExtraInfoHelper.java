/*
 * Converts between the in-memory OverseaGameInfo and its persisted OverseaGameExtraInfoBean row.
 * Saving copies ids, url, progress, byte counts and the token's download id and file path, and
 * maps the GameState class to a fixed integer code. Loading rebuilds the download token from the
 * stored id and path and maps the code back. The mapping is not symmetric: the unzipping, unzipped
 * and installing codes all load as Downloaded, so a row saved mid-unzip or mid-install comes back
 * as Downloaded.
 */
package com.tencent.mocmna.mvp.accelerate.oversea;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.tencent.mocmna.database.bean.OverseaGameExtraInfoBean;

import unnamed.AccAppInfo;
import unnamed.DownloadService;
import unnamed.Logger;

public final class OverseaGameExtraInfoHelper {

	@Nullable
	public static OverseaGameExtraInfoBean toOverseaGameExtraInfoBean(OverseaGameInfo gameInfo) {
		OverseaGameExtraInfoBean bean = null;
		// If reading the token or its file fails, the bean is never created and null is returned;
		// a failure in the later setters returns a partly filled bean.
		try {
			DownloadService.DownloadToken token = gameInfo.getDownloadToken();
			int downloadId = token.downloadId;
			String downloadPath = token.downloadFile.getAbsolutePath();

			bean = new OverseaGameExtraInfoBean();
			bean.setAppId(gameInfo.appInfo.appId);
			bean.setPackageName(gameInfo.appInfo.packageName);
			bean.setState      (fromState(gameInfo.getState()));
			bean.setDownloadProgress(gameInfo.getProgress());
			bean.setDownloadUrl(gameInfo.appInfo.downloadUrl);
			bean.setDownloadId (downloadId);
			bean.setFileDir    (downloadPath);
			bean.setDownloadedBytes(gameInfo.getDownloadedBytes());
			bean.setTotalBytes (gameInfo.getTotalBytes());
			Logger.logWarn("[OverseaGameExtraInfoHelper] toOverseaGameExtraInfoBean: " + bean);
		} catch (Exception e) {
			Logger.logError("[OverseaGameExtraInfoHelper] toOverseaGameExtraInfoBean failed for " + e);
		}
		return bean;
	}

	/**
	 * When useDownloadState is false, the stored state is ignored and the game comes back as
	 * Installed. When it is true, the stored state is restored.
	 */
	public static OverseaGameInfo fromOverseaGameExtraInfoBean(
			@NonNull OverseaGameExtraInfoBean bean,
			@NonNull AccAppInfo appInfo,
			boolean useDownloadState) {

		Logger.logWarn("[OverseaGameExtraInfoHelper] fromOverseaGameExtraInfoBean: " + bean);
		// Mutates the caller's AccAppInfo: its downloadUrl is replaced by the stored one before
		// the game is built from it.
		appInfo.downloadUrl = bean.getDownloadUrl();
		OverseaGameInfo gameInfo = new OverseaGameInfo(appInfo);
		DownloadService.DownloadToken token = new DownloadService.DownloadToken(bean.getDownloadId(), bean.getFileDir());

		GameState state;
		if (!useDownloadState) {
			state = new GameState.Installed();
		} else {
			state = toState(bean.getState());
			// A row saved as Downloading comes back as DownloadPaused unless
			// DownloadService.getDownloadStatus returns 1 for the rebuilt token.
			if (state instanceof GameState.Downloading && DownloadService.getDownloadStatus(token) != 1) {
				state = new GameState.DownloadPaused();
			}
		}

		gameInfo.setState(state);
		gameInfo.setDownloadToken(token);
		// Progress and byte counts are restored whichever state was chosen, including Installed.
		gameInfo.setProgress(bean.getDownloadProgress());
		gameInfo.setBytes(bean.getDownloadedBytes(), bean.getTotalBytes());

		return gameInfo;
	}

	/**
	 * These codes are persisted, each named after the state it stores. Renumbering breaks stored
	 * rows.
	 */
	private static final int STATE_NOT_DOWNLOADED = 0;
	private static final int STATE_DOWNLOADING    = 1;
	private static final int STATE_PAUSED         = 2;
	private static final int STATE_DOWNLOADED     = 3;
	private static final int STATE_UNZIPPING      = 4;
	private static final int STATE_UNZIPPED       = 5;
	private static final int STATE_INSTALLING     = 6;
	private static final int STATE_INSTALLED      = 7;
	private static final int STATE_NOT_UPDATED    = 8;

	/**
	 * Codes outside 0 to 8, such as 9 or -1, fall out of the switch and load as NotDownloaded.
	 */
	private static GameState toState(int state) {
		Logger.logWarn("[OverseaGameExtraInfoHelper] toState: " + state);
		switch (state) {
			case STATE_NOT_DOWNLOADED: return new GameState.NotDownloaded();
			case STATE_DOWNLOADING:    return new GameState.Downloading();
			case STATE_PAUSED:         return new GameState.DownloadPaused();

			case STATE_DOWNLOADED:     return new GameState.Downloaded();
			case STATE_UNZIPPING:      return new GameState.Downloaded();
			case STATE_UNZIPPED:       return new GameState.Downloaded();
			case STATE_INSTALLING:     return new GameState.Downloaded();

			case STATE_INSTALLED:      return new GameState.Installed();
			case STATE_NOT_UPDATED:    return new GameState.NotUpdated();
		}
		return new GameState.NotDownloaded();
	}

	/**
	 * The first matching instanceof wins, and a state matching none is saved as 0. Example:
	 * Unzipping saves as 4, which toState reloads as Downloaded.
	 */
	private static int fromState(GameState state) {
		Logger.logWarn("[OverseaGameExtraInfoHelper] fromState: " + state);
		int ret = STATE_NOT_DOWNLOADED;
		if (state instanceof GameState.NotDownloaded) {
			ret = STATE_NOT_DOWNLOADED;
		} else if (state instanceof GameState.NotUpdated) {
			ret = STATE_NOT_UPDATED;
		} else if (state instanceof GameState.Downloading) {
			ret = STATE_DOWNLOADING;
		} else if (state instanceof GameState.DownloadPaused) {
			ret = STATE_PAUSED;
		} else if (state instanceof GameState.Downloaded) {
			ret = STATE_DOWNLOADED;
		} else if (state instanceof GameState.Unzipping) {
			ret = STATE_UNZIPPING;
		} else if (state instanceof GameState.Unzipped) {
			ret = STATE_UNZIPPED;
		} else if (state instanceof GameState.Installing) {
			ret = STATE_INSTALLING;
		} else if (state instanceof GameState.Installed) {
			ret = STATE_INSTALLED;
		}
		return ret;
	}
}
