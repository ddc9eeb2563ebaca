package com.tencent.mocmna.base.video.mine

import android.arch.lifecycle.ViewModelProviders

import com.tencent.mocmna.base.video.data.VideoListInfoViewModel

internal class InfoViewModelFactory(val activity: MyVideoListActivity) : () -> VideoListInfoViewModel {

    override fun invoke(): VideoListInfoViewModel {
        // A fixed key, so repeated calls in this activity return the same model, and setAppId
        // runs on it again.
        val model = ViewModelProviders.of(activity).get("", VideoListInfoViewModel::class.java)
        model.setAppId("gameAll")
        return model
    }

}
