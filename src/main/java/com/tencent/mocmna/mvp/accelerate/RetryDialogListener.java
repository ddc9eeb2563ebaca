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
        AccelerateFragment.access$8300(fragment, enabled);
    }

    @Override
    public void onNegtiveClick() {
        AccelerateFragment.access$8300(fragment, enabled);
    }

    @Override
    public void onCloseClick() {
        AccelerateFragment.access$8300(fragment, enabled);
    }
}
