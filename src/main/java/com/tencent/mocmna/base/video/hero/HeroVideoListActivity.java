/*
 * Shows a hero's videos. The id and name from the intent go into a HeroSliceVideoListReq, which is
 * sent through the base activity's fetchData under list id 5. On resume, a HeroHeadFragment is
 * added to the head area if none is present yet.
 */
package com.tencent.mocmna.base.video.hero;

import android.net.Uri;
import android.os.Bundle;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mocmna.base.video.fragment.VideoListActivity;
import com.tencent.mocmna.base.video.fragment.VideoListFragment;

import unnamed.HeroSliceVideoListReq;
import unnamed.R;
import unnamed.Logger;

@Module("herovideo")
public class HeroVideoListActivity extends VideoListActivity {

    private String heroID;
    private String heroName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("id")) {
            // Both extras are URI-decoded; without an "id" extra, heroID and heroName stay null
            // and are sent that way.
            heroID = Uri.decode(getIntent().getStringExtra("id"));
            heroName = Uri.decode(getIntent().getStringExtra("name"));
        } else {
            Logger.logWarn("handle intent, but extra is bad");
        }
    }

    @Override
    public VideoListFragment.FragmentCallback getCallBack() {
        return new HeroCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (findFragment(HeroHeadFragment.class) == null) {
            // A missing name becomes an empty string so the head fragment is still added.
            loadRootFragment(R.id.video_list_head, HeroHeadFragment.newInstance(heroName == null ? "" : heroName));
        }
    }


    public void fetchHeroData(){
        HeroSliceVideoListReq request = new HeroSliceVideoListReq();
        request.heroId = heroID;
        request.heroName = heroName;
        fetchData(5, heroID, request);
    }


    @Override
    public String getTitleName() {
        return "英雄视频";
    }
}
