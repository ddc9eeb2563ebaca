/*
 * A dialog listener where the positive, negative and close actions all simply dismiss the dialog
 * they were built with.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.OnDialogListener;

class DismissDialogListener implements OnDialogListener {
    final AccelerateFragment fragment;
    final CustomDialog dialog;

    DismissDialogListener(AccelerateFragment fragment, CustomDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onPositiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onNegtiveClick() {
        dialog.dismiss();
    }

    @Override
    public void onCloseClick() {
        dialog.dismiss();
    }
}
