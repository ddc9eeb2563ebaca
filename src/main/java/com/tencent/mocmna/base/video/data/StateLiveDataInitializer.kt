/*
 * Creates a new, empty MutableLiveData for a VideoListResult each time it is invoked.
 */
package com.tencent.mocmna.base.video.data

import android.arch.lifecycle.MutableLiveData

internal object StateLiveDataInitializer: Function0<MutableLiveData<VideoListResult>> {
    override fun invoke(): MutableLiveData<VideoListResult> {
        return MutableLiveData()
    }
}
