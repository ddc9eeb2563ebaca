/*
 * A single static map() hands RouteTable the 29 key-to-Activity pairs and names each class by its
 * fully qualified name, with no imports. The class keeps no state between calls.
 */
package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.RouteTable;

/**
 * Registers the same 29 key-to-Activity pairs, in the same order, as every other RouterMapping_
 * class here with 29 registrations (AccDownload, about, applist and bandSpeedTest among them).
 * Edits must be repeated in all of those lists, or a key could resolve differently depending on
 * which map() ran.
 */
public final class RouterMapping_VideoRecord {
    /**
     * Registration happens in the written order. No result from register is read, so map() has no
     * way of reporting a pair that did not take.
     */
    public static final void map() {
        RouteTable.register("notification", com.tencent.mocmna.notice.NoticeActivity.class);
        RouteTable.register("unicom_service_order", com.tencent.mocmna.unicom.UnicomOrderActivity.class);
        RouteTable.register("unicom_older_user_entrance", com.tencent.mocmna.unicom.UnicomOlderUserActivity.class);
        RouteTable.register("featurelab", com.tencent.mocmna.mvp.featurelab.FeatureLabActivity.class);
        RouteTable.register("camera_infrared", com.tencent.mocmna.camera.CameraActivity.class);
        RouteTable.register("imageviewer", com.tencent.mocmna.camera.ImageViewerActivity.class);
        RouteTable.register("cameraguide", com.tencent.mocmna.camera.CameraGuideActivity.class);
        RouteTable.register("tencentNews", com.tencent.mocmna.rightAcc.tencentnews.TencentNewsAccActivity.class);
        RouteTable.register("wxAcc", com.tencent.mocmna.rightAcc.wxacc.WxAccActivity.class);
        // regYDZY and ydzy_instruction bind classes from the same package but write YDZY in
        // different case, so neither is a respelling of the other.
        RouteTable.register("regYDZY", com.tencent.mocmna.rightAcc.ydzyregister.RiotRegisterActivity.class);
        RouteTable.register("ydzy_instruction", com.tencent.mocmna.rightAcc.ydzyregister.InstructionActivity.class);
        RouteTable.register("networkinfo", com.tencent.mocmna.activity.NetworkInfoActivity.class);
        RouteTable.register("playvideo", com.tencent.mocmna.activity.PlayVideoActivity.class);
        RouteTable.register("setting", com.tencent.mocmna.activity.SettingsActivity.class);
        RouteTable.register("query", com.tencent.mocmna.activity.QueryActivity.class);
        RouteTable.register("pvpinfodetail", com.tencent.mocmna.activity.PvpInfoDetailActivity.class);
        RouteTable.register("about", com.tencent.mocmna.activity.AboutActivity.class);
        RouteTable.register("settingguide", com.tencent.mocmna.activity.SettingGuideActivity.class);
        RouteTable.register("main", com.tencent.mocmna.activity.MainActivity.class);
        // VideoRecord, the key this class is named after, binds ScreenRecordActivity. The next
        // key, bandSpeedTest, binds another class from the same screenRecorder.ui.activity
        // package.
        RouteTable.register("VideoRecord", com.tencent.mocmna.screenRecorder.ui.activity.ScreenRecordActivity.class);
        RouteTable.register("bandSpeedTest", com.tencent.mocmna.screenRecorder.ui.activity.BandwidthDetectActivity.class);
        RouteTable.register("unicom_service", com.tencent.mocmna.unicom.UnicomServiceActivity.class);
        // router, ping and trace bind the three diagnose classes. router's target is
        // RouterTestActivity, not a class from com.zallalia.android.lib.router.
        RouteTable.register("router", com.tencent.mocmna.diagnose.router.RouterTestActivity.class);
        RouteTable.register("ping", com.tencent.mocmna.diagnose.trace.PingActivity.class);
        RouteTable.register("trace", com.tencent.mocmna.diagnose.trace.TraceActivity.class);
        RouteTable.register("switch", com.tencent.mocmna.rightAcc.switchacc.SwitchAccActivity.class);
        RouteTable.register("switch_guide", com.tencent.mocmna.rightAcc.switchacc.SwitchAccGuideActivity.class);
        RouteTable.register("applist", com.tencent.mocmna.applist.APPListActivity.class);
        // AccDownload binds PreDownloadActivity, whose name does not contain the key, so trace a
        // route by its key string rather than by its class name.
        RouteTable.register("AccDownload", com.tencent.mocmna.predownload.ui.PreDownloadActivity.class);
    }
}
