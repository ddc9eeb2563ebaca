/*
 * Model half of the accelerate screen's MVP pairing, which hands its presenter to BaseModelImpl
 * and relies on that base class for its work.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mocmna.mvp.BaseModelImpl;

public class AccelerateModel extends BaseModelImpl<AccelerateContract.AcceleratePresenter> implements AccelerateContract.AccelerateViewBase {
    public AccelerateModel(AccelerateContract.AcceleratePresenter presenter) {
        super(presenter);
    }

    /**
     * startModel() runs init(), and stop() does nothing.
     */
    @Override
    public void startModel() {
        init();
    }

    public void stop() {

    }
}
