/*
 * Back button handler of the search screen: it reports the click with the current app id and then
 * closes the activity.
 */
package com.tencent.mocmna.base.video.detail;

import android.view.View;

import com.tencent.mna.report.MnaReportHelper;

import unnamed.TabConfig;

class SearchBackClickListener implements View.OnClickListener {
    final SearchVideoListActivity activity;

    SearchBackClickListener(SearchVideoListActivity searchVideoListActivity) {
        activity = searchVideoListActivity;
    }

    @Override
    public void onClick(View view) {
        MnaReportHelper.reportVideoClickEvent("video_search_back", TabConfig.INSTANCE.getCurrentAppId());
        activity.finish();
    }
}
