package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.DialogDimListener;
import com.tencent.mocmna.activity.AboutActivity;
import com.tencent.mocmna.activity.MainActivity;
import com.tencent.mocmna.activity.NetworkInfoActivity;
import com.tencent.mocmna.activity.PlayVideoActivity;
import com.tencent.mocmna.activity.PvpInfoDetailActivity;
import com.tencent.mocmna.activity.QueryActivity;
import com.tencent.mocmna.activity.SettingGuideActivity;
import com.tencent.mocmna.activity.SettingsActivity;
import com.tencent.mocmna.applist.APPListActivity;
import com.tencent.mocmna.camera.CameraActivity;
import com.tencent.mocmna.camera.CameraGuideActivity;
import com.tencent.mocmna.camera.ImageViewerActivity;
import com.tencent.mocmna.diagnose.router.RouterTestActivity;
import com.tencent.mocmna.diagnose.trace.PingActivity;
import com.tencent.mocmna.diagnose.trace.TraceActivity;
import com.tencent.mocmna.mvp.featurelab.FeatureLabActivity;
import com.tencent.mocmna.notice.NoticeActivity;
import com.tencent.mocmna.predownload.ui.PreDownloadActivity;
import com.tencent.mocmna.rightAcc.switchacc.SwitchAccActivity;
import com.tencent.mocmna.rightAcc.switchacc.SwitchAccGuideActivity;
import com.tencent.mocmna.rightAcc.tencentnews.TencentNewsAccActivity;
import com.tencent.mocmna.rightAcc.wxacc.WxAccActivity;
import com.tencent.mocmna.rightAcc.ydzyregister.InstructionActivity;
import com.tencent.mocmna.rightAcc.ydzyregister.RiotRegisterActivity;
import com.tencent.mocmna.screenRecorder.ui.activity.BandwidthDetectActivity;
import com.tencent.mocmna.screenRecorder.ui.activity.ScreenRecordActivity;
import com.tencent.mocmna.unicom.UnicomOlderUserActivity;
import com.tencent.mocmna.unicom.UnicomOrderActivity;
import com.tencent.mocmna.unicom.UnicomServiceActivity;

/**
 * The 29 pairs here are identical, entry for entry and in order, to those in
 * RouterMapping_unicom_service_order and RouterMapping_wxAcc, so a route change belongs in all
 * three.
 */
public final class RouterMapping_ydzy_instruction {
    public RouterMapping_ydzy_instruction() {
    }

    /**
     * Every call re-sends all 29 pairs in the order written. The method keeps nothing between
     * calls.
     */
    public static final void map() {
        // notification maps to NoticeActivity, a key unlike its class name.
        DialogDimListener.register("notification", NoticeActivity.class);
        DialogDimListener.register("unicom_service_order", UnicomOrderActivity.class);
        DialogDimListener.register("unicom_older_user_entrance", UnicomOlderUserActivity.class);
        DialogDimListener.register("featurelab", FeatureLabActivity.class);
        DialogDimListener.register("camera_infrared", CameraActivity.class);
        DialogDimListener.register("imageviewer", ImageViewerActivity.class);
        DialogDimListener.register("cameraguide", CameraGuideActivity.class);
        DialogDimListener.register("tencentNews", TencentNewsAccActivity.class);
        DialogDimListener.register("wxAcc", WxAccActivity.class);
        // regYDZY registers RiotRegisterActivity, and the key does not follow the class name.
        DialogDimListener.register("regYDZY", RiotRegisterActivity.class);
        DialogDimListener.register("ydzy_instruction", InstructionActivity.class);
        DialogDimListener.register("networkinfo", NetworkInfoActivity.class);
        DialogDimListener.register("playvideo", PlayVideoActivity.class);
        DialogDimListener.register("setting", SettingsActivity.class);
        DialogDimListener.register("query", QueryActivity.class);
        DialogDimListener.register("pvpinfodetail", PvpInfoDetailActivity.class);
        DialogDimListener.register("about", AboutActivity.class);
        DialogDimListener.register("settingguide", SettingGuideActivity.class);
        DialogDimListener.register("main", MainActivity.class);
        DialogDimListener.register("VideoRecord", ScreenRecordActivity.class);
        // bandSpeedTest, VideoRecord, tencentNews, wxAcc and AccDownload mix capitals, unlike the
        // lower-case keys around them, and are passed exactly as written.
        DialogDimListener.register("bandSpeedTest", BandwidthDetectActivity.class);
        DialogDimListener.register("unicom_service", UnicomServiceActivity.class);
        // router, ping and trace map to the three diagnose activities. switch and switch_guide map
        // to the two switchacc activities.
        DialogDimListener.register("router", RouterTestActivity.class);
        DialogDimListener.register("ping", PingActivity.class);
        DialogDimListener.register("trace", TraceActivity.class);
        DialogDimListener.register("switch", SwitchAccActivity.class);
        DialogDimListener.register("switch_guide", SwitchAccGuideActivity.class);
        DialogDimListener.register("applist", APPListActivity.class);
        DialogDimListener.register("AccDownload", PreDownloadActivity.class);
    }
}
