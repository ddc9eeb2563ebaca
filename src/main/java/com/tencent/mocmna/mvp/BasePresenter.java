package com.tencent.mocmna.mvp;

/**
 * A presenter, as the contracts declare it; BasePresenterImpl is the base class. It follows the
 * fragment's lifecycle (BaseFragment calls these).
 */
public interface BasePresenter {
    void onCreate();

    void onStart();

    void onStop();

    void onDestroy();
}
