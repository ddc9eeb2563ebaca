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
 * Carries the same 29 key-to-activity pairs, in the same order, as the other RouterMapping_
 * classes. Any key or class changed here must be matched in each sibling, or what gets registered
 * will differ by which class's map() is called.
 */
public final class RouterMapping_switch_guide {
    /**
     * Needs no instance and keeps no state. Every call hands all 29 pairs over again, so repeated
     * calls repeat each key with the same class.
     */
    public static final void map() {
        DialogDimListener.register("notification", NoticeActivity.class);
        DialogDimListener.register("unicom_service_order", UnicomOrderActivity.class);
        DialogDimListener.register("unicom_older_user_entrance", UnicomOlderUserActivity.class);
        DialogDimListener.register("featurelab", FeatureLabActivity.class);
        // A key's text can differ from its activity's name, as "camera_infrared" for
        // CameraActivity and "VideoRecord" for ScreenRecordActivity. Look routes up by key, not by
        // class name.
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
        // Each key is passed verbatim with its mixed case, as with "VideoRecord", "tencentNews"
        // and "AccDownload".
        DialogDimListener.register("VideoRecord", ScreenRecordActivity.class);
        DialogDimListener.register("bandSpeedTest", BandwidthDetectActivity.class);
        DialogDimListener.register("unicom_service", UnicomServiceActivity.class);
        DialogDimListener.register("router", RouterTestActivity.class);
        DialogDimListener.register("ping", PingActivity.class);
        DialogDimListener.register("trace", TraceActivity.class);
        DialogDimListener.register("switch", SwitchAccActivity.class);
        // "switch_guide" is this class's suffix, yet it is just one entry among the 29. "switch"
        // above is a separate key that goes to SwitchAccActivity.
        DialogDimListener.register("switch_guide", SwitchAccGuideActivity.class);
        DialogDimListener.register("applist", APPListActivity.class);
        DialogDimListener.register("AccDownload", PreDownloadActivity.class);
    }
}
