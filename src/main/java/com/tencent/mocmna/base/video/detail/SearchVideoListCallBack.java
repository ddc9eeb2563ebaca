/*
 * Fragment callback for the search screen: a play request starts the current search over from an
 * empty list, while a load-more request fetches again without clearing.
 */
package com.tencent.mocmna.base.video.detail;

import com.tencent.mocmna.base.video.fragment.VideoListFragment;

class SearchVideoListCallBack implements VideoListFragment.FragmentCallback {
    final SearchVideoListActivity activity;

    SearchVideoListCallBack(SearchVideoListActivity searchVideoListActivity) {
        activity = searchVideoListActivity;
    }

    @Override
    public void onPlayRequested() {
        activity.mVideoListViewModel.clearVideoList();
        activity.fetchSearchData();
    }

    @Override
    public void onLoadMore() {
        activity.fetchSearchData();
    }

    @Override
    public int getListId() {
        // List id 7 identifies this list to the fragment; the detail screen uses 8.
        return 7;
    }

    @Override
    public String getListName() {
        return "";
    }
}
