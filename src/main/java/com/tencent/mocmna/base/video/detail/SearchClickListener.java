/*
 * Handler for the search button: it takes the typed text as the search key, hides the keyboard,
 * records the key in history and refreshes the history rows, then either starts a fresh search or
 * shows a toast asking for input.
 */
package com.tencent.mocmna.base.video.detail;

import android.view.View;
import android.widget.Toast;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.TabConfig;

class SearchClickListener implements View.OnClickListener {
    final SearchVideoListActivity activity;

    SearchClickListener(SearchVideoListActivity searchVideoListActivity) {
        activity = searchVideoListActivity;
    }

    @Override
    public void onClick(View view) {
        activity.mSearchHistoryLl.setVisibility(View.GONE);

        activity.mSearchKey = activity.mSearchEt.getText().toString();
        SearchVideoListActivity.hideSoftKeyboard(activity.mSearchEt);
        activity.mSearchEt.clearFocus();
        // saveSearchData ignores an empty key, so history only grows on non-empty input.
        activity.saveSearchData(activity.mSearchKey);
        activity.updateHistoryView();

        if (activity.mSearchKey != null && activity.mSearchKey.length() > 0) {
            activity.mVideoListViewModel.clearVideoList();
            activity.fetchSearchData();
        } else {
            Toast.makeText(MnaContext.INSTANCE.getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
        }


        // The search event is reported even when the key was empty.
        MnaReportHelper.reportVideoClickEvent("video_search_search", TabConfig.INSTANCE.getCurrentAppId());

    }
}
