/*
 * UI-thread job whose run does nothing; it only holds its listener.
 */
package com.tencent.mocmna.mvp.personal;

class NoOpTask implements Runnable {
	final PersonalLoadListener parent;

	NoOpTask(PersonalLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
	}
}
