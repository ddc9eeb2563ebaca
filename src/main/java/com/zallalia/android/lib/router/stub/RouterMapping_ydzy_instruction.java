/*
 * Hands 29 route keys and their activity classes to RouteTable.register, one call per pair, from a
 * static method that reads and writes no fields here. The name suffix ydzy_instruction is also the
 * key registered here for InstructionActivity.
 */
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
 * The 29 pairs here are identical, entry for entry and in order, to those in every other
 * RouterMapping_ class here with 29 registrations (unicom_service_order and wxAcc among them), so
 * a route change belongs in all of them.
 */
public final class RouterMapping_ydzy_instruction {
    /**
     * Has no body; map is static and can be called without creating an instance.
     */
    public RouterMapping_ydzy_instruction() {
    }

    public static final void map() {
        // Every key in the 29 is unique and every class appears once, so within one call no key is
        // registered twice.
        RouteTable.register("notification", NoticeActivity.class);
        // unicom_service_order, unicom_older_user_entrance and unicom_service are three distinct
        // keys for three distinct unicom activities.
        RouteTable.register("unicom_service_order", UnicomOrderActivity.class);
        RouteTable.register("unicom_older_user_entrance", UnicomOlderUserActivity.class);
        RouteTable.register("featurelab", FeatureLabActivity.class);
        RouteTable.register("camera_infrared", CameraActivity.class);
        RouteTable.register("imageviewer", ImageViewerActivity.class);
        RouteTable.register("cameraguide", CameraGuideActivity.class);
        RouteTable.register("tencentNews", TencentNewsAccActivity.class);
        RouteTable.register("wxAcc", WxAccActivity.class);
        RouteTable.register("regYDZY", RiotRegisterActivity.class);
        // The key this class is named after, bound to InstructionActivity; regYDZY just above goes
        // to RiotRegisterActivity instead.
        RouteTable.register("ydzy_instruction", InstructionActivity.class);
        RouteTable.register("networkinfo", NetworkInfoActivity.class);
        // playvideo maps to PlayVideoActivity; the key video itself is absent from the 29 and is
        // set by the seven-route RouterMapping_ classes instead.
        RouteTable.register("playvideo", PlayVideoActivity.class);
        RouteTable.register("setting", SettingsActivity.class);
        RouteTable.register("query", QueryActivity.class);
        RouteTable.register("pvpinfodetail", PvpInfoDetailActivity.class);
        RouteTable.register("about", AboutActivity.class);
        RouteTable.register("settingguide", SettingGuideActivity.class);
        RouteTable.register("main", MainActivity.class);
        // VideoRecord opens ScreenRecordActivity; its capitalised spelling is passed unchanged, so
        // it is not the same string as videorecord.
        RouteTable.register("VideoRecord", ScreenRecordActivity.class);
        RouteTable.register("bandSpeedTest", BandwidthDetectActivity.class);
        RouteTable.register("unicom_service", UnicomServiceActivity.class);
        RouteTable.register("router", RouterTestActivity.class);
        RouteTable.register("ping", PingActivity.class);
        RouteTable.register("trace", TraceActivity.class);
        // switch and switch_guide open SwitchAccActivity and SwitchAccGuideActivity, the same
        // pattern as setting and settingguide.
        RouteTable.register("switch", SwitchAccActivity.class);
        RouteTable.register("switch_guide", SwitchAccGuideActivity.class);
        RouteTable.register("applist", APPListActivity.class);
        // Closing entry of the 29; keep any new route in the same position across every 29-route
        // class so the shared order holds.
        RouteTable.register("AccDownload", PreDownloadActivity.class);
    }
}
