/*
 * When the search box gains focus, the history panel is shown again and the result list is reset;
 * losing focus changes nothing.
 */
package com.tencent.mocmna.base.video.detail;

import android.view.View;

class SearchFocusChangeListener implements View.OnFocusChangeListener {
    final SearchVideoListActivity activity;

    SearchFocusChangeListener(SearchVideoListActivity searchVideoListActivity) {
        activity = searchVideoListActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.mSearchHistoryLl.setVisibility(View.VISIBLE);
            activity.listFragment.resetList();
        }
    }
}
