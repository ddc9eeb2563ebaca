/*
 * Click listener that finishes the given ScreenRecordActivity, whichever view it is attached to.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final ScreenRecordActivity activity;

    FinishOnClickListener(ScreenRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
