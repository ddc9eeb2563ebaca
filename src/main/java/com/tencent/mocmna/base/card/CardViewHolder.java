package com.tencent.mocmna.base.card;

import android.content.Context;
import android.view.View;

import com.tencent.mocmna.framework.MnaContext;

public abstract class CardViewHolder extends com.chad.library.adapter.base.BaseViewHolder {

    private Context context;

    /**
     * The context is assigned before initViews runs. Subclass fields with initializers are not yet
     * set when initViews is called from here.
     */
    public CardViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        initViews();
    }

    public Context getContext() {
        // When no context was passed, the application context is used instead.
        if (context == null) {
            return MnaContext.INSTANCE.getApplicationContext();
        }
        return context;
    }

    /**
     * init view set variable values
     */
    public abstract void initViews();

    /**
     * Bind card data to card view when new data entity arrived
     *
     * @param cardItem CardItem, any extended implementation
     */
    public abstract void bindCard(CardItem cardItem);

    public void clearState() {
    }
}
