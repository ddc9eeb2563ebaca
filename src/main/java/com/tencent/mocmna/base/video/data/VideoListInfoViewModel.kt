/*
 * Keeps the video list state and a loading flag as LiveData and turns each BaseVideoListRsp page
 * into a new VideoListResult. The caller sets appId and calls startLoading before a request. The
 * nested callback filters the page, maps it with appId and its type, merges it with the current
 * list, then posts loading false and the result. Errors only clear the loading flag, and errors
 * other than login errors also show a toast.
 */
package com.tencent.mocmna.base.video.data

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.text.TextUtils
import com.tencent.mna.api.bean.MnaBaseResponse
import com.tencent.mna.api.bean.MnaNetworkCallback
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mna.video.api.entity.BaseVideoListRsp
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.framework.login.LoginManager
import unnamed.Logger
import unnamed.VideoItem

class VideoListInfoViewModel : ViewModel() {

    private val mVideoListLiveData by lazy { MutableLiveData<VideoListResult>() }
    private val mLoadingLiveData by lazy { MutableLiveData<Boolean>() }

    /**
     * Passed into every mapped video item, so it must be set before responses arrive.
     */
    private var appId: String = ""

    fun getVideoList(): MutableLiveData<VideoListResult> {
        return mVideoListLiveData
    }

    fun getAppId(): String {
        return appId
    }

    fun setAppId(id: String) {
        appId = id
    }

    fun getLoading(): MutableLiveData<Boolean> {
        return mLoadingLiveData
    }

    fun startLoading() {
        mLoadingLiveData.value = true
    }

    /** Set by a pull-to-refresh and cleared by VideoListFragment when it next applies a list. */
    var isRefreshing: Boolean = false

    fun refresh() {
        isRefreshing = true
    }

    /**
     * Sets value directly, so this must be called on the main thread.
     */
    fun clearVideoList() {
        mVideoListLiveData.value = VideoListResult()
    }

    /**
     * type decides whether a page appends or replaces, and each mapped item receives it. With type
     * 8 the page always replaces the list and hasMore is always false.
     */
    class VideoListCallback(
            private var type: Int,
            private val viewModel: VideoListInfoViewModel
    ) : MnaNetworkCallback<MnaBaseResponse>() {

        override fun onError(errorCode: Int, msg: String) {
            // Setting value directly requires this to run on the main thread, unlike
            // handleVideoList, which posts.
            viewModel.getLoading().value = false
            Logger.logWarn("MYTEST i:$errorCode $msg")
            ToastUtil.showLong(MnaContext.applicationContext, "请求异常，请重试($errorCode)")
        }

        override fun onLoginError(errorCode: Int, msg: String) {
            Logger.logWarn("MYTEST i:$errorCode $msg")
            viewModel.getLoading().value = false
        }

        override fun onSuccess(response: MnaBaseResponse?) {
            handleVideoList(response as BaseVideoListRsp)
        }

        fun handleVideoList(result: BaseVideoListRsp) {
            Logger.logWarn("${LoginManager.logTag} result ->$result")
            val videoListResult = VideoListResult()
            // A null videoList leaves items at VideoListResult's default instead of keeping the
            // old items.
            result.videoList?.let { videos ->
                val listVideo = mutableListOf<BaseVideoListRsp.VideoListBean>()
                // Entries with an empty videoUrl are dropped here, but paging below uses the
                // unfiltered page. For example, a page of 10 with 2 empty URLs adds 8 items, yet
                // hasMore and lastMaxNum still follow the tenth entry.
                listVideo.addAll(videos.filter {
                    !TextUtils.isEmpty(it.videoUrl)
                })

                val listVideoInfo = mutableListOf<VideoItem>()
                listVideoInfo.addAll(listVideo.map {
                    it.getVideoData(viewModel.getAppId(), type)
                })

                // Type 8 replaces the list instead of appending to it
                videoListResult.items = viewModel.getVideoList().value?.items?.takeIf { type != 8 }?.run {
                    this.plus(listVideoInfo)
                } ?: run {
                    listVideoInfo
                }
            }
            // zindex and searchType are copied from every response, empty pages included.
            videoListResult.zindex = result.zindex
            videoListResult.searchType = result.searchType
            // For example, a non-empty page gives hasMore true for type 5 and false for type 8.
            // lastMaxNum and lastOldestTime come from the last entry.
            result.videoList?.takeIf { it.isNotEmpty() }?.let {
                videoListResult.hasMore = type != 8
                videoListResult.lastMaxNum = it.last().num
                videoListResult.lastOldestTime = it.last().time
            } ?: run {
                // A null or empty page stops paging but keeps the previous lastMaxNum and
                // lastOldestTime, or 0 and "" if there were none.
                videoListResult.hasMore = false
                videoListResult.lastMaxNum = viewModel.getVideoList().value?.lastMaxNum ?: 0
                videoListResult.lastOldestTime = viewModel.getVideoList().value?.lastOldestTime ?: ""
            }
            // The loading flag is posted before the list, so observers see loading end first.
            viewModel.getLoading().postValue(false)
            viewModel.getVideoList().postValue(videoListResult)
        }
    }
}
