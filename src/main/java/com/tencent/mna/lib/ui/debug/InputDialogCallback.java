package com.tencent.mna.lib.ui.debug;

/**
 * The buttons of an input dialog, each with the text entered.
 */
public interface InputDialogCallback {
    void onPositiveClick(String input);

    void onNegtiveClick(String input);

    void onCloseClick(String input);
}
