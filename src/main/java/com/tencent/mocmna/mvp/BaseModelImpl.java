package com.tencent.mocmna.mvp;

/**
 * Base class of the models: holds the presenter that it reports to.
 */
public class BaseModelImpl<P> implements BaseModel {
    protected P presenter;

    public BaseModelImpl(P presenter) {
        this.presenter = presenter;
    }

    /** Prepares the model; nothing by default. */
    public void init() {
    }

    /** Starts the model's work; nothing by default. */
    public void startModel() {
    }
}
