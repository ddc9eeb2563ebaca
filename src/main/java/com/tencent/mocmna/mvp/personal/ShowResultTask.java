/*
 * UI-thread job that asks the presenter's view to show its empty state, skipping the call if
 * isViewAttached reports false when it runs.
 */
package com.tencent.mocmna.mvp.personal;

class ShowResultTask implements Runnable {
	final PersonalLoadListener parent;

	ShowResultTask(PersonalLoadListener parent) {
		this.parent = parent;
	}
	//Update the user interface
	@Override
	public void run() {
		if(this.parent.owner.isViewAttached()) {
			PersonalContract.PersonalView view = (PersonalContract.PersonalView)this.parent.owner
					.view;
			view.showEmpty();

		}

	}
}
