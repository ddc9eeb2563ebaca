/*
 * Click handler for one history row: it hides the history panel, puts the row's keyword into the
 * search box as both text and hint, and starts a fresh search for it.
 */
package com.tencent.mocmna.base.video.detail;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;

import unnamed.TabConfig;

class HistoryItemClickListener implements View.OnClickListener {
    final SearchVideoListActivity activity;
    final String keyword;

    HistoryItemClickListener(SearchVideoListActivity searchVideoListActivity, String line) {
        activity = searchVideoListActivity;
        keyword = line;
    }

    @Override
    public void onClick(View view) {
        activity.mSearchHistoryLl.setVisibility(View.GONE);

        activity.mSearchKey = keyword;
        activity.mSearchEt.setHint(activity.mSearchKey);

        activity.mSearchEt.setText(activity.mSearchKey);
        activity.mSearchEt.clearFocus();
        SearchVideoListActivity.hideSoftKeyboard(activity.mSearchEt);
        // Empties the shown results first, so the new search replaces the old list rather than
        // adding to it.
        activity.mVideoListViewModel.clearVideoList();
        activity.fetchSearchData();
        MnaReportHelper.reportVideoClickEvent("video_search_history_click", TabConfig.INSTANCE.getCurrentAppId());
    }
}
