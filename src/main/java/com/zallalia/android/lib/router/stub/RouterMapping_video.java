package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.DialogDimListener;
import com.tencent.mocmna.base.video.detail.SearchVideoListActivity;
import com.tencent.mocmna.base.video.detail.VideoDetailActivity;
import com.tencent.mocmna.base.video.hero.HeroVideoListActivity;
import com.tencent.mocmna.base.video.kol.KOLVideoListActivity;
import com.tencent.mocmna.base.video.mine.MySubListActivity;
import com.tencent.mocmna.base.video.mine.MyVideoListActivity;
import com.tencent.mocmna.base.video.section.VideoSectionActivity;

/**
 * Registers the seven video routes. RouterMapping_videosection registers the same seven pairs in
 * the same order, so keep both lists alike when editing.
 */
public final class RouterMapping_video {
    public RouterMapping_video() {
    }

    /**
     * Stateless, so each call repeats all seven registrations.
     */
    public static final void map() {
        DialogDimListener.register("mysub", MySubListActivity.class);
        DialogDimListener.register("myvideo", MyVideoListActivity.class);
        DialogDimListener.register("video", VideoDetailActivity.class);
        DialogDimListener.register("searchvideo", SearchVideoListActivity.class);
        DialogDimListener.register("herovideo", HeroVideoListActivity.class);
        DialogDimListener.register("kolvideo", KOLVideoListActivity.class);
        DialogDimListener.register("videosection", VideoSectionActivity.class);
    }
}
