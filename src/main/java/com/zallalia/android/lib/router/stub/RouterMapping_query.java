package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;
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
 * Registers the same 29 key-to-activity pairs, in the same order, as every other RouterMapping_
 * class here with 29 registrations (regYDZY, router, setting and settingguide among them). An
 * edit here must be made in all of them, or one key is passed with different classes depending on
 * which map() runs.
 */
public final class RouterMapping_query {

    /**
     * Holds no state, so repeat calls, or calls to the sibling copies, pass identical pairs to
     * register again. How repeats are handled is up to RouteTable.register. Each .class
     * literal needs the activity at compile time, so removing an activity means removing its line
     * from every copy.
     */
    public static final void map() {
        RouteTable.register("notification", NoticeActivity.class);
        RouteTable.register("unicom_service_order", UnicomOrderActivity.class);
        RouteTable.register("unicom_older_user_entrance", UnicomOlderUserActivity.class);
        RouteTable.register("featurelab", FeatureLabActivity.class);
        // The key does not follow the class name. "camera_infrared" opens CameraActivity.
        RouteTable.register("camera_infrared", CameraActivity.class);
        RouteTable.register("imageviewer", ImageViewerActivity.class);
        RouteTable.register("cameraguide", CameraGuideActivity.class);
        RouteTable.register("tencentNews", TencentNewsAccActivity.class);
        RouteTable.register("wxAcc", WxAccActivity.class);
        RouteTable.register("regYDZY", RiotRegisterActivity.class);
        RouteTable.register("ydzy_instruction", InstructionActivity.class);
        RouteTable.register("networkinfo", NetworkInfoActivity.class);
        RouteTable.register("playvideo", PlayVideoActivity.class);
        RouteTable.register("setting", SettingsActivity.class);
        RouteTable.register("query", QueryActivity.class);
        RouteTable.register("pvpinfodetail", PvpInfoDetailActivity.class);
        RouteTable.register("about", AboutActivity.class);
        RouteTable.register("settingguide", SettingGuideActivity.class);
        RouteTable.register("main", MainActivity.class);
        // Keys mix casing ("VideoRecord", "tencentNews", "wxAcc", "AccDownload"). The literal
        // string is all that is passed, so keep its exact spelling.
        RouteTable.register("VideoRecord", ScreenRecordActivity.class);
        RouteTable.register("bandSpeedTest", BandwidthDetectActivity.class);
        RouteTable.register("unicom_service", UnicomServiceActivity.class);
        RouteTable.register("router", RouterTestActivity.class);
        RouteTable.register("ping", PingActivity.class);
        RouteTable.register("trace", TraceActivity.class);
        RouteTable.register("switch", SwitchAccActivity.class);
        RouteTable.register("switch_guide", SwitchAccGuideActivity.class);
        RouteTable.register("applist", APPListActivity.class);
        RouteTable.register("AccDownload", PreDownloadActivity.class);
    }
}
