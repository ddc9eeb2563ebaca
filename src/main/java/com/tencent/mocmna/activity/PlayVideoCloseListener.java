/*
 * Click handler that finishes PlayVideoActivity, closing the video screen when the bound view is
 * tapped.
 */
package com.tencent.mocmna.activity;

import android.view.View;

class PlayVideoCloseListener implements View.OnClickListener {
    final PlayVideoActivity activity;

    PlayVideoCloseListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
