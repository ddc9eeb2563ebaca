package com.tencent.mocmna.mvp.accelerate;

import android.content.DialogInterface;

/**
 * A cancelled dialog sets wifiQualityDialogSuppressed just as the cancel button does.
 */
class DialogCancelListener implements DialogInterface.OnCancelListener{
    final AccelerateFragment fragment;

    DialogCancelListener(AccelerateFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        fragment.wifiQualityDialogSuppressed = true;
        dialogInterface.dismiss();
    }
}
