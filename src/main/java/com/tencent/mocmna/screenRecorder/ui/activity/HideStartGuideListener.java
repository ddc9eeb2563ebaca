/*
 * On click, hides the activity's start guide and the mask layer, the same mask that
 * HideFinishGuideListener hides.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.view.View;

class HideStartGuideListener implements View.OnClickListener {
    final ScreenRecordActivity activity;

    HideStartGuideListener(ScreenRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.mStartRecordGuide.setVisibility(View.GONE);
        this.activity.mRecordMaskLayer.setVisibility(View.GONE);
    }
}
