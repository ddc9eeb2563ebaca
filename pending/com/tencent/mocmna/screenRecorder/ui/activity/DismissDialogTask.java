package com.tencent.mocmna.screenRecorder.ui.activity;

import kotlin.bh;

import unnamed.bxt;

/**
 * Closes the activity's waiting dialog; invoke always returns null.
 */
class DismissDialogTask implements bxt {
    final ScreenRecordActivity activity;

    DismissDialogTask(ScreenRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return dismissDialog();
    }

    public bh dismissDialog() {
        this.activity.materialDialog.dismiss();
        return null;
    }
}
