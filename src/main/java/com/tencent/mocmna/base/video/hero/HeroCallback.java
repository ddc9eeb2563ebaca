/*
 * Drives hero list loading for the list fragment: a play request clears the view model's list
 * before fetching, while load-more fetches onto the current list.
 */
package com.tencent.mocmna.base.video.hero;

import com.tencent.mocmna.base.video.fragment.VideoListFragment;

/**
 * Loads the hero video list for the list fragment.
 */
class HeroCallback implements VideoListFragment.FragmentCallback {

    final HeroVideoListActivity activity;

    HeroCallback(HeroVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayRequested() {
        activity.mVideoListViewModel.clearVideoList();
        activity.fetchHeroData();
    }

    @Override
    public void onLoadMore() {
        activity.fetchHeroData();
    }

    @Override
    public int getListId() {
        // Same list id 5 that fetchHeroData passes to fetchData.
        return 5;
    }

    @Override
    public String getListName() {
        return "";
    }

}
