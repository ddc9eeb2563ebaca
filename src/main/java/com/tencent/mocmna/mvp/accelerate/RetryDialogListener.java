/*
 * Dialog handler that restarts acceleration with the stored manualStart flag, so the positive,
 * negative and close buttons all retry in the same way.
 */
package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.ui.dialog.OnDialogListener;

class RetryDialogListener implements OnDialogListener {

    final AccelerateFragment fragment;
    /**
     * Passed unchanged to startAcc on every retry.
     */
    final boolean manualStart;

    RetryDialogListener(AccelerateFragment fragment, boolean manualStart) {
        this.fragment = fragment;
        this.manualStart = manualStart;
    }

    @Override
    public void onPositiveClick() {
        fragment.startAcc(manualStart);
    }

    @Override
    public void onNegtiveClick() {
        fragment.startAcc(manualStart);
    }

    @Override
    public void onCloseClick() {
        fragment.startAcc(manualStart);
    }
}
