package com.tencent.mocmna.base.video.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.video.api.entity.CommonVideoListReq;
import unnamed.R;
import com.tencent.mocmna.base.video.data.HeroOrKolViewModel;
import com.tencent.mocmna.base.video.data.VideoListInfoViewModel;
import com.tencent.mocmna.base.video.data.api.VideoListApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import unnamed.Logger;
import unnamed.VideoSearchReq;

/**
 * Base screen for a paged video list. Subclasses supply the fragment callback and the title, and
 * the paging cursor is read back from the list held in mVideoListViewModel.
 */
public abstract class VideoListActivity extends MnaBaseActivityWithAD {

    protected HeroOrKolViewModel mHeroOrKolViewModel;

    public VideoListInfoViewModel mVideoListViewModel;

    public VideoListFragment listFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // Stays empty when the "appid" extra is missing. It then goes to the view model as the
        // app id and is sent as gameID by fetchData.
        String appId = "";
        if (getIntent().hasExtra("appid")) {
            appId = getIntent().getStringExtra("appid");
            Logger.logWarn("VideoListActivity appid = " + appId);
        } else {
            Logger.logWarn("handle intent, but extra is bad");
        }

        mHeroOrKolViewModel = ViewModelProviders.of(this).get(HeroOrKolViewModel.class);
        mVideoListViewModel = ViewModelProviders.of(this).get("", VideoListInfoViewModel.class);
        mVideoListViewModel.setAppId(appId);

        initToolbar();
        loadVideoFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void loadVideoFragment() {
        VideoListFragment restored = findFragment(VideoListFragment.class);
        listFragment = restored != null ? restored : VideoListFragment.newInstance();
        listFragment.setListener(getCallBack());
        // A VideoListFragment that is already present is reused; otherwise a new one is built and
        // attached. Either way it is given the listener.
        if (restored == null) {
            loadRootFragment(R.id.video_list_content, listFragment);
        }
    }

    private void initToolbar() {
        mToolbar = (Toolbar) findViewById(R.id.routerinfo_toolbar);
        mToolbar.setNavigationOnClickListener(new ToolbarBackClickListener(this));
        mToolbar.setTitle(getTitleName()); //标题
    }

    /**
     * Cursor for the next page is the current list's lastMaxNum, or 0 when no list or value has been
     * loaded yet.
     */
    protected int getLastID() {
        return (mVideoListViewModel.getVideoList() == null) ? 0 :
                (mVideoListViewModel.getVideoList().getValue() == null) ? 0 :
                        mVideoListViewModel.getVideoList().getValue().lastMaxNum;
    }

    /**
     * Sent as lastOldestTime: the current list's lastOldestTime, or empty when nothing is loaded yet.
     */
    protected String getLastTime() {
        return (mVideoListViewModel.getVideoList() == null) ? "" :
                (mVideoListViewModel.getVideoList().getValue() == null) ? "" :
                        mVideoListViewModel.getVideoList().getValue().lastOldestTime;
    }

    /**
     * Sent as zindex: the current list's zindex, or empty when nothing is loaded yet.
     */
    protected String getLastZindex() {
        return (mVideoListViewModel.getVideoList() == null) ? "" :
                (mVideoListViewModel.getVideoList().getValue() == null) ? "" :
                        mVideoListViewModel.getVideoList().getValue().zindex;
    }

    /**
     * Search type comes from the current list's searchType, or is empty when nothing is loaded yet.
     */
    protected String getSearchType() {
        return (mVideoListViewModel.getVideoList() == null) ? "" :
                (mVideoListViewModel.getVideoList().getValue() == null) ? "" :
                        mVideoListViewModel.getVideoList().getValue().searchType;
    }


    /**
     * listId picks the list that receives the videos, and heroId tags the head info published for
     * the same response.
     */
    protected void fetchData(int listId, String heroId, CommonVideoListReq request) {
        // Continue paging from where the previously loaded list ended
        request.gameID = mVideoListViewModel.getAppId();
        request.lastMaxNum = getLastID();
        request.lastOldestTime = getLastTime();
        request.action = request.overridedAction();
        request.zindex = getLastZindex();
        // Built only after every cursor field is set, so the JSON carries them all.
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), request.toJson());
        VideoListInfoViewModel.VideoListCallback callback = new VideoListInfoViewModel.VideoListCallback(listId, mVideoListViewModel);
        VideoListApi.INSTANCE.getApiService().getGamerHeroList(body).enqueue(new HeadInfoCallback(this, heroId, callback));
    }

    protected void searchData(VideoSearchReq request) {
        request.searchType = getSearchType();
        request.lastMaxNum = getLastID();
        request.lastOldestTime = getLastTime();
        request.action = request.overridedAction();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), request.toJson());
        Logger.logDebug("searchData req :" + request.toJson());
        // 7 is passed as the list id, as 5 and 6 are for the hero and KOL lists.
        VideoListInfoViewModel.VideoListCallback callback = new VideoListInfoViewModel.VideoListCallback(7, mVideoListViewModel);
        VideoListApi.INSTANCE.getApiService().searchVideoList(body).enqueue(new SearchCallback(this, callback, request));

    }

    @Override
    public void onBack() {
        finish();
    }

    public abstract VideoListFragment.FragmentCallback getCallBack();

    public abstract String getTitleName();
}
