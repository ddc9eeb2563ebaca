/*
 * Navigation click handler for the detail screen's toolbar that closes the activity.
 */
package com.tencent.mocmna.base.video.detail;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    ToolbarBackClickListener(VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
