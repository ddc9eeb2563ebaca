/*
 * Holds a CardItem list and a loading flag as LiveData and starts hero or gamer info requests
 * through VideoListApi. appId must be set before loadVideoSelectInfo, because it is sent as the
 * gameId. Each request gets a VideoSelectCallback that holds this view model and the position.
 * clearVideoSelectInfo and startLoading set values directly, so they must run on the main thread.
 */
package com.tencent.mocmna.base.video.data

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import com.tencent.mocmna.base.card.CardItem
import com.tencent.mocmna.base.video.data.api.VideoListApi
import okhttp3.MediaType
import okhttp3.RequestBody
import unnamed.GamerInfoReq
import unnamed.HeroInfoReq

class VideoSelectInfoViewModel : ViewModel() {

    private val mVideoSelectInfoLiveData by lazy { MutableLiveData<List<CardItem>>() }
    private val mLoadingLiveData by lazy { MutableLiveData<Boolean>() }

    private var appId: String = ""

    fun getVideoSelectInfo(): MutableLiveData<List<CardItem>> {
        return mVideoSelectInfoLiveData
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return mLoadingLiveData
    }

    fun getAppId(): String {
        return appId
    }

    fun setAppId(id: String) {
        appId = id
    }

    fun startLoading() {
        mLoadingLiveData.value = true
    }

    /**
     * pos 2 requests hero info and any other pos requests gamer info. Both send appId as gameId
     * in a JSON body and share one callback that is given pos.
     */
    fun loadVideoSelectInfo(pos: Int) {
        val callback = VideoSelectCallback(this, pos)
        if (pos == 2) {
            val heroClient = VideoListApi.apiService.getHeroInfo(RequestBody.create(
                    MediaType.parse("application/json"), HeroInfoReq().apply {
                gameId = appId
            }.toJson()))
            // enqueue sends the request asynchronously, so this method returns before any response
            // reaches the callback.
            heroClient.enqueue(callback)
        } else {
            VideoListApi.apiService.getGamerInfo(RequestBody.create(
                    MediaType.parse("application/json"), GamerInfoReq().apply {
                this.gameId = appId
            }.toJson())).enqueue(callback)
        }
    }

    fun clearVideoSelectInfo() {
        // Observers receive an empty list rather than null.
        mVideoSelectInfoLiveData.value = mutableListOf()
    }
}
