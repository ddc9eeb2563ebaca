package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.DialogDimListener;

/**
 * Registers the same 29 key-to-Activity pairs, in the same order, as the AccDownload, about,
 * applist and bandSpeedTest mapping classes. Edits must be repeated in all five lists, or a key
 * could resolve differently depending on which map() ran.
 */
public final class RouterMapping_VideoRecord {
    public static final void map() {
        DialogDimListener.register("notification", com.tencent.mocmna.notice.NoticeActivity.class);
        DialogDimListener.register("unicom_service_order", com.tencent.mocmna.unicom.UnicomOrderActivity.class);
        DialogDimListener.register("unicom_older_user_entrance", com.tencent.mocmna.unicom.UnicomOlderUserActivity.class);
        DialogDimListener.register("featurelab", com.tencent.mocmna.mvp.featurelab.FeatureLabActivity.class);
        DialogDimListener.register("camera_infrared", com.tencent.mocmna.camera.CameraActivity.class);
        DialogDimListener.register("imageviewer", com.tencent.mocmna.camera.ImageViewerActivity.class);
        DialogDimListener.register("cameraguide", com.tencent.mocmna.camera.CameraGuideActivity.class);
        // Keys are copied exactly as written, mixed case included, to match the other shared
        // lists.
        DialogDimListener.register("tencentNews", com.tencent.mocmna.rightAcc.tencentnews.TencentNewsAccActivity.class);
        DialogDimListener.register("wxAcc", com.tencent.mocmna.rightAcc.wxacc.WxAccActivity.class);
        // "regYDZY" resolves to RiotRegisterActivity; the key does not follow the class name.
        DialogDimListener.register("regYDZY", com.tencent.mocmna.rightAcc.ydzyregister.RiotRegisterActivity.class);
        DialogDimListener.register("ydzy_instruction", com.tencent.mocmna.rightAcc.ydzyregister.InstructionActivity.class);
        DialogDimListener.register("networkinfo", com.tencent.mocmna.activity.NetworkInfoActivity.class);
        DialogDimListener.register("playvideo", com.tencent.mocmna.activity.PlayVideoActivity.class);
        DialogDimListener.register("setting", com.tencent.mocmna.activity.SettingsActivity.class);
        DialogDimListener.register("query", com.tencent.mocmna.activity.QueryActivity.class);
        DialogDimListener.register("pvpinfodetail", com.tencent.mocmna.activity.PvpInfoDetailActivity.class);
        DialogDimListener.register("about", com.tencent.mocmna.activity.AboutActivity.class);
        DialogDimListener.register("settingguide", com.tencent.mocmna.activity.SettingGuideActivity.class);
        DialogDimListener.register("main", com.tencent.mocmna.activity.MainActivity.class);
        // The key "VideoRecord" resolves to ScreenRecordActivity, and "bandSpeedTest" below
        // resolves to BandwidthDetectActivity.
        DialogDimListener.register("VideoRecord", com.tencent.mocmna.screenRecorder.ui.activity.ScreenRecordActivity.class);
        DialogDimListener.register("bandSpeedTest", com.tencent.mocmna.screenRecorder.ui.activity.BandwidthDetectActivity.class);
        DialogDimListener.register("unicom_service", com.tencent.mocmna.unicom.UnicomServiceActivity.class);
        // "router" resolves to RouterTestActivity, not to the routerinfo classes of
        // RouterMapping_cameraScan.
        DialogDimListener.register("router", com.tencent.mocmna.diagnose.router.RouterTestActivity.class);
        DialogDimListener.register("ping", com.tencent.mocmna.diagnose.trace.PingActivity.class);
        DialogDimListener.register("trace", com.tencent.mocmna.diagnose.trace.TraceActivity.class);
        DialogDimListener.register("switch", com.tencent.mocmna.rightAcc.switchacc.SwitchAccActivity.class);
        DialogDimListener.register("switch_guide", com.tencent.mocmna.rightAcc.switchacc.SwitchAccGuideActivity.class);
        DialogDimListener.register("applist", com.tencent.mocmna.applist.APPListActivity.class);
        DialogDimListener.register("AccDownload", com.tencent.mocmna.predownload.ui.PreDownloadActivity.class);
    }
}
