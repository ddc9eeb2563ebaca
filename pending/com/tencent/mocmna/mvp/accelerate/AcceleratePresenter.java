package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mocmna.mvp.BasePresenterImpl;

public class AcceleratePresenter extends BasePresenterImpl<AccelerateContract.AccelerateView> implements AccelerateContract.AccelerateViewBase {
    public AcceleratePresenter(AccelerateContract.AccelerateView view) {
        super(view);
    }

    /**
     * start() runs init(), and stop() does nothing.
     */
    @Override
    public void start() {
        init();
    }

    @Override
    public void stop() {

    }
}
