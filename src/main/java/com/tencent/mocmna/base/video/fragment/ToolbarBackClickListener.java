package com.tencent.mocmna.base.video.fragment;

import android.view.View;

/**
 * The toolbar's back arrow of a video list screen.
 */
class ToolbarBackClickListener implements View.OnClickListener {
    final VideoListActivity activity;

    ToolbarBackClickListener(VideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBack();
    }
}
