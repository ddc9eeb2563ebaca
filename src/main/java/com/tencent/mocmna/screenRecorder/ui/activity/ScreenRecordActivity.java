/*
 * Drives a screen-recording setup screen: the user picks a game from a pager, the screen checks
 * network type, battery level, gold balance and game support, and then starts or stops a recording
 * service. A start request passes through checkCanRecord, then an overload check with a login
 * step, then an optional acceleration request and bandwidth check, and finally the system
 * screen-capture consent, whose result in onActivityResult starts ScreenRecordService with the
 * chosen size and bitrate. Recording and acceleration state live in VpnStaticVariable static
 * fields shared with other parts of the app, so UI refreshes read those flags instead of local
 * state. Event-bus network changes and observed live data for user info and finished videos
 * trigger the same refresh methods, and many inner listener and task classes call back into the
 * package-private final methods.
 */
package com.tencent.mocmna.screenRecorder.ui.activity;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.media.projection.MediaProjectionManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Size;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallalia.android.lib.router.annotation.Module;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.dialog.LoadingDialog;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.base.video.data.RecordInfo;
import com.tencent.mocmna.base.video.data.VideoDataManager;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;
import com.tencent.mocmna.screenRecorder.service.ScreenRecordService;
import com.tencent.mocmna.screenRecorder.ui.MultiPageViewPager;
import com.tencent.mocmna.screenRecorder.ui.NamedSpinner;
import com.tencent.mocmna.screenRecorder.ui.ScalePageTransformer;
import com.tencent.mocmna.utils.AppPackageUtils;
import com.tencent.mocmna.utils.CacheUtils;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.vpn.service.CapCapture;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccAppInfo;
import unnamed.AccStatusReporter;
import unnamed.AccelerateManager;
import unnamed.AppIds;
import unnamed.FlvFrame;
import unnamed.Logger;
import unnamed.NetworkChangeEvent;
import unnamed.NetworkSpeedTester;
import unnamed.R;
import unnamed.SessionHolder;

/**
 * Registered for routing under the module name given in the annotation, and it serves as the click
 * listener for the gold, start-record, launch-game and my-video views.
 */
@Module("VideoRecord")
public class ScreenRecordActivity extends MnaBaseActivityWithAD implements View.OnClickListener {

    /**
     * Request code for the screen-capture consent intent started by createScreenCapture and
     * matched in onActivityResult.
     */
    private static final int REQUEST_CODE = 1;
    private final String TAG = "ScreenRecordActivity:::";
    /**
     * Of the three limits below, this class itself only reads BANDWIDTH_CHECK_TIME, which it shows
     * as seconds in the detection text.
     */
    private static final int BANDWIDTH_CHECK_LIMIT = 1;//测速次数限制
    private static final int BANDWIDTH_CHECK_TIME = 5;//测速时间限制
    private static final int RE_BANDWIDTH_CHECK_TIMES = 2;//重新测速次数

    /**
     * Obtained in init and used only to build the screen-capture consent intent.
     */
    private MediaProjectionManager mMediaProjectionManager;
    AlertDialog startAccMaterialDialog;
    TextView startAccMsg;
    private Intent mScreenRecordServiceIntent;
    private NamedSpinner resolution;
    private NamedSpinner videoBitrate;
    /**
     * Handed to CapCapture when the VPN consent result comes back OK, so acceleration progress
     * messages reach SpeedTestHandler for this activity.
     */
    private Handler mHandler = new SpeedTestHandler(this);
    AccAppInfo mAppInfo;
    TextView mGameName;
    ProgressBar mLoading;
    TextView mBandwidthDetect;
    TextView mBandwidthDetectResult;
    LoadingDialog materialDialog;
    private TextView recordReminder;
    private CheckBox recordCb;
    Intent mVpnServiceIntent;
    /**
     * Last progress value animated to; updateProgress ignores any value not above it, and stopAcc
     * resets it to 0.
     */
    int mLastProgress;
    /**
     * One holder per accelerable game, in the order returned by AccelerateManager; page position
     * in the pager equals the index here.
     */
    List<SessionHolder> accGameInfos = new ArrayList<>();
    private GameInfoPagerAdapter accGameInfoAdapter;
    MultiPageViewPager mVp;
    private RelativeLayout mVpRoot;
    /**
     * True once RECORD_AUDIO is known to be granted, set by verifyPermissions or by a granted
     * permission result.
     */
    boolean authorized = false;//录音权限
    boolean bandwidthDetectHasFinished = false;
    int reBandwidthCheckTimes = 0;
    private TextView mGold;
    private TextView mGoldUseGuide;
    private TextView mStartRecordBtn;
    private TextView mLaunchGameBtn;
    private TextView mJump2MyVideo;
    ImageView mMyVideoRedDot;
    private boolean isSingleWiFiAcc = false;
    private String specialReminderMsg = "";
    ImageView mRecordFinishGuide;
    ImageView mStartRecordGuide;
    /**
     * Bandwidth threshold derived in init from the cloud config, e.g. 700000 becomes 0.7; it stays
     * 0.7 when the config has no second segment.
     */
    double bandCheckLimit = 0.7;
    /**
     * Bitrate passed to the recording service in bits per second; it is overwritten both by init
     * from the config and by the bitrate spinner.
     */
    private int videoBitrateCloud = 2500000;
    /**
     * Minimum gold needed to start recording, checked in checkCanRecord and shown in the gold
     * guide text.
     */
    private int goldLimit = 20;
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener;
    private ImageView mBackBtn;
    int samplesLeft;
    int currentItem;
    long lastRetryTime;
    /**
     * A value of 1 marks a passed bandwidth check; each pass path in this class sets exactly 1,
     * and updateUIStatus tests for that value.
     */
    double bandwidthResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views, config and user info set up below must exist before the first updateUIStatus
        // call, because that method touches buttons and reads goldLimit and mAppInfo.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_record);

        checkRight();

        initViews();

        init();

