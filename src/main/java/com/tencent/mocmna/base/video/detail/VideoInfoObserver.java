/*
 * Observes the detail view model's result and uses the first video's title as the toolbar title.
 */
package com.tencent.mocmna.base.video.detail;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.tencent.mocmna.base.video.data.VideoListResult;

class VideoInfoObserver implements Observer {
    final VideoDetailActivity activity;

    VideoInfoObserver(VideoDetailActivity videoDetailActivity) {
        activity = videoDetailActivity;
    }

    @Override
    public void onChanged(@Nullable Object o) {
        updateTitle((VideoListResult) o);
    }

    public void updateTitle(@Nullable VideoListResult videoListResult) {
        // A null result, an empty item list or a null first item leaves the current title, which
        // starts as the fixed detail page title.
        if (videoListResult != null && videoListResult.items != null && videoListResult.items.size() > 0 && videoListResult.items.get(0) != null) {
            activity.mToolbar.setTitle(videoListResult.items.get(0).title);
        }
    }
}
