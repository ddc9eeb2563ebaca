/*
 * Runs the app's main screen: four bottom tabs (acceleration, diagnose, video, personal records),
 * a title bar and a navigation drawer. Each tab's fragment is created once, found again by its
 * tag, and shown or hidden by switchFragment. onCreate binds the views, the drawer, the observers
 * and the broadcast receivers, then chooses the first tab from the intent extras or the saved
 * state, and onNewIntent makes that choice again. Each onResume posts LoadPvpDataTask to a
 * background thread; it trims the stored match records to the 30 newest, adds hero details to them
 * and reports back through uiHandler. onDestroy unregisters the receivers that initBroadcast and
 * initVideo register.
 */
package com.tencent.mocmna.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallalia.android.lib.router.annotation.Module;
import com.tencent.mars.xlog.Log;
import com.tencent.mna.MnaBaseActivityWithAD;
import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.utils.ResourceTempUtils;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.lib.utils.image.GlideExtKt;
import com.tencent.mna.praise.UserPraiseManager;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.update.MnaUpdateHelper;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.UserInfo;
import com.tencent.mna.user.api.UserNetWorkApi;
import com.tencent.mna.user.api.entity.TaskInfo;
import com.tencent.mna.user.constant.LevelConstant;
import com.tencent.mna.user.constant.TaskConstant;
import com.tencent.mna.user.right.RightListViewModel;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.others.PermissionUtils;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.base.video.main.VideoMainFragment;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;
import com.tencent.mocmna.lib.video.LibVideo;
import com.tencent.mocmna.mvp.accelerate.AccelerateFragment;
import com.tencent.mocmna.mvp.diagonse.DiagnoseFragment;
import com.tencent.mocmna.mvp.diagonse.DiagnosePresenter;
import com.tencent.mocmna.mvp.personal.PersonalContainerFragment;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpDetailUtils;
import com.tencent.mocmna.mvp.personal.pvpdetail.PvpHeroInfo;
import com.tencent.mocmna.navigationdrawer.NavigationDrawerFragment;
import com.tencent.mocmna.notice.NoticeHelper;
import com.tencent.mocmna.notice.NoticeListLiveData;
import com.tencent.vpn.ui.BadgeView;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.onekey.OKHelper;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import unnamed.NoticeInfoDB;
import unnamed.R;
import unnamed.GameAssistManager;
import unnamed.OperateFileEvent;
import unnamed.WifiSsidChangeEvent;
import unnamed.Logger;
import unnamed.RedPointInfo;
import unnamed.RedPointCenter;
import unnamed.HandlerThreads;
import unnamed.PvpInfo;

@Module("main")
public class MainActivity extends MnaBaseActivityWithAD implements ActivityCompat.OnRequestPermissionsResultCallback, View.OnClickListener {
    /**
     * These four tag strings are set as view tags on the tab layouts and also used as fragment
     * tags. That lets onClick pass v.getTag() straight to switchFragment, and lets switchFragment
     * find an existing fragment with findFragmentByTag.
     */
    public static final String VIDEO_TAG = "video_tab";
    public static final String AccTag = "acc_tab";
    public static final String UserTag = "pvp_data_tab";
    public static final String DgnTag = "speed_test_tab";
    /**
     * initBroadcast registers its local receiver for this same action string, written there as a
     * literal, so the two values must change together.
     */
    public static final String LOCAL_ACTION_PVP_MARK_OPERATE = "com.tencent.pvp.mark";
    private static final int MSG_DEVID_GONE = 1;
    private static final int MSG_NOTIFY = 0;
    /**
     * What-codes that LoadPvpDataTask sends to uiHandler. MSG_UPDATE_MY_DATA carries the unread
     * record count in arg1; MSG_UPDATE_MY_DATA_HERO is sent after hero details have been merged
     * into the records.
     */
    static final int MSG_UPDATE_MY_DATA = 2;
    static final int MSG_UPDATE_MY_DATA_HERO = 3;
    /**
     * Bundle key under which onSaveInstanceState stores the current fragment's tag. initTab reads
     * it back only when the intent has no "tab" extra.
     */
    public static final String State_Main_CurFragment = "State_Main_CurFragment";
    /**
     * Static, so a single dialog reference is shared by every instance. startWaiting dismisses
     * whatever this holds before it assigns a new dialog.
     */
    public static ProgressDialog mAutoLoginWaitingDlg;
    static final int COUNTS = 5;
    static final long DURATION = 1000L;
    private NavigationDrawerFragment mNavigationDrawerFragment;
    private FragmentManager mFm;
    private Fragment mDiagnoseFragment;
    private Fragment mAccelerateFragment;
    private ImageView mAccImg;
    private ImageView mDiagnoseImg;
    private ImageView mVideoImg;
    private ImageView mUserImg;
    private TextView mAccText;
    private TextView mDiagnoseText;
    private TextView mVideoText;
    private TextView mUserText;
    private RelativeLayout mAccelerate;
    private RelativeLayout mPersonal;
    private RelativeLayout mDiagnose;
    private RelativeLayout mVideo;
    private ImageView backBtn;
    private View mTitleBar;
    private ImageView mNewbieGuideStep1;
    private ImageView mNewbieGuideStep2;
    private ImageView mAccEffectInstruction;
    private ImageView mModeInstruction;
    private ImageView mNewbieGuideVideo;
    private ImageView mNewbieGuidePvpdata;
    private RelativeLayout mMaskLayer;
    private TextView userLevel;
    private TextView mLoginHintsTv;
    private ImageView user_level_red_point_tint;
    private ImageView title_back_red_point_tint;
    private ImageView videoMineIv;
    ImageView volumeIv;
    private boolean hasNewVision = false;
    private ImageView searchIv;
    private ImageView msgCenter;
    private boolean mHasShowNewbieGuide = false;
    private Fragment mHomeFragment;
    Fragment mPersonalFragment;
    private Fragment mVideoFragment;
    /**
     * The fragment currently shown in R.id.content. switchFragment hides it when another tab is
     * chosen, onSaveInstanceState stores its tag, and initMenu compares it with mVideoFragment to
     * choose which title-bar buttons to show.
     */
    private Fragment mFragment;
    /**
     * Unread-notice badge on msgCenter. updateNotice sets its count, and initMenu reads its text
     * back when it decides whether to show the badge again.
     */
    private BadgeView mBadgeView;
    private int mLastSpeedTest = -1;
    private FrameLayout mNavigationDrawerFrameLayout;
    /**
     * Becomes false when the launching or new intent carries "appOpen" = false. In that case
     * initTab and onNewIntent force the personal-records tab.
     */
    private boolean mAppOpen = true;
    BadgeView mBadgeViewPvp;
    boolean mHasAccNewbieGuideFinished = false;
    boolean hasShowLogin = false;
    public BroadcastReceiver mReceiver;
    public LocalBroadcastManager lbm;
    private BroadcastReceiver mVolumeReceiver;
    /**
     * Built while the activity is constructed. LoadPvpDataTask sends its two update messages here
     * from its background thread.
     */
    Handler uiHandler = new MainMessageHandler(this);

