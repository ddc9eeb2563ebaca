package com.tencent.mocmna.base.video.data;

import android.arch.lifecycle.MutableLiveData;

/**
 * The last screen recording: the recorder posts it when a recording ends, and the record screen shows
 * the red dot on "my videos" while it is finished and unseen.
 */
public class VideoDataManager {
    private static final VideoDataManager INSTANCE = new VideoDataManager();

    private final MutableLiveData<RecordInfo> liveData = new MutableLiveData<>();

    public static VideoDataManager getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<RecordInfo> getLiveData() {
        return liveData;
    }
}
