/*
 * Handles the response to a hero or KOL list request. It copies the response's profile fields into
 * a HeadInfo, posts that to the activity's mHeroOrKolViewModel, and then passes the same response
 * to the VideoListCallback loader. Failures and login failures both go to the loader's onError.
 */
package com.tencent.mocmna.base.video.fragment;

import com.tencent.mna.api.bean.MnaBaseResponse;
import com.tencent.mna.api.bean.MnaNetworkCallback;
import com.tencent.mna.video.api.entity.BaseVideoListRsp;
import com.tencent.mocmna.base.video.data.HeadInfo;
import com.tencent.mocmna.base.video.data.VideoListInfoViewModel;

import org.jetbrains.annotations.NotNull;

import unnamed.Logger;

/**
 * Publishes the head info of a hero or KOL list and hands the videos to the list loader.
 */
class HeadInfoCallback extends MnaNetworkCallback {
    final VideoListActivity activity;
    final String appId;

    final VideoListInfoViewModel.VideoListCallback loader;

    HeadInfoCallback(VideoListActivity activity, String heroId, VideoListInfoViewModel.VideoListCallback loader) {
        this.activity = activity;
        // The id given as heroId is kept here and written into each HeadInfo as its appId.
        this.appId = heroId;
        this.loader = loader;
    }

    @Override
    public void onSuccess(@NotNull MnaBaseResponse response) {
        handleResponse((BaseVideoListRsp) response);
    }

    public void handleResponse(@NotNull BaseVideoListRsp rsp) {
        HeadInfo headInfo = new HeadInfo();
        headInfo.appId = appId;
        headInfo.nickName = rsp.nickName;
        headInfo.headUrl = rsp.headUrl;
        headInfo.gamerPraises = rsp.gamerPraises;
        headInfo.followerNum = rsp.followerNum;
        headInfo.gamerVideoNum = rsp.gamerVideoNum;
        // Any positive isFollow counts as followed: 1 gives true, while 0 or a negative value
        // gives false.
        headInfo.follow = rsp.isFollow > 0;
        Logger.logWarn("videoListFragment:VideoListHeadFragment" + activity.mHeroOrKolViewModel.toString());
        // Head info goes out before the loader handles the list, and both use the same response.
        activity.mHeroOrKolViewModel.getHeroInfo().postValue(headInfo);

        loader.handleVideoList(rsp);
    }


    @Override
    public void onError(int errorCode, @NotNull String ErrorMessage) {
        loader.onError(errorCode, ErrorMessage);
    }

    @Override
    public void onLoginError(int errorCode, @NotNull String errorMessage) {
        loader.onError(errorCode, errorMessage);
    }
}
