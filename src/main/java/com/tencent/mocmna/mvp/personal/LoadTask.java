/*
 * Runs on the presenter's background looper: it queries the model for the key and reports to the
 * listener, calling onLoaded for a non-empty list and onEmpty for a null or empty one.
 */
package com.tencent.mocmna.mvp.personal;

import java.util.List;

import unnamed.PvpInfo;

class LoadTask implements Runnable {
	final PersonalPresenter owner;
	final String key;
	final PersonalPresenter.LoadListener listener;

	LoadTask(PersonalPresenter owner, String key,
							PersonalPresenter.LoadListener listener) {
		this.owner = owner;
		this.key = key;
		this.listener = listener;
	}
	//current method in background thread
	@Override
	public void run() {
		PersonalContract.PersonalModel model = (PersonalContract.PersonalModel)this.owner
				.getBaseModel();
		List<PvpInfo> pvpInfos = model.queryPvpInfos(this.key);
		// Without a listener the query still runs and its result is dropped.
		if(this.listener != null) {
			if(pvpInfos != null) {
				if(pvpInfos.size() > 0) {
					this.listener.onLoaded(pvpInfos);
					return;
				}
			}

			this.listener.onEmpty();
		}

	}
}
