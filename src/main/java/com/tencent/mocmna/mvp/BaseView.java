package com.tencent.mocmna.mvp;

/**
 * A screen that a presenter drives.
 */
public interface BaseView {
}
