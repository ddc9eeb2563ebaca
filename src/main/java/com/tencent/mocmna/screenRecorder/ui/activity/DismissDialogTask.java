/*
 * A Kotlin Function0 that dismisses the activity's materialDialog when invoked. It returns null
 * where Unit is declared and needs the dialog field to be set.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

class DismissDialogTask implements Function0 {
    final ScreenRecordActivity activity;

    DismissDialogTask(ScreenRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        return dismissDialog();
    }

    public Unit dismissDialog() {
        this.activity.materialDialog.dismiss();
        return null;
    }
}
