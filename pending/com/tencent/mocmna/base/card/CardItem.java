package com.tencent.mocmna.base.card;

import unnamed.dz;

/**
 * a() is redeclared abstract so that every card item subclass must implement it.
 */
public abstract class CardItem implements dz {
    @Override
    public abstract int a();
}
