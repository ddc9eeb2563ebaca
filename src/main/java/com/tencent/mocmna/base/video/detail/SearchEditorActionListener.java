/*
 * Keyboard action handler for the search box that repeats the search button's steps when the IME
 * search action fires: hide history, read and save the key, refresh history, then fetch or show a
 * toast.
 */
package com.tencent.mocmna.base.video.detail;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mocmna.framework.MnaContext;

import unnamed.TabConfig;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SearchVideoListActivity activity;

    SearchEditorActionListener(SearchVideoListActivity searchVideoListActivity) {
        activity = searchVideoListActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is handled; for any other action id, such as done or next, false
        // is returned so the default editor behaviour still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            activity.mSearchHistoryLl.setVisibility(View.GONE);

            activity.mSearchKey = activity.mSearchEt.getText().toString();
            SearchVideoListActivity.hideSoftKeyboard(activity.mSearchEt);
            activity.mSearchEt.clearFocus();
            activity.saveSearchData(activity.mSearchKey);
            activity.updateHistoryView();

            // An empty box still hides the panel and the keyboard but only shows the toast,
            // leaving the old results in place.
            if (activity.mSearchKey != null && activity.mSearchKey.length() > 0) {
                activity.mVideoListViewModel.clearVideoList();
                activity.fetchSearchData();
            } else {
                Toast.makeText(MnaContext.INSTANCE.getApplicationContext(), "请输入内容", Toast.LENGTH_SHORT).show();
            }
            MnaReportHelper.reportVideoClickEvent("video_search_search", TabConfig.INSTANCE.getCurrentAppId());
            // Returning true marks the action as consumed.
            return true;
        } else {
            return false;
        }
    }
}
