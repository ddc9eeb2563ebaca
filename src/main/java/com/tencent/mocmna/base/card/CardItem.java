package com.tencent.mocmna.base.card;

import com.chad.library.adapter.base.entity.MultiTypeItem;

/**
 * getType() is redeclared abstract so that every card item subclass must implement it.
 */
public abstract class CardItem implements MultiTypeItem {
    @Override
    public abstract int getType();
}
