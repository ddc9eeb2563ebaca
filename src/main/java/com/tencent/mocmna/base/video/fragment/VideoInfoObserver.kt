/*
 * Passes each non-null VideoListResult from the observed LiveData to fragment.applyVideoList; a
 * null value is ignored and the list shown stays as it is.
 */
package com.tencent.mocmna.base.video.fragment

import android.arch.lifecycle.Observer
import com.tencent.mocmna.base.video.data.VideoListResult

internal class VideoInfoObserver(private val fragment: VideoListFragment) : Observer<VideoListResult> {
    override fun onChanged(data: VideoListResult?) {
        handleVideoData(data)
    }

    fun handleVideoData(data: VideoListResult?) {
        data?.let {
            fragment.applyVideoList(it)
        }
    }
}
