/*
 * Handles the Retrofit response for the gamer info list and turns it into the card list shown on
 * the video select screen. The view model's loading flag is cleared first on every path. A
 * successful response with errCode 0 and a non-null infoList becomes header and item cards, posted
 * to the view model's video select LiveData. Every other outcome shows a toast carrying the server
 * error code or the HTTP status.
 */
package com.tencent.mocmna.base.video.data

import com.tencent.mocmna.base.card.CardItem
import android.text.TextUtils
import com.tencent.mna.lib.ui.utils.ToastUtil
import com.tencent.mocmna.framework.MnaContext
import com.tencent.mocmna.framework.login.LoginManager

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import unnamed.GamerInfoListResponse
import unnamed.Logger
import unnamed.TabConfig
import unnamed.VideoSelectHeaderData
import unnamed.VideoSelectItemData

/**
 * type is copied unchanged into every item card built from the response.
 */
class VideoSelectCallback(val viewModel: VideoSelectInfoViewModel, val type: Int) : Callback<GamerInfoListResponse> {
    override fun onFailure(call: Call<GamerInfoListResponse>, t: Throwable) {
        // Uses setValue, which relies on Retrofit delivering callbacks on the Android main thread,
        // its default.
        viewModel.getLoading().value = false
        ToastUtil.showLong(MnaContext.applicationContext, "请求异常，请重试")
    }

    override fun onResponse(call: Call<GamerInfoListResponse>, response: Response<GamerInfoListResponse>) {
        viewModel.getLoading().value = false
        if (response.isSuccessful && response.body() != null) {
            response.body()?.let {
                Logger.logWarn("${LoginManager.logTag} userInfoResponse ->$it")
                if (it.errCode == 0 && it.infoList != null) {
                    val all = it.infoList

                    // groupBy keeps first-seen tab order. Tabs A, empty, A give header A with
                    // items one and three, then the default header with item two. An empty
                    // infoList posts an empty list.
                    val videoSelectinfoList = all.groupBy { it -> it.tab }.map { entry ->
                        arrayListOf<CardItem>().apply {
                            // Null or empty tab names get the default header label.
                            add(VideoSelectHeaderData(if (TextUtils.isEmpty(entry.key)) "热门" else entry.key))
                            entry.value.mapTo(this) { info ->
                                return@mapTo VideoSelectItemData().also {
                                    it.appidPrefix = TabConfig.getAppIdPrefix(viewModel.getAppId())
                                    it.name = info.name
                                    it.id = info.id
                                    it.photoUrl = info.photoUrl
                                    it.appId = viewModel.getAppId()
                                    it.type = type
                                }
                            }
                        }
                    }.flatMap { it }
                    viewModel.getVideoSelectInfo().postValue(videoSelectinfoList)
                } else {
                    // Also reached when errCode is 0 but infoList is null, so the toast then shows
                    // code 0.
                    ToastUtil.showLong(MnaContext.applicationContext, "请求错误（" + it.errCode + ")，请重试")
                }
            }
        } else {
            // Covers a non-2xx status or a missing body; a 200 with no body shows code 200.
            ToastUtil.showLong(MnaContext.applicationContext, "请求失败（" + response.code() + ")，请重试")
        }
    }

}
