package com.tencent.mna.lib.ui.dialog;

/**
 * The bottom buttons and the close button of the app's dialogs.
 */
public interface OnDialogListener {
    void onPositiveClick();

    void onNegtiveClick();

    void onCloseClick();
}
