package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;
import com.tencent.mocmna.base.video.detail.SearchVideoListActivity;
import com.tencent.mocmna.base.video.detail.VideoDetailActivity;
import com.tencent.mocmna.base.video.hero.HeroVideoListActivity;
import com.tencent.mocmna.base.video.kol.KOLVideoListActivity;
import com.tencent.mocmna.base.video.mine.MySubListActivity;
import com.tencent.mocmna.base.video.mine.MyVideoListActivity;
import com.tencent.mocmna.base.video.section.VideoSectionActivity;

/**
 * Registers the seven video routes. Every other RouterMapping_ class here with seven
 * registrations (RouterMapping_videosection among them) registers the same seven pairs in the
 * same order, so keep all of those lists alike when editing.
 */
public final class RouterMapping_video {
    public RouterMapping_video() {
    }

    /**
     * Stateless, so each call repeats all seven registrations.
     */
    public static final void map() {
        RouteTable.register("mysub", MySubListActivity.class);
        RouteTable.register("myvideo", MyVideoListActivity.class);
        RouteTable.register("video", VideoDetailActivity.class);
        RouteTable.register("searchvideo", SearchVideoListActivity.class);
        RouteTable.register("herovideo", HeroVideoListActivity.class);
        RouteTable.register("kolvideo", KOLVideoListActivity.class);
        RouteTable.register("videosection", VideoSectionActivity.class);
    }
}
