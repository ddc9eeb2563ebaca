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
 * Module My Sub Page Router Mapping.
 */
public final class RouterMapping_mysub {
    /**
     * Registers the same seven video keys, with the same classes, as every other RouterMapping_
     * class here with seven registrations (RouterMapping_myvideo among them). A key or target class
     * changed in only some of them leaves the tables disagreeing about where that key leads.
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
