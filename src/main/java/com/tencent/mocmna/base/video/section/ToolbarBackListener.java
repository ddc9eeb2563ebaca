/*
 * Closes the owning VideoSectionActivity when the toolbar's navigation button is clicked.
 */
package com.tencent.mocmna.base.video.section;

import android.view.View;

class ToolbarBackListener implements View.OnClickListener {
    final VideoSectionActivity activity;

    ToolbarBackListener(VideoSectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
