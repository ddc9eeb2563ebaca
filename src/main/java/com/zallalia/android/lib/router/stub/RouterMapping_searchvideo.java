/*
 * Registers seven route keys with RouteTable, one per video activity imported here. None of these
 * keys appears in the 29-pair list of the other RouterMapping_ classes, so only this map() binds
 * them.
 */
package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;
import com.tencent.mocmna.base.video.detail.SearchVideoListActivity;
import com.tencent.mocmna.base.video.detail.VideoDetailActivity;
import com.tencent.mocmna.base.video.hero.HeroVideoListActivity;
import com.tencent.mocmna.base.video.kol.KOLVideoListActivity;
import com.tencent.mocmna.base.video.mine.MySubListActivity;
import com.tencent.mocmna.base.video.mine.MyVideoListActivity;
import com.tencent.mocmna.base.video.section.VideoSectionActivity;

public final class RouterMapping_searchvideo {

    public static final void map() {
        RouteTable.register("mysub", MySubListActivity.class);
        RouteTable.register("myvideo", MyVideoListActivity.class);
        // The bare key "video" opens VideoDetailActivity, while the list screens use longer keys
        // such as "herovideo" and "kolvideo".
        RouteTable.register("video", VideoDetailActivity.class);
        RouteTable.register("searchvideo", SearchVideoListActivity.class);
        RouteTable.register("herovideo", HeroVideoListActivity.class);
        RouteTable.register("kolvideo", KOLVideoListActivity.class);
        RouteTable.register("videosection", VideoSectionActivity.class);
    }
}
