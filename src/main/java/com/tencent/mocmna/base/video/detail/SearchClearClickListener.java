/*
 * Handler for the delete icon beside the search box: it empties the typed text and reports the
 * click, while the history, the current key and the results stay as they are.
 */
package com.tencent.mocmna.base.video.detail;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;

import unnamed.TabConfig;

class SearchClearClickListener implements View.OnClickListener {
    final SearchVideoListActivity activity;

    SearchClearClickListener(SearchVideoListActivity searchVideoListActivity) {
        activity = searchVideoListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.mSearchEt.setText("");

        MnaReportHelper.reportVideoClickEvent("video_search_del_key", TabConfig.INSTANCE.getCurrentAppId());
    }
}
