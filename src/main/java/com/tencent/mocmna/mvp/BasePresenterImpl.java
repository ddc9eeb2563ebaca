package com.tencent.mocmna.mvp;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Base class of the presenters: holds the view and the model that createModel() builds, and follows
 * the fragment's lifecycle (BaseFragment calls onCreate/onStart/onStop/onDestroy).
 */
public class BasePresenterImpl<V> implements BasePresenter {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public V view;
    protected BaseModel model;

    public BasePresenterImpl(V view) {
        this.view = view;
        this.model = createModel();
    }

    /** The presenter's model; none by default. */
    public BaseModel createModel() {
        return null;
    }

    public BaseModel getBaseModel() {
        return model;
    }

    public boolean isViewAttached() {
        return view != null;
    }

    public void detachView() {
        view = null;
    }

    public void detachModel() {
        model = null;
    }

    public void release() {
        detachView();
        detachModel();
    }

    /** Runs the task on the main thread, where views may be touched. */
    public void post(Runnable task) {
        // Tagged with this presenter, so removeAllCallbacks can drop what is still queued.
        mainHandler.postAtTime(task, this, SystemClock.uptimeMillis());
    }

    /** Drops the tasks this presenter posted that have not run yet. */
    public void removeAllCallbacks() {
        mainHandler.removeCallbacksAndMessages(this);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    public void subscribe() {
    }

    public void unsubscribe() {
    }

    /** Prepares the presenter; nothing by default. */
    public void init() {
    }

    /** Starts the presenter's work; nothing by default. */
    public void start() {
    }

    /** Called once the presenter has started; nothing by default. */
    public void onStarted() {
    }

    /** Called when the presenter is ready for requests; nothing by default. */
    public void onReady() {
    }

    /** Runs the task on the main thread, as post does. */
    public void runOnUiThread(Runnable task) {
        post(task);
    }
}
