/*
 * Click handler that wipes the stored search history, redraws the history rows so none remain,
 * then reports the click with the current app id.
 */
package com.tencent.mocmna.base.video.detail;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;

import unnamed.TabConfig;

class DelHistoryClickListener implements View.OnClickListener {
    final SearchVideoListActivity activity;

    DelHistoryClickListener(SearchVideoListActivity searchVideoListActivity) {
        activity = searchVideoListActivity;
    }

    @Override
    public void onClick(View view) {
        // Clearing must come first so that updateHistoryView rebuilds from the emptied list.
        activity.cleanSearchData();
        activity.updateHistoryView();
        MnaReportHelper.reportVideoClickEvent("video_search_del_history", TabConfig.INSTANCE.getCurrentAppId());
    }
}