    /**
     * Posted on every onResume through HandlerThreads.postBg. It first moves qualifying local
     * records into the database, then loads, trims and publishes the database list, counts unread
     * records, and finally fetches hero details for incomplete records and writes them back.
     */
    public class LoadPvpDataTask implements Runnable {
        @Override
        public void run() {
            Logger.logWarn("load data start");
            // Step one: each locally stored record with enough samples is saved to the database
            // through savePvpinfo with false. Shorter records are skipped.
            List<PvpInfo> loadedOldInfo = PvpDetailUtils.loadLocalPvpInfos("");
            Logger.logWarn("load data end");
            if ((loadedOldInfo != null) && (loadedOldInfo.size() > 0)) {
                Iterator oldInfoIter = loadedOldInfo.iterator();
                while (oldInfoIter.hasNext()) {
                    PvpInfo pvpInfo = (PvpInfo) oldInfoIter.next();
                    // Keeps a locally stored record only if it holds at least one minute of
                    // samples: 60000 divided by speedInterval gives the entry count needed, so an
                    // interval of 1000 needs 60 entries and an interval of 500 needs 120.
                    if (pvpInfo.delayList.size() >= 60000 / pvpInfo.speedInterval) {
                        LocalDataHelper.savePvpinfo(pvpInfo, false);
                    }
                }
            }
            // Sorting by start time descending puts the newest matches first, so the trim below
            // keeps the most recent ones.
            List<PvpInfo> loadedInfo = PvpDetailUtils.loadDbPvpInfos();
            loadedInfo = PvpDetailUtils.sortByStartTimeDesc(loadedInfo);
            List<PvpInfo> loadedInfo30 = new ArrayList();
            // Trim rule: a list of 45 keeps its first 30 entries; a list of 12 is kept unchanged;
            // a null or empty result becomes the empty loadedInfo30. The list published below is
            // therefore never null.
            if ((loadedInfo != null) && (loadedInfo.size() > 0)) {
                if (loadedInfo.size() >= 30) {
                    int size = 0;
                    Iterator infoIter = loadedInfo.iterator();

                    while (infoIter.hasNext()) {
                        PvpInfo pvpInfo = (PvpInfo) infoIter.next();
                        if (size < 30) {
                            loadedInfo30.add(pvpInfo);
                            ++size;
                        } else {
                            break;
                        }
                    }
                    loadedInfo = loadedInfo30;
                }
            } else {
                loadedInfo = loadedInfo30;
            }
            // The trimmed list is published before enrichment. The hero loop later changes these
            // same record objects in place, and the list is assigned again after that loop.
            PvpDetailUtils.pvpInfoList = loadedInfo;
            List<PvpInfo> updatePvpInfo = new ArrayList();
            List<PvpInfo> updatePvpHeroInfo = new ArrayList();
            if ((loadedInfo != null) && (loadedInfo.size() > 0)) {

                Iterator loadedIter = loadedInfo.iterator();
                while (loadedIter.hasNext()) {
                    PvpInfo pvpInfoItem = (PvpInfo) loadedIter.next();
                    // Every record whose hasRead is false counts as unread. A record can also join
                    // the hero list in the same pass.
                    if (!pvpInfoItem.hasRead) {
                        updatePvpInfo.add(pvpInfoItem);
                    }
                    // Hero details are looked up only for records of package
                    // "com.tencent.tmgp.sgame" that have a pvpId and still lack a hero icon URL or
                    // have pvpResult 0. Records already filled in are not fetched again.
                    if ((pvpInfoItem.packageName.equalsIgnoreCase("com.tencent.tmgp.sgame")) && ((pvpInfoItem.heroUrl == null) || (pvpInfoItem.heroUrl.length() <= 0) || (pvpInfoItem.pvpResult == 0)) && (pvpInfoItem.pvpid != null) && (pvpInfoItem.pvpid.length() > 0)) {
                        updatePvpHeroInfo.add(pvpInfoItem);
                    }
                }

                // The message goes out whatever the count is, zero included, with the number of
                // unread records in arg1.
                if (updatePvpInfo.size() >= 0) {
                    int count = updatePvpInfo.size();
                    Logger.logWarn("update pvpinfo size = " + count);
                    if (count >= 0) {
                        Message m = new Message();
                        m.what = MSG_UPDATE_MY_DATA;
                        m.arg1 = count;

                        MainActivity.this.uiHandler.sendMessage(m);
                    }
                }

                List pvpHeroInfo = new ArrayList();

                if (updatePvpHeroInfo.size() >= 0) {
                    // All hero candidates are sent in one fetch, and the returned string is parsed
                    // into a list of PvpHeroInfo.
                    String info = PvpDetailUtils.fetchPvpHeroInfoStr(updatePvpHeroInfo);
                    pvpHeroInfo = PvpDetailUtils.parseHeroInfoList(info);

                    // When parsing yields nothing, the run ends here. Records keep their old hero
                    // fields, the list is not published again, and MSG_UPDATE_MY_DATA_HERO is not
                    // sent.
                    if ((pvpHeroInfo == null) || (pvpHeroInfo.size() <= 0)) {
                        Logger.logDebug("pvpHeroInfo size = 0");
                        return;
                    }

                    if ((pvpHeroInfo != null) && (pvpHeroInfo.size() > 0)) {
                        Iterator heroIter = pvpHeroInfo.iterator();
                        while (heroIter.hasNext()) {
                            PvpHeroInfo heroInfo = (PvpHeroInfo) heroIter.next();
                            // Each parsed hero entry is compared with every loaded record (at most
                            // 30) by pvpid. A match gets its icon URL, result, KDA and MVP flag
                            // overwritten and is persisted through updateHeroPvp.
                            Iterator pvpInfoIter = loadedInfo.iterator();
                            while (pvpInfoIter.hasNext()) {
                                PvpInfo pvpInfo = (PvpInfo) pvpInfoIter.next();
                                if ((heroInfo == null) || (heroInfo.getPvpId() == null) || (pvpInfo.pvpid == null) || (!heroInfo.getPvpId().equals(pvpInfo.pvpid)))
                                    continue;
                                pvpInfo.heroUrl = heroInfo.getHeroIcon();
                                pvpInfo.pvpResult = Integer.valueOf(heroInfo.getGameResult());
                                pvpInfo.kda = heroInfo.getKda();
                                pvpInfo.mvp = heroInfo.isMvp();
                                Logger.logWarn("pvpHeroInfo heroInfo.heroUrl" + pvpInfo.heroUrl);
                                LocalDataHelper.updateHeroPvp(pvpInfo, heroInfo);
                            }
                        }
                    }

                    PvpDetailUtils.pvpInfoList = loadedInfo;
                }

                Logger.logWarn("pvpHeroInfo size" + pvpHeroInfo.size());
                // This point is reached only after at least one hero entry was parsed and merged,
                // so the hero message always follows the database writes above.
                if ((pvpHeroInfo != null) && (pvpHeroInfo.size() >= 0)) {
                    Message m = new Message();
                    m.what = MSG_UPDATE_MY_DATA_HERO;

                    MainActivity.this.uiHandler.sendMessage(m);
                }
            }
        }
    }

