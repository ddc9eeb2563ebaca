// Stand-in for the item-type interface of BaseRecyclerViewAdapterHelper (com.chad.library), which no
// served registry has; written from this app's callers (CardItem and its subclasses).
package com.chad.library.adapter.base.entity;

/** An item that tells which view type (card type) shows it. */
public interface MultiTypeItem {
    int getType();
}
