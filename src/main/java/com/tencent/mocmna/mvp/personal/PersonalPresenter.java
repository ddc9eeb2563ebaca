/*
 * Drives the personal screen, with the loading of PvpInfo records running on a private
 * HandlerThread. onCreate must run before any request, since it starts that thread and creates the
 * Handler that requestLoad posts LoadTask jobs to. onDestroy quits the looper. Each request first
 * marks the view visible, may call the model's hasPvpInfos, then queues a LoadTask whose results
 * reach the view through the one shared PersonalLoadListener.
 */
package com.tencent.mocmna.mvp.personal;

import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.mocmna.mvp.BasePresenterImpl;
import com.tencent.mocmna.mvp.BaseModel;

import java.util.List;

import unnamed.PvpInfo;

public class PersonalPresenter extends BasePresenterImpl
		implements PersonalContract.PersonalPresenter {
	private static final String THREAD_NAME = "PersonalBgThread";
	private static final String SGAME_PACKAGE = "com.tencent.tmgp.sgame";
	private static final String PUBG_PACKAGE = "com.tencent.tmgp.pubgmhd";
	private static final String EMPTY_STRING = "";
	/**
	 * True only until the first requestPvpInfos call, so that call runs the model check even when
	 * force is false.
	 */
	private boolean firstLoad = true;
	/**
	 * Both are created in onCreate; jobs posted to handler, and the listener callbacks they make,
	 * run on this thread rather than the UI thread.
	 */
	HandlerThread thread;
	Handler handler;
	private LoadListener listener = new PersonalLoadListener(this);

	@Override
	public BaseModel createModel() {
		return this.createPvpModel();
	}


	public PersonalPresenter(PersonalContract.PersonalView view) {
		super(view);
	}

	public PersonalContract.PersonalModel createPvpModel() {
		return new PvpInfoModel(this);
	}

	@Override
	public void onCreate() {
		((PersonalContract.PersonalModel)this.model).onCreate();
		this.thread = new HandlerThread("PersonalBgThread");
		this.thread.start();
		this.handler = new Handler(this.thread.getLooper());
	}

	@Override
	public void onDestroy() {
		// Ends the background looper that onCreate started.
		this.thread.quit();
	}

	@Override
	public void onStart() {
		((PersonalContract.PersonalModel)this.model).onStart();
		this.onStarted();
		this.onReady();
	}

	@Override
	public void refresh() {
		this.requestPvpInfos("", false);
	}

	@Override
	public void requestPvpInfos(String key, boolean force) {
		// Example: a first call with force false passes check true, and a later call with force
		// false passes false.
		this.requestLoad(key, force || this.firstLoad, true);
		this.firstLoad = false;
	}

	@Override
	public void selectPvpInfo(int position) {
		if(this.isViewAttached()) {
			((PersonalContract.PersonalView)this.view).openPvpDetail(position);
		}

	}

	private void requestLoad(String key, boolean check, boolean notifyView) {
		if(notifyView && this.isViewAttached()) {
			((PersonalContract.PersonalView)this.view).onVisibilityChanged(true);
		}

		if(check) {
			((PersonalContract.PersonalModel)this.model).hasPvpInfos(key);

		}

		this.postLoad(key, this.listener);
	}
	//Load the data in thread
	private void postLoad(String key, LoadListener loadListener) {
		// Jobs run one at a time in posting order on the background looper; before onCreate
		// handler is null and this throws.
		this.handler.post(new LoadTask(this, key, loadListener));
	}

	/**
	 * Called by LoadTask on the background thread, so implementations move any view work to the UI
	 * thread themselves.
	 */
	interface LoadListener {
		void onLoaded(List<PvpInfo> pvpInfos);
		void onEmpty();
	}
}
