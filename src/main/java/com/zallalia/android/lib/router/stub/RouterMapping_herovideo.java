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
 * Registers seven video keys. Every other RouterMapping_ class here with seven registrations
 * (kolvideo among them) registers the same seven pairs in the same order. Running more than one
 * repeats each call with identical arguments. A change to this list leaves them different unless
 * it is made in all of them.
 */
public final class RouterMapping_herovideo {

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
