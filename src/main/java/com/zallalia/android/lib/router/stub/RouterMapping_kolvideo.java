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
 * Registers the same seven video pairs as every other RouterMapping_ class here with seven
 * registrations (herovideo among them), in the same order, so running more than one repeats every
 * call with identical arguments. Any change to a key or class here has to be made in all of them
 * for the lists to stay alike.
 */
public final class RouterMapping_kolvideo {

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
