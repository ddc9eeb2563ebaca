/*
 * On click, hides the activity's finish guide and its mask layer together; HideStartGuideListener
 * hides the same mask layer.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.view.View;

class HideFinishGuideListener implements View.OnClickListener {
    final ScreenRecordActivity activity;

    HideFinishGuideListener(ScreenRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mRecordFinishGuide.setVisibility(View.GONE);
        this.activity.mRecordMaskLayer.setVisibility(View.GONE);
    }
}