        // One network type read is shared by the gold and UI refreshes, so both judge the same
        // network state.
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());

        // When a user is logged in this already calls updateUIStatus once through initUserInfo, so
        // the call after it runs the refresh a second time.
        updateMyGold(netType);

        updateUIStatus(netType);

        updateMyVideoRedDot();

    }

    /**
     * Binds all views, sets listeners, sizes the buttons and pager, and restores spinner and
     * checkbox state; it must run before init and the status refreshes that use these views.
     */
    private void initViews() {
        mBackBtn = findViewById(R.id.back_btn);
        mBackBtn.setOnClickListener(new FinishOnClickListener(this));

        mRecordMaskLayer = findViewById(R.id.record_mask_layer);
        mStartRecordGuide = findViewById(R.id.start_record_guide);
        mRecordFinishGuide = findViewById(R.id.record_finish_guide);

        mGameName = findViewById(R.id.game_name);

        mLoading = findViewById(R.id.loading);
        mBandwidthDetect = findViewById(R.id.bandwidth_detection);
        mBandwidthDetectResult = findViewById(R.id.bandwidth_detection_result);

        mGold = findViewById(R.id.my_gold);
        mGoldUseGuide = findViewById(R.id.gold_use_guide);
        mGold.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mGold.getPaint().setAntiAlias(true);
        mGoldUseGuide.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mGoldUseGuide.getPaint().setAntiAlias(true);

        mStartRecordBtn = findViewById(R.id.start_record);
        mLaunchGameBtn = findViewById(R.id.launch_game_button);
        mJump2MyVideo = findViewById(R.id.jump_to_my_video);
        mMyVideoRedDot = findViewById(R.id.my_video_red_dot);
        mAlterMsg = findViewById(R.id.alter_msg);
        // setCompoundDrawables draws nothing without bounds, so the warning icon is first scaled
        // to a 50-pixel height by getHandledDrawable.
        mAlterMsg.setCompoundDrawables(getHandledDrawable(getDrawable(R.drawable.red_gantanhao)), null, null, null);

        mGold.setOnClickListener(this);
        mStartRecordBtn.setOnClickListener(this);
        mLaunchGameBtn.setOnClickListener(this);
        mJump2MyVideo.setOnClickListener(this);

        resolution = findViewById(R.id.resolution);
        videoBitrate = findViewById(R.id.video_bitrate);

        // Spinner positions come from static fields, so the last choice survives leaving and
        // reopening this screen within the same process.
        resolution.setSelectedPosition(VpnStaticVariable.sResolutionIndex);
        videoBitrate.setSelectedPosition(VpnStaticVariable.sVideoBitrateIndex);
        recordReminder = findViewById(R.id.record_reminder);
        recordCb = findViewById(R.id.record_cb);
        recordCb.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        recordCb.getPaint().setAntiAlias(true);//抗锯齿

        updateRecordBtnLayoutPara();

        initViewPager();

        resolution.setOnItemSelectedListener(new ResolutionSelectedListener(this));

        videoBitrate.setOnItemSelectedListener(new BitrateSelectedListener(this));

        recordCb.setOnCheckedChangeListener(new RecordCheckListener(this));

        // The check box state is read from the preference_setting store; a missing key counts as
        // checked.
        if (CacheUtils.getBoolean(MnaContext.INSTANCE.getApplicationContext(), "preference_setting", "screen_record_check_status", true)) {
            recordCb.setChecked(true);
        } else {
            recordCb.setChecked(false);
        }

        //录制已开启则跳过检测阶段
        if (VpnStaticVariable.sIsServiceAlive) {
            bandwidthDetectHasFinished = true;
            // The stored result of an earlier check is reused, so a running recording keeps its
            // pass state without measuring bandwidth again.
            bandwidthResult = VpnStaticVariable.sBandWidthCheckResult;
            mLaunchGameBtn.setBackgroundResource(R.mipmap.acc_button_start);
            mLaunchGameBtn.setTextColor(getResources().getColor(R.color.acc_start_button_text_color));
            mBandwidthDetectResult.setVisibility(View.VISIBLE);
            mBandwidthDetect.setVisibility(View.GONE);
            mBandwidthDetectResult.setText("满足录制要求，请放心使用录制功能");
        } else {
            mBandwidthDetect.setVisibility(View.GONE);
            mBandwidthDetectResult.setVisibility(View.GONE);
        }
    }

    /**
     * Resizes the three bottom buttons to a quarter of the real screen width each and scales the
     * height to keep the layout's aspect ratio; all three share one LayoutParams object.
     */
    private void updateRecordBtnLayoutPara() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getRealSize(outPoint);
        int width = outPoint.x;
        ViewGroup.LayoutParams newPara = mStartRecordBtn.getLayoutParams();
        Logger.logWarn("newPara.width before:" + newPara.width + ",newPara.height:" + newPara.height);
        // Integer math on pixels: with a 1080-pixel screen and a layout of 300x120, the new width
        // is 270 and the height is 120*270/300 = 108. The layout width must be a positive fixed
        // size, because it is the divisor.
        newPara.height = newPara.height * (width / 4) / newPara.width;
        newPara.width = width / 4;
        Logger.logWarn("newPara.width after:" + newPara.width + ",newPara.height:" + newPara.height);
        mStartRecordBtn.setLayoutParams(newPara);
        mLaunchGameBtn.setLayoutParams(newPara);
        mJump2MyVideo.setLayoutParams(newPara);
    }

    /**
     * Builds the game pager as a square one third of the real screen width wide, fills it with one
     * page per accelerable game, and selects the game currently being accelerated, or the first
     * game otherwise.
     */
    private void initViewPager() {
        mVpRoot = findViewById(R.id.vp_root);
        mVp = findViewById(R.id.vp);
        ViewGroup.LayoutParams vpParams = mVp.getLayoutParams();
        vpParams.width = DisplayUtil.getRealScreenSizeX(this) / 3;
        vpParams.height = vpParams.width;
        mVp.setLayoutParams(vpParams);

        mVpRoot.setOnTouchListener(new ViewPagerTouchListener(this));

        // Clearing first keeps pages from being duplicated if the pager is built again.
        accGameInfos.clear();
        List<AccAppInfo> gameList = AccelerateManager.getInstance().getAccAppList();
        currentItem = 0;
        boolean isAccNow = false;
        for (int index = 0; index < gameList.size(); index++) {
            SessionHolder info = new SessionHolder();
            AccAppInfo gameInfo = gameList.get(index);
            info.setSession(gameInfo);
            // A game counts as current only when acceleration is on and its app id matches the
            // static app info; its index becomes the initial pager item.
            if (VpnStaticVariable.sIsAcc && gameInfo.getAppId().equals(VpnStaticVariable.sAppInfo.getAppId())) {
                info.setEnabled(true);
                currentItem = index;
                isAccNow = true;
            } else {
                info.setEnabled(false);
            }
            //录屏期间不点亮logo
            info.setEnabled(false);
            accGameInfos.add(info);
        }

        // Keeping every page alive means all page views stay attached as children, which
        // updateViewPager relies on when it walks children by index and reads their tags.
        mVp.setOffscreenPageLimit(accGameInfos.size());
        ScalePageTransformer myPagerTransformer = new ScalePageTransformer();
        mVp.setPageTransformer(true, myPagerTransformer);
        mVp.setPageMargin(0);
        accGameInfoAdapter = new GameInfoPagerAdapter(this, accGameInfos);

        mVp.setAdapter(accGameInfoAdapter);

        mVp.setCurrentItem(currentItem);
        // accGameInfos.get throws when the list is empty, so at least one accelerable game is
        // required here. mAppInfo tracks the selected page from this point on.
        mAppInfo = accGameInfos.get(currentItem).getSession();
        mGameName.setText(mAppInfo.getAppName());
        // The page views do not exist until the pager lays out, so hiding the bottom of the
        // current page is posted to run after layout.
        if (isAccNow) {
            //由于ViewPage还没有绘制完成，所以先post更新
            mVp.post(new UpdateViewPagerTask(this));
        }

        mVp.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Hides the bottom layout of pages. When isOpen is true, only the page whose tag equals
     * pagePosition is changed; the tag is the page position set in createItemView. When it is
     * false, every page is changed.
     */
    final void updateViewPager(boolean isOpen, int pagePosition) {
        // Two cases: with isOpen set, the loop stops at the first child whose tag matches;
        // otherwise the bottom bar is hidden on every child.
        Logger.logWarn("updateViewPager:" + pagePosition);
        for (int i = 0; i < accGameInfos.size(); i++) {
            View root = mVp.getChildAt(i);
            if (isOpen) {
                int tag = (int) root.getTag();
                if (tag == pagePosition) {
                    ConstraintLayout bottom = root.findViewById(R.id.acc_finish_cl);
                    bottom.setVisibility(View.GONE);
                    break;
                }
            } else {
                ConstraintLayout bottom = root.findViewById(R.id.acc_finish_cl);
                bottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Registers for event-bus events (undone in onDestroy) and reads the record configuration. The
     * values it sets feed checkCanRecord, the gold guide text, the reminder text and the service
     * bitrate.
     */
    private void init() {
        AppEventBus.getEventBus().register(this);
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);

        //第二段配置：系统_带宽门限_视频码率_机型_金币消耗_特别提醒（提醒间以冒号分隔）
        String recordConfigs = Config.readConfig("recordConfig", "ios_700000_1500_9.2:iPhone7plus_20_云控特别提醒1:云控特别提醒2;android_700000_2500_855:8G内存_20_云控特别提醒1:云控特别提醒2");
        // Only the second semicolon-separated segment is used. Split on underscores, the default
        // gives index 1 = 700000 (threshold), 2 = 2500 (kbps), 4 = 20 (gold) and 5 = the
        // colon-separated reminders. Index 3 contains a colon but is not read.
        String[] recordConfigArray = recordConfigs.split(";");
        if (recordConfigArray.length >= 2) {
            // The threshold is divided by one million and rounded half-up to two places: 700000
            // becomes 0.70 and 1234567 becomes 1.23.
            bandCheckLimit = new BigDecimal(ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(recordConfigArray[1].split("_"), 1, "700000")) / 1000f / 1000f).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
            // The config gives the bitrate in thousands, so 2500 becomes 2500000 bits per second.
            videoBitrateCloud = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(recordConfigArray[1].split("_"), 2, "2500")) * 1000;
            goldLimit = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(recordConfigArray[1].split("_"), 4, "20"));
            specialReminderMsg = ConvertUtils.getSafeValueFromArray(recordConfigArray[1].split("_"), 5, "");
        }
    }

    /**
     * Runs the bandwidth check again only when the last stored success is at least an hour old
     * (60*60*1000 ms). With no stored time the default is 0, so the check always runs.
     */
    final void checkIsNeedBandwidthDetect(int netType) {
        long lastSuccessTime = Config.readConfig("bandCheckTime", 0L);
        Logger.logWarn("currentTimeMillis:" + System.currentTimeMillis() + ",lastSuccessTime:" + lastSuccessTime);
        if (System.currentTimeMillis() - lastSuccessTime >= 60 * 60 * 1000) {
            startBandwidthDetect(netType);
        } else {
            // When no acceleration is running, the start button is just reset, since the later
            // capture step needs an accelerated game.
            if (!VpnStaticVariable.sIsAcc) {
                back2init();
            } else {
                // Within the hour the check is skipped only on Wi-Fi with a known app being
                // accelerated. In that case bandwidthResult = 1 marks a pass and the screen
                // capture prompt opens at once.
                if (DeviceInfo.isWiFiNetWork(netType) && AppIds.isKnownAppId(VpnStaticVariable.sAppInfo.getAppId())) {
                    bandwidthResult = 1;
                    bandwidthDetectHasFinished = true;
                    mBandwidthDetect.setVisibility(View.GONE);
                    mBandwidthDetectResult.setVisibility(View.VISIBLE);
                    mBandwidthDetectResult.setText("满足录制要求，请放心使用录制功能");
                    mAlterMsg.setVisibility(View.GONE);
                    createScreenCapture();
                }
            }
        }
    }

    /**
     * Shows an image dialog with quality-setting guidance for the selected game, using one image
     * for one specific app id and another for all other ids. With isNext the positive button
     * continues to recording and the negative one stops future reminders; otherwise there is only
     * a single dismiss button.
     */
    final void showGameSettingGuide(boolean isNext) {
        final Dialog mImageDialog = new Dialog(this, R.style.CustomDialog);
        mImageDialog.setContentView(R.layout.image_dialog_layout);
        ImageView centerImg = mImageDialog.findViewById(R.id.content_img);
        TextView mPositive = mImageDialog.findViewById(R.id.positive);
        TextView mNegtive = mImageDialog.findViewById(R.id.negtive);
        // The dialog is shown before its views are filled; the views are looked up on the dialog,
        // so they can be changed after show.
        mImageDialog.show();
        if ("1104466820".equals(mAppInfo.getAppId())) {
            centerImg.setImageResource(R.mipmap.wz_image_quality_guide);
        } else {
            centerImg.setImageResource(R.mipmap.pubg_image_quality_guide);
        }
        if (isNext) {
            mPositive.setText("下一步");
            mNegtive.setText("不再提醒");
            mPositive.setOnClickListener(new StartRecordClickListener(this, mImageDialog));
            mNegtive.setOnClickListener(new GameGuideConfirmListener(this, mImageDialog));
        } else {
            mNegtive.setVisibility(View.GONE);
            mPositive.setText("知道了");
            mPositive.setOnClickListener(new DismissDialogListener(this, mImageDialog));
        }
    }

    /**
     * Turns a colon-separated reminder string into numbered lines that continue an existing list:
     * "a:b" with startNumber 3 gives "\n3.a\n4.b". A null or empty input gives "".
     */
    private String packageSpecialReminderMsg(String specialReminderMsg, int startNumber) {
        if (specialReminderMsg != null && specialReminderMsg.length() > 0) {
            String[] specials = specialReminderMsg.split(":");
            StringBuilder specialBuilder = new StringBuilder();
            for (int i = 0; i < specials.length; i++) {
                specialBuilder.append("\n");
                specialBuilder.append(startNumber + i);
                specialBuilder.append(".");
                specialBuilder.append(specials[i]);
            }
            return specialBuilder.toString();
        }
        return "";
    }

    /**
     * Builds the reminder text as base text plus a tappable settings part plus numbered warnings
     * that depend on game support, Wi-Fi and battery, then colours the warnings red.
     */
    private void updateReminderMsg(int netType) {
        SettingGuideSpan mClickListener = new SettingGuideSpan(this);
        // Registering a null receiver for the sticky battery intent returns the last battery
        // broadcast without keeping a receiver registered.
        Intent batteryStatus = MnaContext.INSTANCE.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // The fallbacks make a missing level read as 0 of 100, which counts as below 30% and adds
        // the battery warning.
        double percent = (double) level / (float) scale;
        //电量超过30%
        boolean isOver30Percent = percent >= 0.3;
        boolean hasSpecialReminder = false;
        if (specialReminderMsg != null && specialReminderMsg.length() > 0) {
            hasSpecialReminder = true;
        }
        String reminderMsg = getResources().getString(R.string.record_reminder);
        String reminderpart2 = getResources().getString(R.string.record_reminder_part2);
        String reminderAfter = "";
        // While acceleration runs, the accelerated game decides the warnings rather than the page
        // the user has scrolled to.
        AccAppInfo curAppInfo = VpnStaticVariable.sIsAcc ? VpnStaticVariable.sAppInfo : mAppInfo;
        String curAppId = curAppInfo.getAppId();
        // Item 1 is in the base text, so warnings start at 2 and the cloud reminders are numbered
        // right after the last fixed warning. Example: an unknown game on mobile data with low
        // battery uses items 2 to 4, so reminders start at 5.
        if (!AppIds.isKnownAppId(curAppId) && !DeviceInfo.isWiFiNetWork(netType)) {
            if (isOver30Percent) {
                reminderAfter = "\n2.仅支持Wi-Fi环境下使用\n3.暂只支持王者荣耀和和平精英" + packageSpecialReminderMsg(specialReminderMsg, 4);
            } else {
                reminderAfter = "\n2.请保持30%以上电量防止降频\n3.仅支持Wi-Fi环境下使用\n4.暂只支持王者荣耀和和平精英" + packageSpecialReminderMsg(specialReminderMsg, 5);
            }
        } else if (!AppIds.isKnownAppId(curAppId) && DeviceInfo.isWiFiNetWork(netType)) {
            if (isOver30Percent) {
                reminderAfter = "\n2.暂只支持王者荣耀和和平精英" + packageSpecialReminderMsg(specialReminderMsg, 3);
            } else {
                reminderAfter = "\n2.请保持30%以上电量防止降频\n3.暂只支持王者荣耀和和平精英" + packageSpecialReminderMsg(specialReminderMsg, 4);
            }
        } else if (AppIds.isKnownAppId(curAppId) && !DeviceInfo.isWiFiNetWork(netType)) {
            if (isOver30Percent) {
                reminderAfter = "\n2.仅支持Wi-Fi环境下使用" + packageSpecialReminderMsg(specialReminderMsg, 3);
            } else {
                reminderAfter = "\n2.请保持30%以上电量防止降频\n3.仅支持Wi-Fi环境下使用" + packageSpecialReminderMsg(specialReminderMsg, 4);
            }
        } else if (!isOver30Percent) {
            reminderAfter = "\n2.请保持30%以上电量防止降频" + packageSpecialReminderMsg(specialReminderMsg, 3);
        } else if (hasSpecialReminder) {
            reminderAfter = packageSpecialReminderMsg(specialReminderMsg, 2);
        }
        String msgAll = reminderMsg + reminderpart2 + reminderAfter;
        SpannableStringBuilder sb = new SpannableStringBuilder(msgAll);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(getResources().getColor(R.color.home_star_red));
        // Red runs from the end of the settings part to the end, so it covers only the added
        // warnings and nothing when there are none.
        sb.setSpan(foregroundColorSpan, (reminderMsg.length() + reminderpart2.length()), msgAll.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The clickable span leaves out the first and last character of the settings part.
        // LinkMovementMethod below is needed for the span to receive taps.
        sb.setSpan(mClickListener, reminderMsg.length() + 1, reminderMsg.length() + reminderpart2.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        recordReminder.setText(sb);
        recordReminder.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Refreshes button looks from the static recording and acceleration flags, then runs
     * checkCanRecord, which may show a toast and the warning line, and rebuilds the reminder text.
     */
    final void updateUIStatus(int netType) {
        if (VpnStaticVariable.sIsServiceAlive) {
            mStartRecordBtn.setText("暂停录制");
            mStartRecordBtn.setBackgroundResource(R.mipmap.acc_button_stop);
            mStartRecordBtn.setTextColor(getResources().getColor(R.color.acc_start_button_acc_finish_text_color));
        }

        if (VpnStaticVariable.sIsAcc) {
            mLaunchGameBtn.setBackgroundResource(R.mipmap.launch_game);
            mLaunchGameBtn.setTextColor(getResources().getColor(R.color.camera_reminder_text_color));
            // The pass text shows only for a passed check on a known accelerated game; in other
            // cases the result view keeps whatever visibility it had.
            if (bandwidthResult == 1 && AppIds.isKnownAppId(VpnStaticVariable.sAppInfo.getAppId())) {
                mBandwidthDetectResult.setText("满足录制要求，请放心使用录制功能");
                mBandwidthDetectResult.setVisibility(View.VISIBLE);
            }
        } else {
            mLaunchGameBtn.setBackgroundResource(R.mipmap.launch_game);
            mLaunchGameBtn.setTextColor(getResources().getColor(R.color.acc_start_button_text_init_color));
            mBandwidthDetectResult.setVisibility(View.GONE);
            mBandwidthDetect.setVisibility(View.GONE);
        }
        checkCanRecord(netType);
        updateReminderMsg(netType);
    }

    private void updateMyVideoRedDot() {
        // Tied to this activity's lifecycle; VideoDataObserver gets each record-info value,
        // including the one posted when the user opens "my video".
        VideoDataManager.getInstance().getLiveData().observe(this, new VideoDataObserver(this));
    }

    /**
     * Applies the current login info at once, then observes later login changes with the same
     * network type, which is captured now and not read again.
     */
    private void updateMyGold(int netType) {
        UserInfo loginUserInfo = MnaUser.INSTANCE.getLoginUserInfo();
        initUserInfo(loginUserInfo, netType);
        MnaUser.INSTANCE.getMLoginUserLiveData().observe(this, new UserInfoObserver(this, netType));
    }

    /**
     * With a user it shows gold and the per-game cost and refreshes the whole UI; with null it
     * only blanks the two gold texts.
     */
    final void initUserInfo(UserInfo curUserInfo, int netType) {
        if (curUserInfo != null) {
            mGold.setText("当前金币：" + curUserInfo.gold);
            mGoldUseGuide.setText("录制每局游戏 消耗" + goldLimit + "金币");
            updateUIStatus(netType);
        } else {
            mGold.setText("");
            mGoldUseGuide.setText("");
        }
    }

    /**
     * Animates progress from the last value to a new one. Values not above mLastProgress and
     * values over 150 are ignored, so progress only moves forward; e.g. after 40, a 30 is dropped
     * and a 60 animates 40 to 60.
     */
    final void updateProgress(int value) {
        Logger.logWarn("updateProgress:" + value);
        if (mLastProgress >= value || value > 150) {
            return;
        }
        // A running animation is cancelled so the new one starts from mLastProgress instead of two
        // animations competing.
        if (mValueAnimator != null && mValueAnimator.isRunning()) {
            Logger.logDebug("updateProgress mValueAnimator.cancel");
            mValueAnimator.cancel();
        }
        if (mValueAnimator == null) {
            mValueAnimator = new ValueAnimator();
            // The animator and its listener are made once and reused for later calls.
            mAnimatorUpdateListener = new AccProgressListener(this);
        }
        mValueAnimator.setIntValues(mLastProgress, value);
        mValueAnimator.setDuration(getResources().getInteger(R.integer.animation_long_duration));
        mValueAnimator.addUpdateListener(mAnimatorUpdateListener);
        mValueAnimator.start();
    }

    /**
     * Builds and shows a non-cancelable loading dialog and returns it. The background is set after
     * show, because findViewById on an AlertDialog finds the view only once the dialog is shown.
     */
    private AlertDialog createProgressDialog() {
        View v = LayoutInflater.from(this).inflate(R.layout.com_zallalia_dialog_loading, null);
        AlertDialog LoadingProgressDialog = new AlertDialog.Builder(this, R.style.LoadingProgressDialog)
                .setView(v).create();
        LoadingProgressDialog.setCancelable(false);
        LoadingProgressDialog.setCanceledOnTouchOutside(false);
        LoadingProgressDialog.show();
        LoadingProgressDialog.findViewById(R.id.loading_main_layout).setBackgroundResource(R.drawable.com_zallalia_commonm_dialog_bg);
        return LoadingProgressDialog;
    }

    /**
     * Takes the height from a "WxH" choice, e.g. "1280x720" sets 720; resize later derives the
     * width from it. Anything not split into exactly two parts on 'x' throws.
     */
    final void onResolutionChanged(int position, String newVal) {
        String[] parts = newVal.split("x");
        if (parts.length != 2) {
            throw new IllegalArgumentException();
        }

        FlvFrame.videoHeight = Integer.parseInt(parts[1]);
    }

    final void onBitrateChanged(int position, String newVal) {
        // Spinner values are in thousands, so "2500" becomes 2500000.
        videoBitrateCloud = Integer.parseInt(newVal) * 1000;
    }

    @Override
    public void onClick(View view) {
        // The start button toggles: while the service is alive it stops recording; otherwise it
        // marks the start guide as seen and either shows the quality guide first or starts
        // directly, depending on the guide switch.
        if (view.getId() == R.id.start_record) {
            if (VpnStaticVariable.sIsServiceAlive) {
                stopScreenRecord();
            } else {
                // Writing this key means onWindowFocusChanged stops showing the start guide from
                // now on.
                Config.writeConfig("KEY_RECORD_START_NEWBIE_GUIDE", true);
                boolean isImageGuideOn = Config.isSwitchEnabled("KEY_GAME_IMAGE_QUILTY_GUIDE", false);
                if (!isImageGuideOn) {
                    showGameSettingGuide(true);
                } else {
                    startScreenRecord();
                }
            }
        } else if (view.getId() == R.id.launch_game_button) {
            MnaReportHelper.reportScreenRecordInfo("record_enter", ReportEntity.sScreenRecordAppid, ReportEntity.sScreenRecordStartTime, "-1000", "-1000", "-1000");
            if (VpnStaticVariable.sIsAcc) {
                // Launching the game only works while acceleration runs; otherwise the user is
                // told to start acceleration first.
                AppPackageUtils.launchApp(this, VpnStaticVariable.sGamePackageName);
            } else {
                ToastUtil.showLong(this, "录制功能需要开启加速，快去开启加速吧！");
                mAlterMsg.setVisibility(View.VISIBLE);
                mAlterMsg.setText("录制功能需要开启加速，快去开启加速吧！");
            }
        } else if (view.getId() == R.id.my_gold) {
            MnaRouter.INSTANCE.open("gold_bill");
        } else if (view.getId() == R.id.jump_to_my_video) {
            MnaReportHelper.reportScreenRecordInfo("record_my", ReportEntity.sScreenRecordAppid, ReportEntity.sScreenRecordStartTime, "-1000", "-1000", "-1000");
            MnaRouter.INSTANCE.open("myvideo");
            // Posts a record with the finished flag cleared and the selected app id, and hides the
            // red dot directly instead of waiting for the observer.
            RecordInfo finishedRecordInfo = VideoDataManager.getInstance().getLiveData().getValue();
            if (null != finishedRecordInfo) {
                finishedRecordInfo = finishedRecordInfo.copy();
            } else {
                finishedRecordInfo = new RecordInfo();
            }
            finishedRecordInfo.setRecordFinished(false);
            finishedRecordInfo.setAppId(mAppInfo.appId);
            VideoDataManager.getInstance().getLiveData().postValue(finishedRecordInfo);
            mMyVideoRedDot.setVisibility(View.GONE);
        }
    }

    private AccelerateManager.VpnRequestCallback vpnRequestCb;
    private int accType;

    /**
     * initAccPara must run before the permission request, because the request code 0 branch of
     * onActivityResult starts acceleration with accType, isSingleWiFiAcc and mAppInfo as set here.
     */
    final void startAcc(int netType) {
        vpnRequestCb = new VpnRequestCallback(this);
        initAccPara(netType, mAppInfo);
        AccelerateManager.getInstance().requestVpnPermission(netType, this, vpnRequestCb);
    }

    /**
     * Does nothing unless acceleration runs. Otherwise it reports status 0, stops the VPN service,
     * resets progress and hides the bottom bar on all pages.
     */
    private void stopAcc() {
        if (VpnStaticVariable.sIsAcc) {
            AccStatusReporter.INSTANCE.setCurrentStatusRaw(0);
            AccelerateManager.getInstance().stopAccelerate(mVpnServiceIntent, this);
            mLastProgress = 0;
            int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
            updateUIStatus(netType);
            updateViewPager(false, 0);
        }
    }

    /**
     * Records the chosen game and acceleration types in static fields shared with the acceleration
     * code: the UI type is 2 on Wi-Fi and 0 otherwise, and single Wi-Fi mode means the mobile
     * switch is off.
     */
    private void initAccPara(int netType, AccAppInfo accInfo) {
        accType = AccelerateManager.getInstance().getAccStatus(netType, accInfo);
        isSingleWiFiAcc = !DeviceInfoManager.getInstance().isMobileSwitchOpened();
        VpnStaticVariable.sUIAccType = DeviceInfo.isWiFiNetWork(netType) ? 2 : 0;
        VpnStaticVariable.sRealAccType = accType;
        VpnStaticVariable.sAccSpeedServiceAppInfo = accInfo;
        VpnStaticVariable.sAppInfo = accInfo;
    }

    /**
     * Set by startScreenRecord before the overload check, and later read by the VPN result branch
     * of onActivityResult.
     */
    int netType;

    /**
     * Shows a cancelable full-screen loading dialog, then logs in. CanRecordTask carries isAccNow
     * and netType forward, and DismissDialogTask is the other callback passed in.
     */
    private void overloadCheck(boolean isAccNow, int netType) {
        materialDialog = new LoadingDialog(this).setHtmlTitle("过载检测中，请稍后……").setIsFullScreen(true).setCanCanceled(true);
        materialDialog.show();
        LoginManager.INSTANCE.login(new CanRecordTask(this, isAccNow, netType), new DismissDialogTask(this));
    }

    ValueAnimator mValueAnimator;
    private int[] locationStartRecordBtn = new int[2];
    private int[] locationJump2MyVideo = new int[2];
    RelativeLayout mRecordMaskLayer;
    TextView mAlterMsg;

    /**
     * Places a guide image above a button using coordinates taken in onWindowFocusChanged. Type 1
     * points at the start button and type 2 at the my-video button; other types do nothing.
     * Tapping the mask hides the guide.
     */
    private void showRecordNewbieGuide(int type) {
        Drawable mDrawable = getDrawable(R.drawable.start_record_guide);
        int drawableHeight = mDrawable.getIntrinsicHeight();
        if (1 == type) {
            mRecordMaskLayer.setVisibility(View.VISIBLE);
            Logger.logWarn("mStartRecordBtn.getHeight():" + mStartRecordBtn.getHeight() + ",drawableHeight:" + drawableHeight);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mStartRecordGuide.getLayoutParams();
            layoutParams.leftMargin = locationStartRecordBtn[0];
            // The top margin is the button's window y minus the button height minus the image
            // height: a button at y 1600, 120 high, with a 200-pixel image gives 1280.
            layoutParams.topMargin = locationStartRecordBtn[1] - mStartRecordBtn.getHeight() - drawableHeight;
            mStartRecordGuide.setLayoutParams(layoutParams);
            mStartRecordGuide.setVisibility(View.VISIBLE);
            mRecordMaskLayer.setOnClickListener(new HideStartGuideListener(this));
        } else if (2 == type) {
            mRecordMaskLayer.setVisibility(View.VISIBLE);
            mStartRecordGuide.setVisibility(View.GONE);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mRecordFinishGuide.getLayoutParams();
            layoutParams.leftMargin = locationJump2MyVideo[0];
            // The start button's height is used here as well; all three buttons share one
            // LayoutParams, so their heights are the same.
            layoutParams.topMargin = locationJump2MyVideo[1] - mStartRecordBtn.getHeight() - drawableHeight;
            mRecordFinishGuide.setLayoutParams(layoutParams);
            mRecordFinishGuide.setVisibility(View.VISIBLE);
            mRecordMaskLayer.setOnClickListener(new HideFinishGuideListener(this));
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Window positions are only valid after layout, so they are captured here instead of in
        // onCreate.
        mStartRecordBtn.getLocationInWindow(locationStartRecordBtn);
        mJump2MyVideo.getLocationInWindow(locationJump2MyVideo);

        // The start guide shows on every focus change until the key is written when the user first
        // taps start.
        boolean isRecordStartGuideOn = Config.isSwitchEnabled("KEY_RECORD_START_NEWBIE_GUIDE", false);
        if (isRecordStartGuideOn) {
            return;
        }
        showRecordNewbieGuide(1);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tester is stopped and released so no upload test outlives the activity.
        if (networkSpeedTest != null) {
            networkSpeedTest.stopUploadSpeedTest();
            networkSpeedTest = null;
        }

        if (null != mValueAnimator && mValueAnimator.isRunning()) {
            mValueAnimator.cancel();
        }
        // Pairs with the register call in init; after this the activity gets no more network
        // events.
        AppEventBus.getEventBus().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger.logWarn(TAG + "onStop");
    }

    /**
     * Starts the record flow: it first stops acceleration for a game that does not match, then
     * validates, locks the button and begins the overload check.
     */
    final void startScreenRecord() {
        Logger.logWarn("startScreenRecord");

        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());

        // Acceleration is stopped when it runs for an unknown app, or for an app other than the
        // one on the selected page.
        if (VpnStaticVariable.sIsAcc && (!(AppIds.isKnownAppId(VpnStaticVariable.sAppInfo.getAppId())) || !(mAppInfo.getAppId().equals(VpnStaticVariable.sAppInfo.getAppId())))) {
            stopAcc();
        }
        // Computed after the possible stopAcc, so it reads the flags as they stand after any stop.
        boolean isAccNow = (VpnStaticVariable.sIsAcc && AppIds.isKnownAppId(VpnStaticVariable.sAppInfo.getAppId()));

        if (!checkCanRecord(netType)) {
            return;
        }
        this.netType = netType;
        mStartRecordBtn.setText("开启中...");
        mStartRecordBtn.setBackgroundResource(R.mipmap.launch_game);
        mStartRecordBtn.setTextColor(getResources().getColor(R.color.acc_start_button_text_init_color));
        // The button stays unclickable until the capture result re-enables it or back2init runs.
        mStartRecordBtn.setClickable(false);

        overloadCheck(isAccNow, netType);
    }

    /**
     * Asks the system for screen-capture consent; the answer arrives in onActivityResult under
     * REQUEST_CODE.
     */
    final void createScreenCapture() {
        Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
        startActivityForResult(captureIntent, REQUEST_CODE);
    }


    /**
     * Clears the alive flag first, so UI code that reads it treats recording as stopped, then
     * broadcasts the release action, stops the service, resets buttons, reports the finish and
     * clears the report fields.
     */
    private void stopScreenRecord() {

        VpnStaticVariable.sIsServiceAlive = false;

        Intent releaseRecordIntent = new Intent(getPackageName() + "ReleaseScreenRecord");
        sendBroadcast(releaseRecordIntent);

        // The intent exists only if this activity instance started the service.
        if (mScreenRecordServiceIntent != null) {
            Logger.logWarn("stopCapture stopService");
            stopService(mScreenRecordServiceIntent);
        }

        mStartRecordBtn.setText("开始录制");
        mStartRecordBtn.setBackgroundResource(R.mipmap.acc_button_start);
        mStartRecordBtn.setTextColor(getResources().getColor(R.color.acc_start_button_text_color));
        mLaunchGameBtn.setBackgroundResource(R.mipmap.launch_game);
        mLaunchGameBtn.setTextColor(getResources().getColor(R.color.camera_reminder_text_color));
        mBandwidthDetect.setVisibility(View.GONE);
        MnaReportHelper.reportScreenRecordInfo("record_finish", ReportEntity.sScreenRecordAppid, ReportEntity.sScreenRecordStartTime, "-1000", "-1000", "-1000");
        ReportEntity.sScreenRecordAppid = "-1000";
        ReportEntity.sScreenRecordStartTime = "-1000";

        // The finish guide is shown once and then marked so it does not appear again.
        boolean isRecordFinishGuideOn = Config.isSwitchEnabled("KEY_RECORD_FINISH_NEWBIE_GUIDE", false);
        if (!isRecordFinishGuideOn) {
            showRecordNewbieGuide(2);
            Config.writeConfig("KEY_RECORD_FINISH_NEWBIE_GUIDE", true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logWarn(TAG + "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // REQUEST_CODE handles the screen-capture consent, and request code 0 handles the VPN
        // consent.
        if (REQUEST_CODE == requestCode) {
            mStartRecordBtn.setClickable(true);
            if (resultCode == RESULT_OK) {
                VpnStaticVariable.sIsServiceAlive = true;
                // The size must be known before the service intent is built, because it goes into
                // the width and height extras.
                Size resize = resize();

                mStartRecordBtn.setText("暂停录制");
                mStartRecordBtn.setBackgroundResource(R.mipmap.acc_button_stop);
                mStartRecordBtn.setTextColor(getResources().getColor(R.color.acc_start_button_acc_finish_text_color));
                mLaunchGameBtn.setBackgroundResource(R.mipmap.acc_button_start);
                mLaunchGameBtn.setTextColor(getResources().getColor(R.color.acc_start_button_text_color));
                Logger.logWarn(TAG + "resizeWidth:" + resize.getWidth() + ",resizeHeight:" + resize.getHeight());
                mScreenRecordServiceIntent = new Intent(this, ScreenRecordService.class);
                mScreenRecordServiceIntent.putExtra("width", resize.getWidth());
                mScreenRecordServiceIntent.putExtra("height", resize.getHeight());
                mScreenRecordServiceIntent.putExtra("videoBitrate", videoBitrateCloud);
                mScreenRecordServiceIntent.putExtra("resultCode", resultCode);
                // The consent result code and data are passed to the service, which needs both to
                // create the capture.
                mScreenRecordServiceIntent.putExtra("resultData", data);
                // From API 26 a service started from the app must be started as a foreground
                // service.
                if (android.os.Build.VERSION.SDK_INT >= 26) {
                    startForegroundService(mScreenRecordServiceIntent);
                } else {
                    startService(mScreenRecordServiceIntent);
                }

                // The start time is stored in seconds and reused by later reports such as
                // record_finish.
                ReportEntity.sScreenRecordStartTime = String.valueOf(System.currentTimeMillis() / 1000);
                MnaReportHelper.reportScreenRecordInfo("record_start ", ReportEntity.sGameAppid, ReportEntity.sScreenRecordStartTime, "-1000", "-1000", "0");

                showLaunchGameDiag();
            } else {
                VpnStaticVariable.sIsServiceAlive = false;
                back2init();
                Toast.makeText(this, "录屏权限被拒绝，无法开启录制哟", Toast.LENGTH_SHORT).show();
                MnaReportHelper.reportScreenRecordInfo("record_start ", ReportEntity.sGameAppid, String.valueOf(System.currentTimeMillis() / 1000), "-1000", "-1000", "-8");
            }
        } else if (0 == requestCode) {
            if (RESULT_OK == resultCode) {
                // On VPN consent the progress handler is attached, a progress dialog starting at
                // 1% is shown, and acceleration starts with the fields prepared by initAccPara and
                // startScreenRecord.
                CapCapture.setClientHandler(mHandler);
                startAccMaterialDialog = createProgressDialog();
                startAccMsg = startAccMaterialDialog.findViewById(R.id.loading_label);
                startAccMsg.setText("加速中... 1%");
                mVpnServiceIntent = AccelerateManager.getInstance().startAccelerateWithType(netType, accType, mAppInfo, this, isSingleWiFiAcc);
            } else {
                ToastUtil.showLong(this, getString(R.string.vpn_permission_reminder_content));
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "select_vpn_no", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                back2init();
            }
        }
    }


    /**
     * Offers to launch the recorded game right away; AppInfoDialogListener handles both buttons.
     */
    private void showLaunchGameDiag() {
        CustomDialog
                customDialog = new CustomDialog(this);
        customDialog.setPositive("立即开启").setNegtive("取消").setTitle("录制开启成功").setContent("是否立即运行 " + mAppInfo.getAppName()).setOnClickBottomListener(new AppInfoDialogListener(this, customDialog)).show();
    }

    /**
     * Builds the landscape capture size: the height is the chosen video height and the width is
     * scaled by the screen's long-to-short ratio, whatever the orientation. A 720 height on a
     * 2340x1080 screen gives 720*2340/1080 = 1560.
     */
    private Size resize() {
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        Point outPoint = new Point();
        display.getRealSize(outPoint);
        int screenWidth = outPoint.x;
        int screenHeight = outPoint.y;
        int originsize;
        Logger.logDebug("resize screenWidth:" + screenWidth + ",screenHeight:" + screenHeight);
        if (screenWidth > screenHeight) {
            originsize = (FlvFrame.videoHeight * screenWidth) / screenHeight;
        } else {
            originsize = (FlvFrame.videoHeight * screenHeight) / screenWidth;
        }
        Logger.logDebug("resize originsize:" + originsize);
        //宽度取偶数
        if ((originsize % 2) != 0) {
            // An odd width such as 1561 is lowered to 1560.
            originsize--;
        }
        Logger.logDebug("resize finalsize:" + originsize);
        return new Size(originsize, FlvFrame.videoHeight);
    }

    /**
     * Resets only the start button to its idle, clickable state and leaves the other views as they
     * are.
     */
    final void back2init() {
        mStartRecordBtn.setBackgroundResource(R.mipmap.acc_button_start);
        mStartRecordBtn.setTextColor(getResources().getColor(R.color.acc_start_button_text_color));
        mStartRecordBtn.setText("开始录制");
        mStartRecordBtn.setClickable(true);
    }


    /**
     * Checks the active game (the accelerated one if any, else the selected page) and records its
     * id for reporting. Only two fixed app ids pass; they then need Wi-Fi, and a logged-in user
     * needs at least goldLimit gold. Failures report -6 (not Wi-Fi), -1 (gold) or -4
     * (unsupported).
     */
    private boolean checkCanRecord(int netType) {
        String appId = !VpnStaticVariable.sIsAcc ? mAppInfo.getAppId() : VpnStaticVariable.sAppInfo.getAppId();
        ReportEntity.sScreenRecordAppid = appId;
        if (appId.equals("1104466820") || appId.equals("1106467070")) {
            if (!DeviceInfo.isWiFiNetWork(netType)) {
                ToastUtil.showLong(this, "录制功能仅支持Wi-Fi环境下使用");
                mAlterMsg.setVisibility(View.VISIBLE);
                mAlterMsg.setText("录制功能仅支持Wi-Fi环境下使用");
                MnaReportHelper.reportScreenRecordInfo("record_start", appId, String.valueOf(System.currentTimeMillis() / 1000), "-1000", "-1000", "-6");
                return false;
            }
            // With no logged-in user the gold check is skipped and the check passes.
            if (MnaUser.INSTANCE.getLoginUserInfo() != null && MnaUser.INSTANCE.getLoginUserInfo().gold < goldLimit) {
                mAlterMsg.setVisibility(View.VISIBLE);
                mAlterMsg.setText("金币不足，快去做任务赚取金币吧！");
                MnaReportHelper.reportScreenRecordInfo("record_start", appId, String.valueOf(System.currentTimeMillis() / 1000), "-1000", "-1000", "-1");
                return false;
            }
        } else {
            ToastUtil.showLong(this, "暂只支持王者荣耀和和平精英");
            mAlterMsg.setVisibility(View.VISIBLE);
            mAlterMsg.setText("暂只支持王者荣耀和和平精英");
            MnaReportHelper.reportScreenRecordInfo("record_start", appId, String.valueOf(System.currentTimeMillis() / 1000), "-1000", "-1000", "-4");
            return false;
        }
        mAlterMsg.setVisibility(View.GONE);
        return true;
    }

    /**
     * Sets bounds that are 50 pixels high, scaling the width from the intrinsic ratio: a 100x40
     * drawable gets 125x50. A zero intrinsic height with unequal sides would divide by zero.
     */
    final Drawable getHandledDrawable(Drawable drawable) {
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        Logger.logWarn("getHandledDrawable width:" + width + ",height:" + height);
        if (width == height) {
            drawable.setBounds(0, 0, 50, 50);
        } else {
            drawable.setBounds(0, 0, (50 * width) / height, 50);
        }
        return drawable;
    }

    NetworkSpeedTester networkSpeedTest;

    final void startBandwidthDetect(int netType) {
        //WiFi环境下，正在加速支持的游戏且未开启录制时才进行检测
        if (DeviceInfo.isWiFiNetWork(netType) && VpnStaticVariable.sIsAcc && !VpnStaticVariable.sIsServiceAlive && AppIds.isKnownAppId(VpnStaticVariable.sAppInfo.getAppId())) {
            // The loading views show while StartSpeedTestTask runs on a ThreadManager thread; it
            // receives the same network type.
            mLoading.setVisibility(View.VISIBLE);
            mBandwidthDetect.setVisibility(View.VISIBLE);
            mBandwidthDetect.setCompoundDrawables(null, null, null, null);
            mBandwidthDetect.setText("录制环境检测中..." + BANDWIDTH_CHECK_TIME + "s，请稍后");
            ThreadManager.getInstance().execute(new StartSpeedTestTask(this, netType));
        } else {
            // When the conditions do not hold, the check counts as passed with result 1.
            bandwidthDetectHasFinished = true;
            bandwidthResult = 1;
        }
    }

    //网络变化通知接收
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkChange(NetworkChangeEvent event) {
        // Events whose current and last types match are ignored, so only real switches refresh the
        // screen.
        int curNet = event.netType;
        int preNet = event.lastNetType;
        Logger.logWarn(TAG + "networkChange curNet:" + curNet + ",preNet:" + preNet);
        if (curNet != preNet) {
            updateRecordStatusAfterNetChanged(curNet);
        }
    }

    /**
     * Offline changes are ignored. On Wi-Fi without an active recording it re-checks bandwidth and
     * refreshes the UI, and on mobile data it shows the Wi-Fi warning and refreshes. On Wi-Fi
     * during a recording nothing is done.
     */
    private void updateRecordStatusAfterNetChanged(int netType) {

        if (DeviceInfo.isNetWorkOffline(netType)) {
            return;
        }
        //没有开启录制才重新进行检测
        if (DeviceInfo.isWiFiNetWork(netType) && !VpnStaticVariable.sIsServiceAlive) {
            mAlterMsg.setVisibility(View.GONE);
            checkIsNeedBandwidthDetect(netType);
            updateUIStatus(netType);
        } else if (DeviceInfo.isMobileNetWork(netType)) {
            mAlterMsg.setVisibility(View.VISIBLE);
            mAlterMsg.setText("录制功能仅支持Wi-Fi环境下使用");
            updateUIStatus(netType);
        }
    }

    /**
     * Request code for the audio permission, matched in onRequestPermissionsResult.
     */
    private final static int REQUEST_STREAM = 1;

    //录音权限申请
    private static String[] PERMISSIONS_STREAM = {
            Manifest.permission.RECORD_AUDIO
    };

    public void verifyPermissions() {
        //验证是否许可权限
        int stream = ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);

        // authorized becomes true here only if the permission is already granted; after a request
        // it is set by the result callback.
        if (stream != PackageManager.PERMISSION_GRANTED) {
            //用户没有许可该权限，去申请
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_STREAM,
                    REQUEST_STREAM
            );
            authorized = false;
        } else {
            authorized = true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_STREAM) {
            // A denial leaves authorized unchanged.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                authorized = true;
            }
        }
    }

    /**
     * Pager adapter that builds one page per game with the game icon. It holds the same list
     * object as the activity, so clearing or adding in initViewPager changes what it shows.
     */
    private class GameInfoPagerAdapter extends PagerAdapter {
        Context context;
        List<SessionHolder> accGameInfos;

        public GameInfoPagerAdapter(Context context, List<SessionHolder> accGameInfos) {
            this.context = context;
            this.accGameInfos = accGameInfos;
        }

        @Override
        public int getCount() {
            if (accGameInfos != null) {
                return accGameInfos.size();
            } else {
                return 0;
            }
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {

            return createItemView(container, position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes the pager rebuild every page when the data set changes, instead
            // of reusing the old views.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        /**
         * Inflates a page, sizes the icon to fill the pager, tags the page with its position for
         * updateViewPager, starts the icon load and adds the page to the container. The pager
         * needs a size before this runs, or the icon gets zero size.
         */
        public View createItemView(ViewGroup container, int position) {
            int curPos = position;
            SessionHolder gameInfo = accGameInfos.get(curPos);

            View root = LayoutInflater.from(context).inflate(R.layout.screen_record_vp_item, null);

            ImageView gameIcon = root.findViewById(R.id.game_icon);
            ViewGroup.LayoutParams lp = gameIcon.getLayoutParams();
            lp.width = container.getWidth();
            lp.height = container.getHeight();
            gameIcon.setLayoutParams(lp);
            // The load_failed image serves both as placeholder and as error image; DATA caches the
            // downloaded source data on disk.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.mipmap.load_failed).error(R.mipmap.load_failed);
            root.setTag(curPos);
            Glide.with(context).load(gameInfo.getSession().getAppIconUrl()).apply(options).into(gameIcon);
            // The adapter adds the view itself, and destroyItem removes the same view object.
            container.addView(root);
            return root;
        }

    }

}
