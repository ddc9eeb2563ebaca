/*
 * Fragment callback for the detail screen: a play request clears the list and fetches the video
 * again, and load more repeats the fetch without clearing.
 */
package com.tencent.mocmna.base.video.detail;

import com.tencent.mocmna.base.video.fragment.VideoListFragment;

import org.jetbrains.annotations.NotNull;

class VideoDetailCallBack implements VideoListFragment.FragmentCallback {
    final VideoDetailActivity activity;

    VideoDetailCallBack(VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public void onPlayRequested() {
        activity.mVideoListViewModel.clearVideoList();
        activity.fetchDetailData();
    }

    @Override
    public void onLoadMore() {
        activity.fetchDetailData();
    }

    @Override
    public int getListId() {
        // 8 is the same id passed to VideoListCallback in fetchDetailData.
        return 8;
    }

    @NotNull
    @Override
    public String getListName() {
        return null;
    }
}
