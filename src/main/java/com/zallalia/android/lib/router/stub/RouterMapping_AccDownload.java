/*
 * Makes 29 RouteTable.register calls in one fixed sequence, each binding a string key to an
 * Activity class. The class has no fields and map() takes no input, so a second call repeats
 * exactly the same sequence. It is the only list here that imports its Activity classes instead of
 * naming them in full, so its import block has to change along with the key list.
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
 * Pairs each register key with one Activity class. The same 29 pairs appear in the same order in
 * every other RouterMapping_ class here with 29 registrations (VideoRecord, about, applist and
 * bandSpeedTest among them). Any change here needs the same change there, so a key resolves to the
 * same class whichever of these map() methods runs.
 */
public final class RouterMapping_AccDownload {
    /**
     * Evaluating each X.class literal loads that class but does not initialise it, so no Activity
     * static block runs here. If a class cannot be loaded at run time, NoClassDefFoundError stops
     * map() at that line; the calls above have already run and the ones below do not.
     */
    public static final void map() {
        // The key (notification) and the class name (NoticeActivity) differ, and only the key
        // string is what gets registered.
        RouteTable.register("notification", NoticeActivity.class);
        RouteTable.register("unicom_service_order", UnicomOrderActivity.class);
        RouteTable.register("unicom_older_user_entrance", UnicomOlderUserActivity.class);
        RouteTable.register("featurelab", FeatureLabActivity.class);
        // camera_infrared binds CameraActivity; imageviewer and cameraguide, the next two keys,
        // bind the other two camera-package classes.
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
        // Keys mix casing styles (VideoRecord, bandSpeedTest, wxAcc, regYDZY beside lowercase and
        // snake_case keys), and each is passed exactly as spelled, so code that names a key should
        // copy its case.
        RouteTable.register("VideoRecord", ScreenRecordActivity.class);
        RouteTable.register("bandSpeedTest", BandwidthDetectActivity.class);
        // unicom_service and unicom_service_order are two distinct keys bound to two distinct
        // classes, even though one string is a prefix of the other.
        RouteTable.register("unicom_service", UnicomServiceActivity.class);
        RouteTable.register("router", RouterTestActivity.class);
        RouteTable.register("ping", PingActivity.class);
        RouteTable.register("trace", TraceActivity.class);
        RouteTable.register("switch", SwitchAccActivity.class);
        RouteTable.register("switch_guide", SwitchAccGuideActivity.class);
        RouteTable.register("applist", APPListActivity.class);
        // Each of the 29 keys and each of the 29 classes appears once in this list, so no key is
        // registered twice within one map() call.
        RouteTable.register("AccDownload", PreDownloadActivity.class);
    }
}
