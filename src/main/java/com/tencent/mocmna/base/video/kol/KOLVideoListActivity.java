/*
 * Shows a KOL's videos. The id and name from the intent go into a GamerVideoListReq, which is sent
 * through the base activity's fetchData under list id 6. On resume, a KOLHeadFragment with the
 * name and id is added to the head area.
 */
package com.tencent.mocmna.base.video.kol;

import android.net.Uri;
import android.os.Bundle;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mocmna.base.video.fragment.VideoListActivity;
import com.tencent.mocmna.base.video.fragment.VideoListFragment;

import unnamed.GamerVideoListReq;
import unnamed.R;
import unnamed.Logger;

@Module("kolvideo")
public class KOLVideoListActivity extends VideoListActivity {

    private String kolID;
    private String kolName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an "id" extra, kolID and kolName stay null.
        if (getIntent().hasExtra("id")) {
            kolID = Uri.decode(getIntent().getStringExtra("id"));
            kolName = Uri.decode(getIntent().getStringExtra("name"));
            Logger.logWarn("KOLVideoListActivity kolID = " + kolID + ";kolName = " + kolName);
        } else {
            Logger.logWarn("handle intent, but extra is bad");
        }
    }

    @Override
    public VideoListFragment.FragmentCallback getCallBack() {
        return new KolCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (findFragment(KOLHeadFragment.class) == null) {
            // With a null kolName the head area stays empty, whereas the hero screen substitutes
            // an empty name instead.
            if (kolName != null) {
                loadRootFragment(R.id.video_list_head, KOLHeadFragment.newInstance(kolName, kolID));
            }

        }
    }

    public void fetchKOLData() {
        GamerVideoListReq request = new GamerVideoListReq();
        request.gamerId = kolID;
        request.gamerName = kolName;
        // kolID is also passed as the id that HeadInfoCallback records as the head info's appId.
        fetchData(6, kolID, request);
    }

    @Override
    public String getTitleName() {
        return "主播视频";
    }
}
