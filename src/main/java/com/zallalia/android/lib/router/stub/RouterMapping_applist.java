package com.zallalia.android.lib.router.stub;

import com.zallalia.android.lib.router.DialogDimListener;

/**
 * Same 29 pairs, in the same order, as the AccDownload, VideoRecord, about and bandSpeedTest
 * mapping classes. The five lists have to be edited together to keep each key bound to one
 * Activity class.
 */
public final class RouterMapping_applist {
    public static final void map() {
        DialogDimListener.register("notification", com.tencent.mocmna.notice.NoticeActivity.class);
        DialogDimListener.register("unicom_service_order", com.tencent.mocmna.unicom.UnicomOrderActivity.class);
        DialogDimListener.register("unicom_older_user_entrance", com.tencent.mocmna.unicom.UnicomOlderUserActivity.class);
        DialogDimListener.register("featurelab", com.tencent.mocmna.mvp.featurelab.FeatureLabActivity.class);
        DialogDimListener.register("camera_infrared", com.tencent.mocmna.camera.CameraActivity.class);
        DialogDimListener.register("imageviewer", com.tencent.mocmna.camera.ImageViewerActivity.class);
        DialogDimListener.register("cameraguide", com.tencent.mocmna.camera.CameraGuideActivity.class);
        // Keys such as "tencentNews" and "regYDZY" keep their mixed case exactly as in the other
        // lists.
        DialogDimListener.register("tencentNews", com.tencent.mocmna.rightAcc.tencentnews.TencentNewsAccActivity.class);
        DialogDimListener.register("wxAcc", com.tencent.mocmna.rightAcc.wxacc.WxAccActivity.class);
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
        // "VideoRecord" maps to ScreenRecordActivity rather than a class with a matching name.
        DialogDimListener.register("VideoRecord", com.tencent.mocmna.screenRecorder.ui.activity.ScreenRecordActivity.class);
        DialogDimListener.register("bandSpeedTest", com.tencent.mocmna.screenRecorder.ui.activity.BandwidthDetectActivity.class);
        DialogDimListener.register("unicom_service", com.tencent.mocmna.unicom.UnicomServiceActivity.class);
        // "router" binds to RouterTestActivity under diagnose; the routerinfo activities are
        // registered only in RouterMapping_cameraScan.
        DialogDimListener.register("router", com.tencent.mocmna.diagnose.router.RouterTestActivity.class);
        DialogDimListener.register("ping", com.tencent.mocmna.diagnose.trace.PingActivity.class);
        DialogDimListener.register("trace", com.tencent.mocmna.diagnose.trace.TraceActivity.class);
        DialogDimListener.register("switch", com.tencent.mocmna.rightAcc.switchacc.SwitchAccActivity.class);
        DialogDimListener.register("switch_guide", com.tencent.mocmna.rightAcc.switchacc.SwitchAccGuideActivity.class);
        // "applist" resolves to APPListActivity and "AccDownload" to PreDownloadActivity.
        DialogDimListener.register("applist", com.tencent.mocmna.applist.APPListActivity.class);
        DialogDimListener.register("AccDownload", com.tencent.mocmna.predownload.ui.PreDownloadActivity.class);
    }
}