    long[] mHits = new long[COUNTS];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. mFm must be assigned before initView, because initView and
        // switchFragment open transactions on it. The content view must be set before any
        // findViewById call.
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 当系统版本为4.4或者4.4以上时可以使用沉浸式状态栏
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            getWindow().setBackgroundDrawable(null);
        }
        setContentView(R.layout.activity_main_layout);
        mFm = getSupportFragmentManager();
        // The ping starts asynchronously with the app id read from config key "KEY_PING_APP_ID".
        // The literal default is used when that key is absent.
        DiagnosePresenter.runPingAsync(Config.readConfig("KEY_PING_APP_ID", "YOUR_APP_ID"));
        initView(savedInstanceState, getIntent());
        initBroadcast();
        MnaUpdateHelper.INSTANCE.checkUpdateAndShowDialog(this, false);
        // File cleanup runs on the background handler thread, so it does not block creation of the
        // screen.
        HandlerThreads.postBg(new MainFileCleanupTask(this));
        UserPraiseManager.INSTANCE.appStart();
        Logger.logWarn("MainActivity test onCreate");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // initTab later passes this tag to switchFragment, so the activity comes back on the same
        // tab after it is recreated.
        outState.putString(State_Main_CurFragment, mFragment.getTag());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is also handed to GameAssistManager, with no filtering on the
        // request code.
        GameAssistManager.INSTANCE.onActivityResult(requestCode, resultCode, data);
    }

    private void initView(Bundle savedInstanceState, Intent intent) {
        mNavigationDrawerFrameLayout = (FrameLayout) findViewById(R.id.navigation_drawer_fl);
        FragmentTransaction transaction = mFm.beginTransaction();
        // The null check adds at most one drawer fragment per activity instance.
        // commitAllowingStateLoss lets the commit go ahead even after state has been saved.
        if (mNavigationDrawerFragment == null) {
            mNavigationDrawerFragment = NavigationDrawerFragment.newInstance();
            transaction.add(R.id.navigation_drawer_fl, mNavigationDrawerFragment);
            mNavigationDrawerFragment.setUpDrawer(mNavigationDrawerFrameLayout, (DrawerLayout) findViewById(R.id.drawer_layout));
            transaction.show(mNavigationDrawerFragment).commitAllowingStateLoss();
        }
        mAccelerate = (RelativeLayout) findViewById(R.id.main_acc_layout);
        mPersonal = (RelativeLayout) findViewById(R.id.main_user_layout);
        mDiagnose = (RelativeLayout) findViewById(R.id.main_dgn_layout);
        mVideo = (RelativeLayout) findViewById(R.id.main_video_layout);
        mAccImg = (ImageView) findViewById(R.id.main_acc_image);
        mUserImg = (ImageView) findViewById(R.id.main_user_image);
        mDiagnoseImg = (ImageView) findViewById(R.id.main_dgn_image);
        mVideoImg = (ImageView) findViewById(R.id.main_video_image);
        mAccText = (TextView) findViewById(R.id.main_acc_text);
        mUserText = (TextView) findViewById(R.id.main_user_text);
        mDiagnoseText = (TextView) findViewById(R.id.main_dgn_text);
        mVideoText = (TextView) findViewById(R.id.main_video_text);
        mVideoText.setText(Config.readConfig("tabDesc", getString(R.string.tab_video)));

        // Text size 0, a transparent text colour and the read_dot background make this badge show
        // as an 18-pixel dot with no number. It is placed at the top centre of the personal tab
        // and moved 15 pixels by its left margin.
        mBadgeViewPvp = new BadgeView(this);
        mBadgeViewPvp.setTargetView(mPersonal);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.width = 18;
        params.height = 18;
        mBadgeViewPvp.setLayoutParams(params);
        mBadgeViewPvp.setBadgeGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        mBadgeViewPvp.setTextSize(0);
        mBadgeViewPvp.setBackgroundResource(R.drawable.read_dot);
        mBadgeViewPvp.setTextColor(getResources().getColor(R.color.transparent));
        mBadgeViewPvp.setBadgeMargin(15, 0, 0, 0);

        mTitleBar = findViewById(R.id.maintitlebar);
        mMaskLayer = (RelativeLayout) findViewById(R.id.mask_layer);
        mNewbieGuideStep1 = (ImageView) findViewById(R.id.newbie_guide_step1);
        mModeInstruction = (ImageView) findViewById(R.id.mode_instruction);
        mNewbieGuideStep2 = (ImageView) findViewById(R.id.newbie_guide_step2);
        mAccEffectInstruction = (ImageView) findViewById(R.id.acc_effect_instruction);
        mNewbieGuideVideo = (ImageView) findViewById(R.id.newbie_guide_video);
        mNewbieGuidePvpdata = (ImageView) findViewById(R.id.newbie_guide_pvpdata);
        // These tags are what onClick reads and hands to switchFragment, so each must match one of
        // the case labels there.
        mAccelerate.setTag(AccTag);
        mPersonal.setTag(UserTag);
        mDiagnose.setTag(DgnTag);
        mVideo.setTag(VIDEO_TAG);

        mAccelerate.setOnClickListener(this);
        mPersonal.setOnClickListener(this);
        mDiagnose.setOnClickListener(this);
        mVideo.setOnClickListener(this);

        // A click on the mask layer calls showMaskLayer(0), which hides the overlay and every
        // guide image.
        mMaskLayer.setOnClickListener(this);

        FrameLayout.LayoutParams params2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params2.width = 18;
        params2.height = 18;
        backBtn = (ImageView) findViewById(R.id.title_back);
        backBtn.setOnClickListener(this);
        userLevel = (TextView) findViewById(R.id.user_level);

        mLoginHintsTv = (TextView) findViewById(R.id.tv_login_hints);
        mLoginHintsTv.setOnClickListener(this);

        user_level_red_point_tint = (ImageView) findViewById(R.id.user_level_red_point_tint);
        title_back_red_point_tint = (ImageView) findViewById(R.id.title_back_red_point_tint);
        videoMineIv = (ImageView) findViewById(R.id.title_video_mine);
        volumeIv = (ImageView) findViewById(R.id.title_volume);
        searchIv = (ImageView) findViewById(R.id.title_search);
        searchIv.setOnClickListener(this);
        msgCenter = (ImageView) findViewById(R.id.msg_center);
        msgCenter.setOnClickListener(this);

        // mBadgeView has to exist before updateNotice runs below, because updateNotice sets its
        // count and visibility.
        mBadgeView = new BadgeView(this);
        mBadgeView.setTargetView(msgCenter);
        mBadgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
        mBadgeView.setTextSize(8);
        mBadgeView.setBadgeMargin(0, 10, 10, 0);
        // initUserInfo also calls initMenu. mFragment is still null at this point, so the
        // non-video branch runs: msgCenter is shown and the drawer is unlocked. initTab below runs
        // initMenu again for the tab it picks.
        initUserInfo(MnaUser.INSTANCE.getLoginUserInfo());
        MnaUser.INSTANCE.getMLoginUserLiveData().observe(this, new MainUserInfoObserver(this));
        updateRight();
        RightListViewModel.INSTANCE.getRightListLiveData().observe(this, new MainRightObserver(this));

        // This is the only call that passes isFirst = true, so notices can open themselves only at
        // startup. The observer registered next handles later changes.
        updateNotice(NoticeListLiveData.INSTANCE.getValue(), true);
        NoticeListLiveData.INSTANCE.observe(this, new MainNoticeObserver(this));

        updateTitleBackRedPoint();
        RedPointCenter.redPointLiveData.observe(this, new MainRedPointObserver(this));

        //画面初始化
        initTab(savedInstanceState, intent);
        // initTab runs only after every tab and title view is bound, because switchFragment and
        // initMenu use those views. initVideo then wires the volume button and registers the
        // volume receiver.
        initVideo();
    }

    /**
     * The dot next to the title-bar avatar is hidden when red-point data or the user is missing.
     * It is also hidden when there are at most 2 red points and either the mission is finished or
     * tasks were ignored today. Examples: 2 points with the mission finished gives hidden; 3
     * points always gives visible; 1 point, mission unfinished and last ignored on an earlier day
     * gives visible.
     */
    final void updateTitleBackRedPoint() {
        RedPointInfo redPoints = RedPointCenter.redPointLiveData.getValue();
        UserInfo userInfo = MnaUser.INSTANCE.getLoginUserInfo();
        // The last task-ignore time comes from config and defaults to 0. isToady then decides
        // whether that time falls on the current day.
        long lastIgnore = Config.readConfig(TaskConstant.getTaskIgnoreKey(), 0l);
        Logger.logWarn("lastIgnoreTaskTime:" + lastIgnore);
        boolean isToday = DateUtil.isToady(lastIgnore);
        if(redPoints == null || userInfo == null){
            title_back_red_point_tint.setVisibility(View.GONE);
        }else{
            if(redPoints.getRedPointCount() <= 2 && (userInfo.isMissionFinish() || isToday)){
                title_back_red_point_tint.setVisibility(View.GONE);
            }else{
                title_back_red_point_tint.setVisibility(View.VISIBLE);
            }
        }
    }

    private void showNavigationDrawerFragment() {
        mNavigationDrawerFragment.openDrawer();
    }

    private void hideNavigationDrawerFragment() {
        mNavigationDrawerFragment.closeDrawer();
    }

    public void enableDrawerGesture(boolean enabled) {
        if (enabled) {
            mNavigationDrawerFragment.unlockDrawer();
        } else {
            mNavigationDrawerFragment.lockDrawer();
        }
    }

    /**
     * Counts unread notices for the badge and, at most once per call, opens a notice that asks to
     * be shown on its own.
     */
    final void updateNotice(List<? extends NoticeInfoDB> notices, boolean isFirst) {
        // The interval is read in days, defaulting to 2, which is 2 * 24 * 60 * 60 * 1000 =
        // 172,800,000 ms. The product is long arithmetic, so large intervals do not wrap around.
        // Notices open themselves only while the install is younger than this interval.
        boolean isShowFaceForNewUser = System.currentTimeMillis() - MnaContext.INSTANCE.getAPPInstalledTime() >= Config.readConfig("intervalShow", 2) * 24L * 60 * 60 * 1000;
        Logger.logWarn("isShowFaceForNewUser:" + isShowFaceForNewUser);
        // Every notice whose isFlag is false is counted, whether or not it is opened
        // automatically.
        int unRead = 0;
        if (notices != null) {
            boolean isFront = false;
            for (NoticeInfoDB notice : notices) {
                if (!notice.isFlag()) {
                    unRead++;
                }
                // isFront ensures that only the first qualifying notice in the list is opened. A
                // positive showFace is decremented after the notice is shown, so a notice with 2
                // is stored as 1 and opens on at most two startups. A value of -1 is never
                // decremented and keeps opening.
                if(!isShowFaceForNewUser && isFirst && !isFront && (notice.getShowFace() > 0 || notice.getShowFace() == -1)){
                    NoticeHelper.INSTANCE.handleClick(notice, this);
                    if(notice.getShowFace() > 0){
                        NoticeListLiveData.INSTANCE.updateStatus(notice.getMessageID(), notice.getShowFace() - 1);
                    }
                    isFront = true;
                }
            }
        }

        // The count is set even when it is zero. The badge is then hidden, and initMenu later
        // parses this text to decide whether to show it again.
        mBadgeView.setBadgeCount(unRead);
        if (unRead > 0) {
            mBadgeView.setVisibility(View.VISIBLE);
        } else {
            mBadgeView.setVisibility(View.GONE);
        }
    }

    /**
     * On the video tab the menu shows the volume and search buttons, shows "my videos" only when
     * logged in, hides the notice entry and locks the drawer. Every other tab reverses this.
     */
    private void initMenu() {
        if (mFragment == mVideoFragment) {
            volumeIv.setVisibility(View.VISIBLE);
            if(LoginManager.INSTANCE.isLoggedIn()){
                videoMineIv.setVisibility(View.VISIBLE);
                // A new listener is attached on every call; setOnClickListener replaces the
                // previous one, so only one is active.
                videoMineIv.setOnClickListener(new MainMineVideoClickListener(this));
            }else{
                videoMineIv.setVisibility(View.GONE);
            }

            searchIv.setVisibility(View.VISIBLE);
            msgCenter.setVisibility(View.GONE);
            mBadgeView.setVisibility(View.GONE);
            mNavigationDrawerFragment.lockDrawer();
        } else {
            videoMineIv.setVisibility(View.GONE);
            volumeIv.setVisibility(View.GONE);
            searchIv.setVisibility(View.GONE);
            msgCenter.setVisibility(View.VISIBLE);
            // The badge comes back only when its text parses to a positive number. Text that does
            // not parse yields 0, and the badge stays hidden.
            if(ConvertUtils.parseInt(mBadgeView.getText().toString(), 0) > 0){
                mBadgeView.setVisibility(View.VISIBLE);
            }
            mNavigationDrawerFragment.unlockDrawer();
        }
    }

    /**
     * Chooses the tab to show from the intent and the saved state, then calls switchFragment with
     * that tab.
     */
    private void initTab(Bundle savedInstanceState, Intent intent) {
        // Every extra is logged, with "NULL" in place of null values.
        if (intent != null && intent.getExtras() != null) {
            Bundle mBundle = intent.getExtras();
            if (mBundle != null) {
                Set<String> setKey = mBundle.keySet();
                for (String key : setKey) {
                    Logger.logDebug("initTab getExtras key:" + key + ",value:" + (mBundle.get(key) != null ? mBundle.get(key) : "NULL"));
                }
            }
        }
        String tag = AccTag;
        try {
            // Exceptions while reading the extra are caught and printed, and mAppOpen then keeps
            // its current value.
            if ((intent != null) && (intent.hasExtra("appOpen"))) {
                this.mAppOpen = intent.getBooleanExtra("appOpen", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Priority: with appOpen false the personal tab always wins; otherwise the "tab" extra is
        // used, then the saved tag. Example: appOpen true, no "tab" extra and a saved
        // "speed_test_tab" opens the diagnose tab.
        if (this.mAppOpen) {
            if (intent.hasExtra("tab")) {
                tag = intent.getStringExtra("tab");
            } else if (savedInstanceState != null) {
                tag = savedInstanceState.getString(State_Main_CurFragment);
            }
        } else {
            tag = UserTag;
        }
        // A missing or empty tag, such as a saved bundle without the key, falls back to the
        // acceleration tab.
        if (TextUtils.isEmpty(tag)) {
            tag = AccTag;
        }
        Logger.logDebug("initTab mAppOpen:" + this.mAppOpen + ",tab:" + tag);
        switchFragment(tag);
    }

    /**
     * Wires the volume button and listens for volume-change broadcasts so that the volume state
     * can be updated.
     */
    private void initVideo() {

        volumeIv.setOnClickListener(new MainVolumeClickListener(this));

        //监听音量改变的广播, 进行音量更新
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
        mVolumeReceiver = new MainVolumeReceiver(this);
        // The receiver is registered on the LibVideo context rather than on the activity.
        // onDestroy therefore has to unregister it from that same context.
        LibVideo.INSTANCE.getContext().registerReceiver(
                mVolumeReceiver, mIntentFilter);
    }

    /**
     * Refreshes the title bar from userInfo. It is called at startup and can be called again by
     * observers, so every step here must be safe to repeat.
     */
    final void initUserInfo(UserInfo userInfo) {
        updateTitleBackRedPoint();
        initMenu();
        // The alpha goes from 1.0 to 0.1 over 2000 ms, reverses and repeats forever, so one
        // fade-out-and-back takes 4000 ms. A new animation is attached on every call; logged-in
        // users get it cancelled and guests get it started.
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.1f);
        animation.setDuration(2000);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);

        backBtn.setAnimation(animation);

        // A non-empty open_id selects the logged-in branch. Any other user is shown as a guest
        // with level 0.
        if (!TextUtils.isEmpty(userInfo.getOpen_id())) {
            // If the mission stored under key 3 has never been finished, a "speedTest" score
            // action is reported. Its score and gold are passed to the callback.
            if (userInfo.getMissonStatus().get(3) != null && userInfo.getMissonStatus().get(3).getFinishedTimes() == 0) {
                int score = userInfo.getMissonStatus().get(3).getScore();
                int gold = userInfo.getMissonStatus().get(3).getGold();
                Logger.logWarn("doUserScoreAction SCORE_ACTION_LOGIN");
                UserNetWorkApi.INSTANCE.doUserScoreAction(LoginManager.INSTANCE.getLoginRet(), "speedTest", new MainLoginResponseCallback(this, score, gold));
            }
            Logger.logWarn("RetrofitLog 2" + userInfo.toString());
            animation.cancel();
            backBtn.clearAnimation();
            userLevel.setVisibility(View.VISIBLE);
            // Logged-in users get a 16sp level label showing their level number. The guest branch
            // uses 12sp with its own label.
            userLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            mLoginHintsTv.setVisibility(View.GONE);

            int level = userInfo.level;
            userLevel.setText("Lv." + level);
            userLevel.setBackground(LevelConstant.getLevelBgDrawable(level));
            userLevel.setOnClickListener(new MainRewardClickListener(this));
            // An empty avatar URL shows the default user image. Otherwise the image is loaded
            // cropped to a circle, with the same default as both placeholder and error image.
            if (TextUtils.isEmpty(userInfo.head_icon_url)) {
                backBtn.setImageDrawable(getDrawable(R.mipmap.user));
            } else {
                GlideExtKt.loadCircleCropImage(backBtn, userInfo.head_icon_url, R.mipmap.user, R.mipmap.user);
            }
        } else {
            backBtn.setImageDrawable(getDrawable(R.mipmap.user));
            userLevel.setVisibility(View.VISIBLE);
            userLevel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            userLevel.setText("Lv.0" + "特权");
            userLevel.setBackground(LevelConstant.getLevelBgDrawable(0));
            userLevel.setOnClickListener(new MainGuestRewardClickListener(this));
            mLoginHintsTv.setVisibility(View.GONE);
            animation.startNow();
        }
    }

    /**
     * The red dot on the level label follows RightListViewModel.hasNewRight, both here at startup
     * and when the right list changes.
     */
    final void updateRight(){
        if(RightListViewModel.INSTANCE.hasNewRight()){
            user_level_red_point_tint.setVisibility(View.VISIBLE);
        }else{
            user_level_red_point_tint.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any click is handled, whichever view was clicked.
        DisplayUtil.hideSoftInput(this);
        if (v.getId() == R.id.title_back || v.getId() == R.id.tv_login_hints) {
            // Both the avatar and the login hint open the drawer.
            showNavigationDrawerFragment();
        } else {
            if (v.getId() == R.id.main_acc_layout) {
                // Click reports carry the current time in whole seconds; for example, 12345 ms is
                // sent as "12".
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "acc_tab_num", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                switchFragment((String) v.getTag());
            } else if (v.getId() == R.id.main_user_layout) {
                switchFragment((String) v.getTag());
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "pvp_data_num", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            } else if (v.getId() == R.id.main_dgn_layout) {
                switchFragment((String) v.getTag());
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "tag_diagnose_num", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            } else if (v.getId() == R.id.main_video_layout) {
                switchFragment((String) v.getTag());
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000), "tag_video_num", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            } else if (v.getId() == R.id.mask_layer) {
                showMaskLayer(0);
            } else if (v.getId() == R.id.msg_center) {
                MnaReportHelper.reportClickEvent(
                        String.valueOf(System.currentTimeMillis() / 1000), "message_button", "-1000", "1", "-1000",
                        "-1000", "-1000", "-1000"
                );
                MnaRouter.INSTANCE.open("notification");
            } else if (v.getId() == R.id.title_search) { //搜索
                MnaReportHelper.reportVideoClickEvent(
                        String.valueOf(System.currentTimeMillis() / 1000), "video_search_main", "-1000", "-1000",
                        "-1000", "-1000", "-1", "",""
                );
                // The video search page is opened with an appid read from config key
                // "KEY_VIDEO_APP_ID", falling back to the literal default.
                HashMap<String, String> params = new HashMap<>();
                params.put("appid", Config.readConfig("KEY_VIDEO_APP_ID", "YOUR_VIDEO_APP_ID"));
                MnaRouter.INSTANCE.open("searchvideo", params);
            }
        }
    }

    /**
     * Puts all four tabs into the unselected icon and text colour. switchFragment calls this first
     * and then highlights only the chosen tab.
     */
    void resetImage() {
        mAccImg.setImageResource(R.mipmap.unaccspeed);
        mUserImg.setImageResource(R.mipmap.pvpdata);
        mDiagnoseImg.setImageResource(R.mipmap.undiagnose_speed);
        int imgResId = getVideoTabImgResId(false);
        mVideoImg.setImageResource(imgResId);
        Drawable drawable = getDrawable(imgResId);
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        ViewGroup.LayoutParams layoutParams = mVideoImg.getLayoutParams();
        // The video icon's width is scaled to keep the drawable's aspect ratio at the current
        // layout height, using integer arithmetic. Example: height 60 with a 120 by 40 drawable
        // gives 60 * 120 / 40 = 180.
        layoutParams.width = layoutParams.height * width / height;
        mVideoImg.setLayoutParams(layoutParams);
        mAccText.setTextColor(ResourceTempUtils.getColor(getApplicationContext(), R.color.mainactivity_tab_text_unselected));
        mUserText.setTextColor(ResourceTempUtils.getColor(getApplicationContext(), R.color.mainactivity_tab_text_unselected));
        mDiagnoseText.setTextColor(ResourceTempUtils.getColor(getApplicationContext(), R.color.mainactivity_tab_text_unselected));
        mVideoText.setTextColor(ResourceTempUtils.getColor(getApplicationContext(), R.color.mainactivity_tab_text_unselected));
    }

    /**
     * The "tabSwitch" config value selects the video tab icon pair. Two specific values each
     * choose their own pair; any other value, the default included, chooses the jingxuan pair.
     */
    private int getVideoTabImgResId(boolean isSelected){
        int imgResId;
        switch (Config.readConfig("tabSwitch", "精选")) {
            case "电竞":    imgResId = isSelected ? R.mipmap.dianjin : R.mipmap.dianjin_unselect; break;
            case "搞笑":    imgResId = isSelected ? R.mipmap.gaoxiao : R.mipmap.gaoxiao_unselect; break;
            case "精选":
            default:
                imgResId = isSelected ? R.mipmap.jingxuan : R.mipmap.jingxuan_unselect; break;
        }

        return imgResId;
    }

    /**
     * Highlights the chosen tab, reuses or adds its fragment, hides the previous one and shows the
     * new one in a single transaction, then refreshes the menu.
     */
    void switchFragment(String tag) {
        resetImage();
        Fragment mLastFragment = mFragment;
        Logger.logDebug("switchFragment tag:" + tag);
        FragmentTransaction transaction = mFm.beginTransaction();
        // An unknown tag matches no case. mFragment stays as it was and is simply shown again.
        switch (tag) {
            case DgnTag:
                mDiagnoseImg.setImageResource(R.mipmap.diagnose_speed);
                mDiagnoseText.setTextColor(ResourceTempUtils.getColor(getApplicationContext(), R.color.mainactivity_tab_text_selected));
                // Looking the fragment up by tag first reuses one that the FragmentManager already
                // holds, for example after the activity is recreated, so no duplicate is added.
                mDiagnoseFragment = mFm.findFragmentByTag(DgnTag);
                if (mDiagnoseFragment == null) {
                    mDiagnoseFragment = new DiagnoseFragment();
                    transaction.add(R.id.content, mDiagnoseFragment, DgnTag);
                }
                this.mFragment = mDiagnoseFragment;
                break;
            case AccTag:
                mAccImg.setImageResource(R.mipmap.accspeed);
                mAccText.setTextColor(ResourceTempUtils.getColor(getApplicationContext(), R.color.mainactivity_tab_text_selected));
                mAccelerateFragment = mFm.findFragmentByTag(AccTag);
                if (mAccelerateFragment == null) {
                    mAccelerateFragment = new AccelerateFragment();
                    transaction.add(R.id.content, mAccelerateFragment, AccTag);
                }
                this.mFragment = mAccelerateFragment;
                break;
            case VIDEO_TAG:
                mVideoImg.setImageResource(getVideoTabImgResId(true));
                mVideoText.setTextColor(ResourceTempUtils.getColor(getApplicationContext(), R.color.mainactivity_tab_text_selected));
                mVideoFragment = mFm.findFragmentByTag(VIDEO_TAG);
                if (mVideoFragment == null) {
                    mVideoFragment = new VideoMainFragment();
                    transaction.add(R.id.content, mVideoFragment, VIDEO_TAG);
                }
                this.mFragment = mVideoFragment;
                break;
            case UserTag:
                mUserImg.setImageResource(R.mipmap.pvpdataacrive);
                mUserText.setTextColor(ResourceTempUtils.getColor(getApplicationContext(), R.color.mainactivity_tab_text_selected));
                mPersonalFragment = mFm.findFragmentByTag(UserTag);
                if (mPersonalFragment == null) {
                    mPersonalFragment = new PersonalContainerFragment();
                    transaction.add(R.id.content, mPersonalFragment, UserTag);
                }
                this.mFragment = mPersonalFragment;
                //查看战绩任务未完成时上报
                TaskInfo pvpInfoTaskInfo = MnaUser.INSTANCE.getLoginUserInfo().getMissonStatus().get(4);
                if(pvpInfoTaskInfo != null && pvpInfoTaskInfo.getFinishedTimes() <= 0){
                    Logger.logWarn("doUserScoreAction SCORE_ACTION_PVP_INFO");
                    UserNetWorkApi.INSTANCE.doUserScoreAction(LoginManager.INSTANCE.getLoginRet(), "pvpInfo");
                }
                break;
            default:
                break;
        }
        // The previous fragment is hidden only when a different tab was chosen. Choosing the same
        // tab again just shows it.
        if (mLastFragment != null && mLastFragment != this.mFragment) {
            transaction.hide(mLastFragment);
        }
        // commitAllowingStateLoss lets a switch go ahead after onSaveInstanceState, for example
        // when onNewIntent calls this method.
        transaction.show(this.mFragment).commitAllowingStateLoss();

        if (mLastFragment != null) {
            mLastFragment.setUserVisibleHint(false);
        }

        if ((this.mFragment != null) && (this.mFragment != mLastFragment)) {
            this.mFragment.setUserVisibleHint(true);
        }

        // initMenu must run after mFragment has been updated, because it compares mFragment with
        // mVideoFragment.
        initMenu();
        // Storage permission is requested on every tab switch with request code 2. The answer
        // arrives in onRequestPermissionsResult.
        PermissionUtils.doSpecPermissions(this, Manifest.permission.WRITE_EXTERNAL_STORAGE, PermissionUtils.DESC_PERMISSION_WRITE_EXTERNAL_STORAGE, 2);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Empty arrays, which arrive when a request is interrupted, are logged and ignored.
        if ((permissions.length == 0) || (grantResults.length == 0)) {
            Logger.logWarn("request code is:" + requestCode + ", permission is null");
            return;
        }

        for (int i = 0; i < permissions.length; i++) {
            String curPermission = permissions[i];
            // Only permissions that have a description in sPermissionHashMap are handled. That
            // description is the prefix of the toast and log text.
            String permissionDesc = PermissionUtils.sPermissionHashMap.get(curPermission);
            if(permissionDesc == null || i > grantResults.length){
                continue;
            }
            boolean grantSuccess = (grantResults[i] == PackageManager.PERMISSION_GRANTED);
            if (grantSuccess) {
                ToastUtil.showShort(this, permissionDesc+"授权成功");

                // A granted location permission posts WifiSsidChangeEvent, and a granted storage
                // permission posts OperateFileEvent, so that subscribers on the app event bus can
                // retry their work.
                if (curPermission.equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    Logger.logWarn("curPermission:" + curPermission);
                    AppEventBus.getEventBus().post(new WifiSsidChangeEvent());
                }

                if (curPermission.equalsIgnoreCase(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Logger.logWarn("curPermission:" + curPermission);
                    AppEventBus.getEventBus().post(new OperateFileEvent());
                }

                Logger.logDebug(permissionDesc+"授权成功");
            } else {
                ToastUtil.showShort(this, permissionDesc+"授权失败");
                Logger.logDebug(permissionDesc+"授权失败");
            }
        }
    }

    /**
     * Shows the auto-login progress dialog after dismissing any dialog that is still showing, so
     * at most one of these dialogs is visible.
     */
    public void startWaiting() {
        Logger.logWarn("startWaiting");
        stopWaiting();
        mAutoLoginWaitingDlg = new ProgressDialog(MainActivity.this);
        mAutoLoginWaitingDlg.setTitle("自动登录中...");
        mAutoLoginWaitingDlg.show();
    }


    /**
     * Only dismisses the dialog; the static field still refers to it afterwards.
     */
    public void stopWaiting() {
        Logger.logWarn("stopWaiting");
        if ((mAutoLoginWaitingDlg != null) && (mAutoLoginWaitingDlg.isShowing())) {
            mAutoLoginWaitingDlg.dismiss();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A restart is reported as start mode "1" with a timestamp in seconds, the same fields
        // that onNewIntent sends.
        ReportEntity.sStartTime = String.valueOf(System.currentTimeMillis() / 1000);
        ReportEntity.sStartMode = "1";
        MnaReportHelper.reportAppStart(ReportEntity.sStartMode, ReportEntity.sStartTime, ReportEntity.sVpnStatus, ReportEntity.sFirstErrno, ReportEntity.sGetErrno, ReportEntity.sMessageErrno, ReportEntity.sApplistIsCache);
        HandlerThreads.postBg(new MainMemInfoGuideTask(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new LoadPvpDataTask is posted on every resume, so the record list and its badges are
        // refreshed each time the screen returns.
        HandlerThreads.postBg(new LoadPvpDataTask());
        Logger.logWarn("MainActivity test onResume");
        OKHelper.getInstance().onMainActivityResume(this);
        OKHelper.getInstance().onGameToolResume(this);
        // The memory report runs on the ThreadManager pool rather than on the handler thread used
        // above.
        ThreadManager.getInstance().execute(new MainMemInfoReportTask(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logWarn("MainActivity test onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The drawer is closed on stop, so the screen comes back with it shut.
        hideNavigationDrawerFragment();
        Logger.logWarn("MainActivity test onStop");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // lbm stays null if initBroadcast never ran, and then there is nothing to unregister.
        if (lbm != null) {
            lbm.unregisterReceiver(mReceiver);
        }
        if (mVolumeReceiver != null) {
            // Unregistered from the same LibVideo context it was registered on. The field is set
            // to null so that a repeated call skips this step.
            LibVideo.INSTANCE.getContext().unregisterReceiver(mVolumeReceiver);
            mVolumeReceiver = null;
        }
        // The log appender is closed here, as the last step of the activity's lifetime.
        Log.appenderClose();
        Logger.logWarn("MainActivity onDestroy");
    }

    @Override
    public void onBack() {
        // While acceleration is running, back asks for confirmation in a two-button dialog.
        // Otherwise the app's exit flow runs with a listener.
        if (VpnStaticVariable.sIsAcc) {
            final CustomDialog alertDialog = new CustomDialog(this);
            alertDialog.setContent(getString(R.string.accelerating_backpress_reminder_msg))
                    .setTitle(getString(R.string.common_reminder_title))
                    .setPositive(getString(R.string.comfirm))
                    .setNegtive(getString(R.string.cancel))
                    .setSingle(false)
                    .setOnClickBottomListener(
                            new MainBackPressDialogListener(this, alertDialog)
                    ).show();
        } else {
            MnaContext.INSTANCE.exitAPP(new MainNoAccBackPressDialogListener(this));
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        Logger.logWarn("MainActivity test onNewIntent");
        super.onNewIntent(intent);
        if (intent != null) {
            Bundle mBundle = intent.getExtras();
            if (mBundle != null) {
                Set<String> setKey = mBundle.keySet();
                for (String key : setKey) {
                    Logger.logDebug("onNewIntent getExtras key:" + key + ",value:" + (mBundle.get(key) != null ? mBundle.get(key) : "NULL"));
                }

            }
            // appOpen defaults to true when the extra is absent. False switches to the personal
            // tab at once.
            this.mAppOpen = intent.getBooleanExtra("appOpen", true);
            Logger.logDebug("onNewIntent mAppOpen:" + this.mAppOpen);
            if (!this.mAppOpen) {
                switchFragment(UserTag);
            }
        }
        ReportEntity.sStartTime = String.valueOf(System.currentTimeMillis() / 1000);
        ReportEntity.sStartMode = "1";
        MnaReportHelper.reportAppStart(ReportEntity.sStartMode, ReportEntity.sStartTime, ReportEntity.sVpnStatus, ReportEntity.sFirstErrno, ReportEntity.sGetErrno, ReportEntity.sMessageErrno, ReportEntity.sApplistIsCache);

        // initTab runs with no saved state, so it uses the "tab" extra, or the acceleration tab
        // when there is none. Example: a new intent with no extras ends on the acceleration tab;
        // one with appOpen false ends on the personal tab again.
        initTab(null, intent);
    }

    public void showTitleBar(boolean isShow) {
        Logger.logWarn("showTitleBar mTitleBar != null:" + (mTitleBar != null));
        // Does nothing if called before the title bar has been bound.
        if (mTitleBar != null) {
            Logger.logWarn("showTitleBar isShow:" + isShow);
            if (isShow) {
                mTitleBar.setVisibility(View.VISIBLE);
            } else {
                mTitleBar.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Controls the newbie-guide overlay. Type 0 hides the overlay and every guide image, types 1
     * to 4 each turn on one guide step, and any other value does nothing. Types 1, 3 and 4 only
     * make views visible and hide nothing.
     */
    public void showMaskLayer(int type) {
        if (mMaskLayer == null) {
            return;
        }

        switch (type) {
            case 0:
                mMaskLayer.setVisibility(View.GONE);
                mNewbieGuideStep1.setVisibility(View.GONE);
                mNewbieGuideStep2.setVisibility(View.GONE);
                mAccEffectInstruction.setVisibility(View.GONE);
                mModeInstruction.setVisibility(View.GONE);
                mNewbieGuideVideo.setVisibility(View.GONE);
                mNewbieGuidePvpdata.setVisibility(View.GONE);
                break;
            case 1:
                mMaskLayer.setVisibility(View.VISIBLE);
                mNewbieGuideStep1.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Step 2 marks the guide as shown and the acceleration guide as finished. Types 3
                // and 4 reset mHasShowNewbieGuide to false.
                mHasShowNewbieGuide = true;
                mHasAccNewbieGuideFinished = true;
                mMaskLayer.setVisibility(View.VISIBLE);
                mNewbieGuideStep1.setVisibility(View.GONE);
                mNewbieGuideStep2.setVisibility(View.VISIBLE);
                mAccEffectInstruction.setVisibility(View.VISIBLE);
                // The mode instruction is shown only for Wi-Fi or a mobile network. For any other
                // type it keeps its previous visibility.
                int netStatus = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
                if (netStatus == NetworkUtil.NET_TYPE_WIFI) {
                    mModeInstruction.setVisibility(View.VISIBLE);
                    mModeInstruction.setImageResource(R.mipmap.dual_mode_instruction);
                } else if (DeviceInfo.isMobileNetWork(netStatus)) {
                    mModeInstruction.setVisibility(View.VISIBLE);
                    mModeInstruction.setImageResource(R.mipmap.base_vip_mode_instruction);
                }
                break;
            case 3:
                mHasShowNewbieGuide = false;
                mNewbieGuideVideo.setVisibility(View.VISIBLE);
                mMaskLayer.setVisibility(View.VISIBLE);
                Logger.logWarn("NEWBIE_GUIDE_STEP_VIDEO");
                break;
            case 4:
                mHasShowNewbieGuide = false;
                mMaskLayer.setVisibility(View.VISIBLE);
                mNewbieGuidePvpdata.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The receiver is registered with the application-context LocalBroadcastManager for the pvp
     * mark action only. onDestroy unregisters it through lbm.
     */
    private void initBroadcast() {
        lbm = LocalBroadcastManager.getInstance(getApplicationContext());
        mReceiver = new MainMarkReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.pvp.mark");
        lbm.registerReceiver(mReceiver, filter);
    }

}
