/*
 * Button handler for the fragment's wifi-quality dialog: it raises the fragment's suppression flag
 * before closing the dialog, so the flag is already set when dismissal runs.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.view.View;

/**
 * Sets wifiQualityDialogSuppressed first, then dismisses wifiQualityBadDialog.
 */
class CancelClickListener implements View.OnClickListener{
    final AccelerateFragment fragment;

    CancelClickListener(AccelerateFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.wifiQualityDialogSuppressed = true;
        fragment.wifiQualityBadDialog.dismiss();
    }
}
