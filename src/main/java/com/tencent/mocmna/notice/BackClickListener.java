/*
 * Closes the notice screen: a click on the title bar's back button finishes the activity held
 * here.
 */
package com.tencent.mocmna.notice;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final NoticeActivity activity;

    BackClickListener(NoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
