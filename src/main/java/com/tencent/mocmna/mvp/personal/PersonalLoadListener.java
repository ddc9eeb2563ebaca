/*
 * Moves load outcomes onto the presenter's UI thread. A non-empty result posts a NoOpTask and
 * drops the list, and an empty one posts ShowResultTask.
 */
package com.tencent.mocmna.mvp.personal;

import java.util.List;

import unnamed.PvpInfo;

class PersonalLoadListener implements PersonalPresenter.LoadListener {
	final PersonalPresenter owner;

	PersonalLoadListener(PersonalPresenter owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaded(List<PvpInfo> pvpInfos) {
		this.owner.runOnUiThread(new NoOpTask(this));
	}

	@Override
	public void onEmpty() {
		this.owner.runOnUiThread(new ShowResultTask(this));
	}
}
