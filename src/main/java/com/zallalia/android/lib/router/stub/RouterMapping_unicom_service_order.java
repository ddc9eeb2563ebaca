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
 * Holds one fixed list of route keys and activity classes. RouterMapping_wxAcc and
 * RouterMapping_ydzy_instruction register the same 29 pairs in the same order, so an edit here
 * needs the same edit there to keep them alike.
 */
public final class RouterMapping_unicom_service_order {
    public RouterMapping_unicom_service_order() {
    }

    /**
     * Static and stateless, so every call passes all 29 pairs to DialogDimListener.register again,
     * in the order written.
     */
    public static final void map() {
        DialogDimListener.register("notification", NoticeActivity.class);
        DialogDimListener.register("unicom_service_order", UnicomOrderActivity.class);
        DialogDimListener.register("unicom_older_user_entrance", UnicomOlderUserActivity.class);
        DialogDimListener.register("featurelab", FeatureLabActivity.class);
        // Several keys do not follow their class names, such as camera_infrared, regYDZY,
        // VideoRecord and AccDownload, so trace a route by its key string.
        DialogDimListener.register("camera_infrared", CameraActivity.class);
        DialogDimListener.register("imageviewer", ImageViewerActivity.class);
        DialogDimListener.register("cameraguide", CameraGuideActivity.class);
        DialogDimListener.register("tencentNews", TencentNewsAccActivity.class);
        DialogDimListener.register("wxAcc", WxAccActivity.class);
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
        // VideoRecord, tencentNews, wxAcc, bandSpeedTest and AccDownload are passed with capitals
        // as written, unlike the lower-case keys around them.
        DialogDimListener.register("VideoRecord", ScreenRecordActivity.class);
        DialogDimListener.register("bandSpeedTest", BandwidthDetectActivity.class);
        // unicom_service and unicom_service_order are separate keys bound to separate activities.
        DialogDimListener.register("unicom_service", UnicomServiceActivity.class);
        DialogDimListener.register("router", RouterTestActivity.class);
        DialogDimListener.register("ping", PingActivity.class);
        DialogDimListener.register("trace", TraceActivity.class);
        DialogDimListener.register("switch", SwitchAccActivity.class);
        DialogDimListener.register("switch_guide", SwitchAccGuideActivity.class);
        DialogDimListener.register("applist", APPListActivity.class);
        DialogDimListener.register("AccDownload", PreDownloadActivity.class);
    }
}
