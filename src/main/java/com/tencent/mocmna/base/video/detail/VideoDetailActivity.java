/*
 * Detail screen for a single video: it reads the video id, type and app id from the intent, wires
 * a view model whose updates set the toolbar title, and hosts a video list fragment whose callback
 * calls fetchDetailData. That method posts a JSON request and hands the response to a callback
 * bound to the same view model.
 */
package com.tencent.mocmna.base.video.detail;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mocmna.base.video.data.VideoListInfoViewModel;
import com.tencent.mocmna.base.video.data.api.VideoListApi;
import com.tencent.mocmna.base.video.fragment.VideoListFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.R;
import unnamed.Logger;
import unnamed.VideoInfoByIdReq;

@Module("video")
public class VideoDetailActivity extends MnaBaseActivityWithAD {
    protected VideoListFragment listFragment;
    protected VideoListInfoViewModel mVideoListViewModel;

    private int videoId = -1;
    private int videoType = -1;
    private String appid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        videoId = ConvertUtils.parseInt(getIntent().getStringExtra("videoid"));
        videoType = ConvertUtils.parseInt(getIntent().getStringExtra("videotype"));
        appid = getIntent().getStringExtra("appid");
        // The screen needs a positive video id and a non-empty app id; otherwise it finishes and
        // returns before any view model or fragment setup.
        if (videoId > 0 && !TextUtils.isEmpty(appid)) {
            Logger.logWarn("VideoDetailActivity videoId = " + videoId);
        } else {
            Logger.logWarn("handle intent, but extra is bad");
            finish();
            return;
        }


        // The view model is scoped to this activity under the empty-string key, so it outlives
        // configuration changes, and the app id is set on it before the observer is attached.
        mVideoListViewModel = ViewModelProviders.of(this).get("", VideoListInfoViewModel.class);
        mVideoListViewModel.setAppId(appid);
        mVideoListViewModel.getVideoList().observe(this, new VideoInfoObserver(this));

        initToolbar();

        VideoListFragment restored = findFragment(VideoListFragment.class);
        listFragment = restored != null ? restored : VideoListFragment.newInstance();
        listFragment.setListener(new VideoDetailCallBack(this));

        // Reuses the fragment already attached, for example after the activity is recreated.
        if (null == restored) {
            this.loadRootFragment(R.id.video_list_content, listFragment);
        }
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.routerinfo_toolbar);
        mToolbar.setNavigationOnClickListener(new ToolbarBackClickListener(this));
        mToolbar.setTitle("视频详情页");
    }


    /**
     * Builds a request from the intent values and posts it as a JSON body; the response is handed
     * to VideoListCallback with id 8, which matches VideoDetailCallBack.getListId, together with
     * mVideoListViewModel.
     */
    protected void fetchDetailData() {
        VideoInfoByIdReq videoInfoReq = new VideoInfoByIdReq();
        videoInfoReq.videoId = videoId;
        videoInfoReq.videoType = videoType;
        videoInfoReq.gameID = appid;
        RequestBody reqBody = RequestBody.create(MediaType.parse("application/json"), videoInfoReq.toJson());
        VideoListApi.INSTANCE.getApiService().getVideoDetailInfoById(reqBody).enqueue((retrofit2.Callback) new VideoListInfoViewModel.VideoListCallback(8, mVideoListViewModel));
    }
}
