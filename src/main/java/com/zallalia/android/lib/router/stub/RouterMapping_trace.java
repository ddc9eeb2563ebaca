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
 * One flat key-to-activity table, identical in its 29 pairs and their order to the five sibling
 * RouterMapping_ classes. Edit one and edit all, or the pairs registered will differ by which
 * class's map() is called.
 */
public final class RouterMapping_trace {
    /**
     * Called statically with no instance. Every call registers all 29 pairs again rather than just
     * the "trace" one.
     */
    public static final void map() {
        DialogDimListener.register("notification", NoticeActivity.class);
        DialogDimListener.register("unicom_service_order", UnicomOrderActivity.class);
        DialogDimListener.register("unicom_older_user_entrance", UnicomOlderUserActivity.class);
        DialogDimListener.register("featurelab", FeatureLabActivity.class);
        // A key need not resemble its class: "camera_infrared" maps to CameraActivity and
        // "VideoRecord" to ScreenRecordActivity. Use the key string when tracing a route.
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
        // Keys go in exactly as written, with mixed case, as in "VideoRecord", "tencentNews" and
        // "AccDownload".
        DialogDimListener.register("VideoRecord", ScreenRecordActivity.class);
        DialogDimListener.register("bandSpeedTest", BandwidthDetectActivity.class);
        DialogDimListener.register("unicom_service", UnicomServiceActivity.class);
        DialogDimListener.register("router", RouterTestActivity.class);
        DialogDimListener.register("ping", PingActivity.class);
        // "trace" is this class's suffix but only one of the 29 keys. "ping" just above is a
        // separate key with its own activity.
        DialogDimListener.register("trace", TraceActivity.class);
        DialogDimListener.register("switch", SwitchAccActivity.class);
        DialogDimListener.register("switch_guide", SwitchAccGuideActivity.class);
        DialogDimListener.register("applist", APPListActivity.class);
        DialogDimListener.register("AccDownload", PreDownloadActivity.class);
    }
}
