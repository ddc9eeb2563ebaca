/*
 * Handles the response to a video search. It posts a partial HeadInfo to the activity's
 * mHeroOrKolViewModel, hands the response to the VideoListCallback loader, and reports a
 * video_search_result event built from the kept request. Every outcome is reported once: success
 * passes status "0" with the result count, and errors pass the error code with a count of 0.
 */
package com.tencent.mocmna.base.video.fragment;

import com.tencent.mna.api.bean.MnaBaseResponse;
import com.tencent.mna.api.bean.MnaNetworkCallback;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.video.api.entity.BaseVideoListRsp;
import com.tencent.mocmna.base.video.data.HeadInfo;
import com.tencent.mocmna.base.video.data.VideoListInfoViewModel;

import org.jetbrains.annotations.NotNull;

import unnamed.Logger;
import unnamed.VideoSearchReq;

/**
 * Handles a video search response and reports the number of results.
 */
class SearchCallback extends MnaNetworkCallback {

    final VideoListActivity activity;

    final VideoListInfoViewModel.VideoListCallback loader;

    /**
     * Kept so each report can name its searchField and gameID.
     */
    final VideoSearchReq request;

    SearchCallback(VideoListActivity activity, VideoListInfoViewModel.VideoListCallback loader, VideoSearchReq request) {
        this.activity = activity;
        this.loader = loader;
        this.request = request;
    }

    @Override
    public void onSuccess(@NotNull MnaBaseResponse response) {
        handleResponse((BaseVideoListRsp) response);
    }

    public void handleResponse(@NotNull BaseVideoListRsp rsp) {
        // Only nickName, headUrl, gamerPraises and gamerVideoNum are filled, so appId, followerNum
        // and follow keep the HeadInfo defaults.
        HeadInfo headInfo = new HeadInfo();
        headInfo.nickName = rsp.nickName;
        headInfo.headUrl = rsp.headUrl;
        headInfo.gamerPraises = rsp.gamerPraises;
        headInfo.gamerVideoNum = rsp.gamerVideoNum;
        Logger.logDebug("searchData" + activity.mHeroOrKolViewModel.toString());
        activity.mHeroOrKolViewModel.getHeroInfo().postValue(headInfo);

        loader.handleVideoList(rsp);
        // The label is searchField, an underscore and the result count: searchField "abc" with 12
        // videos gives "abc_12", and a null list gives "abc_0".
        if (rsp.videoList != null) {
            MnaReportHelper.reportVideoClickEvent("video_search_result", "-1000", "0",
                    request.searchField + "_" + String.valueOf(rsp.videoList.size()), request.gameID);
        } else {
            MnaReportHelper.reportVideoClickEvent("video_search_result", "-1000", "0",
                    request.searchField + "_0", request.gameID);
        }
    }


    @Override
    public void onError(int errorCode, @NotNull String ErrorMessage) {
        MnaReportHelper.reportVideoClickEvent("video_search_result", "-1000", String.valueOf(errorCode),
                request.searchField + "_0", request.gameID);
        loader.onError(errorCode, ErrorMessage);
    }

    @Override
    public void onLoginError(int errorCode, @NotNull String errorMessage) {
        // Login errors are reported like plain errors but go to the loader's onLoginError.
        MnaReportHelper.reportVideoClickEvent("video_search_result", "-1000", String.valueOf(errorCode),
                request.searchField + "_0", request.gameID);
        loader.onLoginError(errorCode, errorMessage);
    }
}
