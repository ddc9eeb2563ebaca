package com.tencent.mocmna.mvp.accelerate;

import com.tencent.mna.lib.ui.dialog.OnDialogListener;

/**
 * Every button, close included, restarts acceleration with the same flag, so this dialog never
 * declines a retry.
 */
class RetryDialogListener implements OnDialogListener {

    final AccelerateFragment fragment;
    final boolean enabled;

    RetryDialogListener(AccelerateFragment fragment, boolean enabled) {
        this.fragment = fragment;
        this.enabled = enabled;
    }

    @Override
    public void onPositiveClick() {
        fragment.startAcc(enabled);
    }

    @Override
    public void onNegtiveClick() {
        fragment.startAcc(enabled);
    }

    @Override
    public void onCloseClick() {
        fragment.startAcc(enabled);
    }
}
