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
 * Pairs each register key with one Activity class. The same 29 pairs appear in the same order in
 * the VideoRecord, about, applist and bandSpeedTest mapping classes. Any change here needs the
 * same change there, so a key resolves to the same class whichever of these map() methods runs.
 */
public final class RouterMapping_AccDownload {
    /**
     * Holds no state of its own; its only effect is the register calls below.
     */
    public static final void map() {
        DialogDimListener.register("notification", NoticeActivity.class);
        DialogDimListener.register("unicom_service_order", UnicomOrderActivity.class);
        DialogDimListener.register("unicom_older_user_entrance", UnicomOlderUserActivity.class);
        DialogDimListener.register("featurelab", FeatureLabActivity.class);
        DialogDimListener.register("camera_infrared", CameraActivity.class);
        DialogDimListener.register("imageviewer", ImageViewerActivity.class);
        DialogDimListener.register("cameraguide", CameraGuideActivity.class);
        // Key spellings mix camel case, capitals and underscores, as in "tencentNews", "regYDZY"
        // and "unicom_service". Each is repeated character for character in the other shared
        // lists.
        DialogDimListener.register("tencentNews", TencentNewsAccActivity.class);
        DialogDimListener.register("wxAcc", WxAccActivity.class);
        // Key and class names differ here: "regYDZY" goes to RiotRegisterActivity, while
        // "ydzy_instruction" goes to InstructionActivity.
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
        // "VideoRecord" and "bandSpeedTest" both resolve to classes in the screenRecorder package.
        DialogDimListener.register("VideoRecord", ScreenRecordActivity.class);
        DialogDimListener.register("bandSpeedTest", BandwidthDetectActivity.class);
        DialogDimListener.register("unicom_service", UnicomServiceActivity.class);
        // "router" resolves to the diagnose RouterTestActivity. The routerinfo activities are
        // registered only by RouterMapping_cameraScan.
        DialogDimListener.register("router", RouterTestActivity.class);
        DialogDimListener.register("ping", PingActivity.class);
        DialogDimListener.register("trace", TraceActivity.class);
        DialogDimListener.register("switch", SwitchAccActivity.class);
        DialogDimListener.register("switch_guide", SwitchAccGuideActivity.class);
        DialogDimListener.register("applist", APPListActivity.class);
        // "AccDownload" resolves to PreDownloadActivity and is the last entry in every shared
        // list.
        DialogDimListener.register("AccDownload", PreDownloadActivity.class);
    }
}
