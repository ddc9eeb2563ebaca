package com.tencent.mocmna.mvp;

/**
 * A screen that a presenter drives.
 */
public interface BaseView {
    /** Shows that there is nothing to list; nothing by default. */
    default void showEmpty() {
    }
}
