/*
 * Drives KOL list loading for the list fragment: a play request clears the view model's list
 * before fetching, while load-more fetches onto the current list.
 */
package com.tencent.mocmna.base.video.kol;

import com.tencent.mocmna.base.video.fragment.VideoListFragment;

import org.jetbrains.annotations.NotNull;

/**
 * Loads the KOL video list for the list fragment.
 */
class KolCallback implements VideoListFragment.FragmentCallback {
    final KOLVideoListActivity activity;

    KolCallback(KOLVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayRequested() {
        activity.mVideoListViewModel.clearVideoList();
        activity.fetchKOLData();
    }

    @Override
    public void onLoadMore() {
        activity.fetchKOLData();
    }

    @Override
    public int getListId() {
        // Same list id 6 that fetchKOLData passes to fetchData.
        return 6;
    }

    @NotNull
    @Override
    public String getListName() {
        return "";
    }
}
