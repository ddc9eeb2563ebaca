/*
 * Base adapter for multi-type card lists built on BaseMultiTypeAdapter. Subclasses register each
 * view type through addCard, addCardWithSpan or addCardOfType, which map the type to a layout and
 * can mark it full-span. When a holder is needed, a registered type's layout is inflated and
 * turned into a CardViewHolder by createCard. convert then passes each CardItem to that holder's
 * bindCard.
 */
package com.tencent.mocmna.base.card;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class CardAdapter
        extends com.chad.library.adapter.base.BaseMultiTypeAdapter<CardItem, com.chad.library.adapter.base.BaseViewHolder> {

    /**
     * isFullSpanType() reports whether a type was added with isFullSpan true.
     */
    private ArrayList fullSpanTypes = new ArrayList();

    /**
     * The Context passed to every card holder created by createCard.
     */
    private Context context;

    public CardAdapter(Context context, List data) {
        super(data);
        this.context = context;
    }

    protected void addCard(int type) {
        addCardWithSpan(type, false);
    }

    /**
     * The layout resource comes from CardType.toCardType for this view type.
     */
    protected void addCardWithSpan(int type, boolean isFullSpan) {
        int layout = CardType.toCardType(type);
        addCardOfType(type, layout, isFullSpan);
    }

    /**
     * Registers the type-to-layout mapping with the base adapter. Registering the same type twice
     * with isFullSpan true adds it to the list twice, and contains still answers true.
     */
    protected void addCardOfType(int type, int layout, boolean isFullSpan) {
        addItemType(type, layout);
        if (isFullSpan) {
            fullSpanTypes.add(type);
        }
    }

    @Override
    protected boolean isFullSpanType(int viewType) {
        // viewType is boxed to an Integer, and contains compares by equals, so a lookup for 3
        // matches a stored 3.
        return fullSpanTypes.contains(viewType);
    }

    @Override
    protected com.chad.library.adapter.base.BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        return super.createHolder(parent, viewType);
    }

    @Override
    protected com.chad.library.adapter.base.BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Types whose getLayoutId() value is not -404 (TYPE_NOT_FOUND) get a card holder from
        // createCard. All others go through this class's createHolder(parent, ...), which returns
        // super.createHolder's holder unchanged.
        if (TYPE_NOT_FOUND != getLayoutId(viewType)) {
            return createCard(viewType, inflateItemView(getLayoutId(viewType), parent), context);
        }
        return createHolder(parent, getLayoutId(viewType));
    }

    @Override
    protected void convert(com.chad.library.adapter.base.BaseViewHolder helper, CardItem item) {
        // Only CardViewHolder holders are bound. An exception from bindCard is printed and
        // swallowed, so one failing card does not end the binding pass.
        try {
            // 非header, footer
            if (helper instanceof CardViewHolder) {
                CardViewHolder cardViewHolder = (CardViewHolder) helper;
                cardViewHolder.bindCard(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * By default the holder comes from the CardType factory; subclasses can override this to build
     * their own cards.
     */
    protected CardViewHolder createCard(int type, View view, Context context) {
        return CardType.createCard(type, view, context);
    }
}
