package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.DialogDimListener;
import com.tencent.mocmna.base.video.detail.SearchVideoListActivity;
import com.tencent.mocmna.base.video.detail.VideoDetailActivity;
import com.tencent.mocmna.base.video.hero.HeroVideoListActivity;
import com.tencent.mocmna.base.video.kol.KOLVideoListActivity;
import com.tencent.mocmna.base.video.mine.MySubListActivity;
import com.tencent.mocmna.base.video.mine.MyVideoListActivity;
import com.tencent.mocmna.base.video.section.VideoSectionActivity;

public final class RouterMapping_searchvideo {

    /**
     * Each .class literal makes that activity a compile-time dependency. Removing one means
     * removing its line here.
     */
    public static final void map() {
        DialogDimListener.register("mysub", MySubListActivity.class);
        DialogDimListener.register("myvideo", MyVideoListActivity.class);
        // The bare key "video" opens VideoDetailActivity. "playvideo" is a separate key bound to
        // PlayVideoActivity.
        DialogDimListener.register("video", VideoDetailActivity.class);
        DialogDimListener.register("searchvideo", SearchVideoListActivity.class);
        DialogDimListener.register("herovideo", HeroVideoListActivity.class);
        DialogDimListener.register("kolvideo", KOLVideoListActivity.class);
        DialogDimListener.register("videosection", VideoSectionActivity.class);
    }
}
