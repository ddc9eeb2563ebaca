/*
 * Runs the main acceleration screen: a game is picked, startAcc runs its pre-checks, startVpn
 * records the mode in VpnStaticVariable and asks for VPN permission, and onActivityResult starts
 * the CapCapture service. Presenter callbacks and handler messages then feed progress, success
 * (handleSpeedSuccess) or failure (handleSpeedFailed) back into the dash box, buttons and report
 * fields, and stopVpn and stopCapture undo it all. State is shared through the static
 * VpnStaticVariable and ReportEntity fields, which syncAccUI reads back when the screen returns
 * during a running session. The fragment also serves as the oversea game list view, forwarding to
 * OverseaGamesView or buffering data until that view exists.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.SparseArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio.ProxyControl;
import com.tencent.mna.api.MnaCloudHelper;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.ui.dialog.CustomDialog;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.IntentUtils;
import com.tencent.mna.lib.utils.apk.GetSignatureUtil;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.router.MnaRouter;
import com.tencent.mna.ui.SecondDialog;
import com.tencent.mna.update.SpecialModelUtils;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.api.UserNetWorkApi;
import com.tencent.mna.user.api.entity.TaskInfo;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.network.WifiUtil;
import com.tencent.mna.utils.ui.UIUtils;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.activity.MainActivity;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.base.keepalive.TransparentActivity;
import com.tencent.mocmna.base.video.data.tab.VideoTabInfoViewModel;
import com.tencent.mocmna.bluetooth.BluetoothService;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;
import com.tencent.mocmna.mvp.BaseFragment;
import com.tencent.mocmna.mvp.BasePresenter;
import com.tencent.mocmna.mvp.accelerate.oversea.GameState;
import com.tencent.mocmna.mvp.accelerate.oversea.OverseaGameContract;
import com.tencent.mocmna.mvp.accelerate.oversea.OverseaGameInfo;
import com.tencent.mocmna.mvp.accelerate.oversea.OverseaGameManager;
import com.tencent.mocmna.mvp.accelerate.oversea.OverseaGamesView;
import com.tencent.mocmna.mvp.featurelab.BluetoothStateInfo;
import com.tencent.mocmna.mvp.featurelab.FeatureLabRepository;
import com.tencent.mocmna.predownload.ui.AccAppInfoHolder;
import com.tencent.mocmna.rightAcc.ydzyregister.RiotRegisterActivity;
import com.tencent.mocmna.service.AccSpeedService;
import com.tencent.vpn.ui.Acc4GAnimView;
import com.tencent.vpn.ui.AccAnimView;
import com.tencent.vpn.ui.AccSmartSwitchAnimView;
import com.tencent.vpn.ui.ConfirmDialog;
import com.tencent.vpn.ui.CustomSecondDialog;
import com.tencent.vpn.ui.DashBoxImageView;
import com.tencent.vpn.ui.ModeSelectDialog;
import com.tencent.vpn.ui.NewMarqueeTextView;
import com.tencent.mocmna.utils.AppPackageUtils;
import com.tencent.mocmna.utils.CacheUtils;
import com.tencent.mna.lib.utils.NotificationUtils;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.vpn.service.CapCapture;
import com.tencent.onekey.OKHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccAppInfo;
import unnamed.AccModeManager;
import unnamed.AccNormalReporter;
import unnamed.AccReportUtils;
import unnamed.AccSpeedState;
import unnamed.AccStatusReporter;
import unnamed.AccelerateManager;
import unnamed.AppListManager;
import unnamed.DownloadDisplayText;
import unnamed.GameAssistManager;
import unnamed.Logger;
import unnamed.NetworkSwitchState;
import unnamed.InstallService;
import unnamed.R;
import unnamed.WifiSsidChangeEvent;
import unnamed.HandlerThreads;
import unnamed.UnicomOrderLiveDataHolder;
import unnamed.DownloadInfoFetcher;
import unnamed.EventReporter;
import unnamed.PreDownloadManager;

/**
 * One fragment implements both view contracts. Acceleration callbacks act on its own widgets.
 * OverseaGameContract.View2 calls are forwarded to overseaGamesView, which initMoreAppPage creates
 * only after the layout is inflated.
 */
public class AccelerateFragment extends BaseFragment implements AccelerateContract.AccelerateView,
        OverseaGameContract.View2 {
    /**
     * Dialog type codes handed to showReminderDialog and showCustomSecondDialog. The listener
     * created there receives the code and picks the action, so each value must differ from every
     * other DIALOG_* code in this class.
     */
    static final int DIALOG_CHECK_WIFI_QUALITY = 14;
    static final int DIALOG_SINGLE_WIFI_MOBILE_SWITCH_OPEN = 15;
    static final int DIALOG_TYPE_16 = 16;
    static final int DIALOG_TYPE_17 = 17;
    static final int DIALOG_MAJOR_WIFI_SETTING = 18;
    static final int DIALOG_SWITCH_WIFI_SETTING = 19;
    static final int DIALOG_MINOR_WIFI_SETTING = 20;
    static final int DIALOG_AUX_WIFI_UNAVAILABLE = 21;
    static final int DIALOG_TYPE_22 = 22;
    static final int DIALOG_TYPE_23 = 23;
    /**
     * Minimum gaps that updateUIReturn2Front checks before refetching. Cloud config and the game
     * list wait 10 * 60 * 1000 = 600000 ms, and requestConfig waits 5 * 60 * 1000 = 300000 ms.
     * Both are measured from timestamps first set in initAccState.
     */
    public static final int CLOUD_CONF_INTERVAL_MS = 10 * 60 * 1000;
    public static final int JSON_REQUEST_INTERVAL_MS = 5 * 60 * 1000;
    /**
     * Request code for the VPN permission result. prepareVpn also uses it when it calls
     * onActivityResult directly because permission is already held, so both paths are handled the
     * same way.
     */
    static final int VPN_REQUEST_CODE = 0;
    private static final int DASH_BOX_ID = 100;
    private static final String PRIVACY_URL = "http://privacy.example/";
    private static final String AGREEMENT_URL = "https://game.example/contract_software.shtml";
    private static final String PRIVACY_TITLE = "\u300a\u7528\u6237\u9690\u79c1\u534f\u8bae\u300b";
    private static final String AGREEMENT_TITLE = "\u300a\u793a\u4f8b\u624b\u6e38\u52a0\u901f\u5668\u7528\u6237\u534f\u8bae\u300b";
    /**
     * A result with this code makes onActivityResult post a WifiSsidChangeEvent on the app event
     * bus.
     */
    static final int SETTING_REQUEST_CODE = 100;
    /**
     * Codes 0 to 13 for the same dialog helpers. The private ones are only used by dialogs this
     * class opens itself.
     */
    static final int DIALOG_STOP_ACC = 0;
    static final int DIALOG_SINGLE_WIFI_ACC = 1;
    static final int DIALOG_VPN_PERMISSION = 2;
    static final int DIALOG_SUGGEST_FLOW_SAVING = 3;
    static final int DIALOG_VPN_AUTHORIZATION = 4;
    private static final int DIALOG_NETWORK_OFFLINE = 5;
    static final int DIALOG_MOBILE_UNAVAILABLE = 6;
    private static final int DIALOG_VPN_LONG_TIME_CLOSE = 7;
    static final int DIALOG_GET_NETID_FAILED = 8;
    static final int DIALOG_SWITCH_GAME = 9;
    private static final int DIALOG_VPN_OCCUPIED = 10;
    static final int DIALOG_GET_SIM_FAILED = 11;
    static final int DIALOG_MOBILE_UNAVAILABLE_OPPO_NUBIA = 12;
    static final int DIALOG_SWITCH_RECENT_GAME = 13;
    /**
     * Game waiting for the user to confirm a switch made during acceleration. switchRecentGame and
     * selectGame set it, and switchGameInAccelerating reads it when its first argument is true.
     */
    private AccAppInfo pendingSwitchApp;
    /**
     * Created by the first setProgress call that passes its checks and reused afterwards.
     * onDestroy cancels it and clears the field.
     */
    ValueAnimator progressAnimator;
    TextView startButton;
    View moreAppPage;
    private View accNetLayout;
    private View dividingLine;
    private TextView appNameText;
    private AccAnimView gameModeAnimView;
    GridView esportGameList;
    private AccSearchAppAdapter moreAppAdapter;
    private AccSearchAppAdapter mineAppAdapter;
    private AccSearchAppAdapter esportAppAdapter;
    private Acc4GAnimView mobileAnimView;
    private AccSmartSwitchAnimView smartSwitchAnimView;
    TextView errorCodeText;
    private TextView agreementText;
    private TextView privacyText;
    private SpannableStringBuilder spannableText;
    private CheckBox privacyCheckBox;
    private TextView privacyCheckBoxText;
    private NotificationManager notificationManager;
    private View accEffectLayout;
    private TextView networkDelayValueText;
    private View customToastView;
    private View customToastNoProgressView;
    private Intent captureIntent;
    /**
     * Network type stored when updateAccStateUI enters the accelerating look. On the way back to
     * idle it is compared with the current type, and the network UI is rebuilt only if they
     * differ.
     */
    private int lastNetType;
    private ImageView moreAppBackButton;
    LinearLayout addMoreGameLayout;
    /**
     * Selected game, or null before any choice. loadSavedState restores it from the cache, and
     * each change is mirrored into VpnStaticVariable.sAppInfo.
     */
    AccAppInfo currentApp;
    DashBoxImageView dashBox;
    private LinearLayout switchGameLayout;
    /**
     * Recently accelerated games, oldest first and newest last, with at most four entries. The
     * last entry is the game chosen most recently, so only the earlier ones are drawn as icons.
     */
    List<AccAppInfo> recentGames;
    TextView launchGameButton;
    ImageView addGameIcon;
    TextView addGameText;
    TextView network4GText;
    private TextView wifiTypeText;
    TextView myGameTab;
    TextView domesticTab;
    TextView overseaTab;
    TextView esportTab;
    GridView mineAppList;
    GridView overseaGameList;
    GridView moreAppList;
    private ImageView wifiNot5gReminder;
    Dialog wifiQualityBadDialog;
    /**
     * Sum of the dimension resources for the rows above and below the dash box. It is subtracted
     * from the screen height to find the room left for the box.
     */
    private int fixedLayoutHeight;
    private int screenHeight;
    private int navigationBarHeight;
    private int statusBarHeight;
    private View addMoreView;
    private View gameNameView;
    private TextView unicomReminderText;
    private TextView wifiSsidText;
    TextView predownloadReminder;
    private ValueAnimator.AnimatorUpdateListener progressUpdateListener;
    private TextView recordReminderText;
    private TextView overseaUpdateEntrance;
    private ImageView unicomEntrance;
    View searchPage;
    private ImageView searchBackButton;
    private SearchView searchView;
    private GridView searchResultList;
    CustomDialog reminderDialog;
    Intent vpnPrepareIntent;
    private Button tellUsButton;
    ImageView wifiDisconnectReminder;
    private NewMarqueeTextView announcementText;
    private ImageView ssidFailedReminder;
    private String wifiSsid;
    private ImageView modeIcon;
    private TextView modeNameText;
    private ImageView modeChooseButton;
    private LinearLayout switchModeLayout;
    ModeSelectDialog modeSelectDialog;
    private LinearLayout announcementLayout;
    private TextView delayDeclineValueText;
    private TextView stabilityValueText;
    private View recentGameLayout;
    private ImageView recentGameIcon1;
    private ImageView recentGameIcon2;
    private ImageView recentGameIcon3;
    private RelativeLayout accIconLayout;
    private ImageView searchButton;
    private TextView networkDelayText;
    private TextView delayDeclineText;
    private TextView stabilityText;
    /**
     * Highest value setProgress accepted in the current attempt. It is reset to 0 when an attempt
     * starts and in stopCapture, so the dash box only moves forward within one run.
     */
    int lastProgress;
    View accHomePage;
    private View.OnClickListener clickListener = new AccelerateFragmentClickListener(this);
    /**
     * Times of the last cloud config reload and the last requestConfig call, in
     * System.currentTimeMillis units. updateUIReturn2Front compares them with the two interval
     * constants.
     */
    private long lastCloudConfigTime = 0L;
    private long lastJsonRequestTime = 0L;
    /**
     * Capture type sent to the CapCapture service, with -1 meaning no capture. It can differ from
     * uiAccType because onActivityResult overrides it for single Wi-Fi, 4G oversea games and
     * special apps.
     */
    int realAccType = -1;
    boolean isCaptureStarted = false;
    boolean isAcc = false;
    boolean isMoreAccAppPage = false;
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    private List<AccAppInfo> mineAppData = new ArrayList<>();
    private List<AccAppInfo> moreAppData = new ArrayList<>();
    private List<AccAppInfo> esportAppData = new ArrayList<>();
    List<AccAppInfo> searchAppData = new ArrayList<>();
    boolean isAccHomePage = true;
    boolean isManualStart = true;
    boolean hasAccError = false;
    /**
     * Mode the UI shows for the current or attempted session. stopCapture resets it to -1, and the
     * start reports send it plus 50.
     */
    int uiAccType = -1;
    /**
     * Wi-Fi mode the user last chose. It is loaded from config with 2 as the default, and startVpn
     * and updateAccSpeedMode treat -1 as 2.
     */
    int lastChooseWifiAccType = 2;
    /**
     * Mode the UI last switched to, copied into VpnStaticVariable.sUIClickMode each time it
     * changes. The value 11 turns on the dual Wi-Fi checks and 14 the ethernet views.
     */
    int lastClickedMode = -1;
    /**
     * Whether the agreement is accepted. startAcc rereads it from the cache before each start
     * instead of trusting this field.
     */
    boolean privacyConfirmed = true;
    /**
     * True once acceleration has been started at least once, and persisted under has_start_acc.
     * Until then the network labels stay hidden and the agreement views stay visible.
     */
    boolean hasStartAcc = false;
    /**
     * Set in onDetach and cleared in onResume. While it is set, setProgress ignores updates.
     */
    boolean isDetach = false;
    private boolean isBackground = false;
    private boolean isResumedState = false;
    private boolean isVpnPrepareRequested = false;
    /**
     * True after syncAccUI has rebuilt the running state from the service. startVpn clears it, and
     * onResume uses it to stop a register-app session.
     */
    boolean isAccSynced = false;
    private View.OnTouchListener touchListener = new StartButtonTouchListener(this);
    /**
     * Set by handleVpnLongTimeClose when the screen is in the background. updateUIReturn2Front
     * then shows the notice on return and clears the flag.
     */
    private boolean pendingLongTimeCloseDialog = false;
    private boolean hasAnnouncement = false;
    /**
     * Marks a start on Wi-Fi alone. onActivityResult then picks capture type 7 or 8, and later
     * checks may show the mobile switch reminder.
     */
    boolean isSingleWiFiAcc = false;
    private boolean hasShownMobileSwitchReminder = false;
    /**
     * While true, showWifiQualityBadDialog does nothing unless it is called with resetSuppressed.
     * stopCapture clears it.
     */
    boolean wifiQualityDialogSuppressed = false;
    /**
     * Reset to 0 at each start, in stopCapture, in checkFirstConnectedModes and when
     * updateBluetoothView finds the adapter off during a bluetooth session.
     */
    int bluetoothCheckCount = 0;
    boolean bluetoothReminderShown = false;
    private boolean isHide = false;
    private boolean isEffectViewInited = false;
    /**
     * Handler for this fragment's messages and delayed tasks. onDestroy nulls it, which is why
     * every post first checks for null.
     */
    private Handler handler = new AccelerateMessageHandler(this);
    /**
     * Created in initMoreAppPage. Until then showOverseaGames stores its arguments in the two
     * pending fields, and initMoreAppPage replays them.
     */
    private OverseaGameContract.View2 overseaGamesView = null;
    private List<OverseaGameInfo> pendingOverseaGames = null;
    private Boolean pendingOverseaFlag = null;

    @Override
    public BasePresenter createPresenter() {
        return createAcceleratePresenter();
    }

    /**
     * Public factory for the presenter; createPresenter delegates here, and the presenter is given
     * this fragment as its view.
     */
    public AccelerateContract.AcceleratePresenter createAcceleratePresenter() {
        return new AccelerationPresenter(this);
    }

    /**
     * Observes the bluetooth state with the fragment itself as lifecycle owner, so the observer
     * outlives view recreation and lasts until onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logWarn("AccelerateFragment onCreate");
        FeatureLabRepository.BLUETOOTH_INFO.observe(this, new BluetoothInfoObserver(this));
    }

    /**
     * The order matters. loadSavedState fills currentApp, recentGames and hasStartAcc before
     * initViews reads them, and initAccState runs last so that presenter requests find the widgets
     * already bound.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Logger.logWarn("AccelerateFragment onCreateView");
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_accelerate, container, false);
        loadSavedState();
        initViews(rootView);
        initAccState();
        return rootView;
    }

    private void initAccState() {
        // Sets timeFormat to GMT+0, so any time it formats does not depend on the device time
        // zone.
        timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0:00"));
        notificationManager = (NotificationManager) getActivity().getSystemService("notification");
        // Startup requests go out only with an attached presenter. The two timestamps are set at
        // the same moment, so updateUIReturn2Front waits a full interval before refetching.
        if (isPresenterAttach()) {
            ((AccelerateContract.AcceleratePresenter) presenter).requestGameList();
            ((AccelerateContract.AcceleratePresenter) presenter).requestConfig();
            ((AccelerateContract.AcceleratePresenter) presenter).loadStartupData();
            ((AccelerateContract.AcceleratePresenter) presenter).loadStartupConfig();
            lastCloudConfigTime = System.currentTimeMillis();
            lastJsonRequestTime = System.currentTimeMillis();
        }
        // Network info is fetched here only for users who started before and are online.
        // First-time users get it in startAcc on their first start.
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        if (hasStartAcc && isPresenterAttach() && NetworkUtil.isNetworkConnected(netType)) {
            ((AccelerateContract.AcceleratePresenter) presenter).updateNetworkInfo(netType);
        }
    }

    /**
     * Refills the three tab lists in place, because the adapters keep these same list objects.
     * Each clear and addAll is followed by notifyDataSetChanged so its grid redraws.
     */
    @Override
    public void setAccAppList() {
        moreAppData.clear();
        moreAppData.addAll(AppListManager.INSTANCE.getTabType0Apps());
        moreAppAdapter.notifyDataSetChanged();
        mineAppData.clear();
        // The mine tab keeps only the entries of the filtered list whose isInstalled returns true.
        for (AccAppInfo appInfo : AppListManager.INSTANCE.getFilteredAppList()) {
            if (appInfo.isInstalled()) {
                mineAppData.add(appInfo);
            }
        }
        mineAppAdapter.notifyDataSetChanged();
        esportAppData.clear();
        esportAppData.addAll(AppListManager.INSTANCE.getTabType2Apps());
        esportAppAdapter.notifyDataSetChanged();
        List appList = AppListManager.INSTANCE.getAppListOrLoad();
        // Replaces currentApp with the fresh entry that has the same app id, so name and icon URL
        // follow the new list. The loop stops at the first match, and currentApp is unchanged when
        // nothing matches.
        if (currentApp != null && appList != null) {
            for (Object item : appList) {
                AccAppInfo appInfo = (AccAppInfo) item;
                if (appInfo.getAppId().equals(currentApp.getAppId())) {
                    currentApp = appInfo;
                    VpnStaticVariable.sAppInfo = currentApp;
                    Logger.logWarn("setAccAppList:" + currentApp.getAppId());
                    if (isPresenterAttach()) {
                        ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getActivity(), currentApp.appIconUrl);
                    }
                    appNameText.setText(currentApp.appName);
                    break;
                }
            }
        }
        updateOverseaUpdateEntrance();
    }

    /**
     * Restores last game, recent games, Wi-Fi mode and the first-start flag from the caches. On a
     * device where SpecialModelUtils.isSurport is true and a session already runs, hasStartAcc is
     * forced true whatever the cache says.
     */
    private void loadSavedState() {
        currentApp = (AccAppInfo) CacheUtils.getSerializable(getActivity(), "MnaApp", "lastAccGame");
        recentGames = CacheUtils.getList(getActivity(), "MnaApp", "recentAccGameList");
        lastChooseWifiAccType = Config.readConfig("KEY_LAST_CHOOSE_WIFI_ACC_MODE", 2);
        hasStartAcc = CacheUtils.getBoolean(getActivity(), "user_info", "has_start_acc", false);
        if (SpecialModelUtils.isSurport() && VpnStaticVariable.sIsAcc) {
            hasStartAcc = true;
        }
    }

    /**
     * Each init method binds the widgets it owns. setClickListeners comes after all of them
     * because it touches views from many of them. updateStartButton runs last and highlights the
     * button only when a game was restored.
     */
    private void initViews(View rootView) {
        initAnnouncement(rootView);
        initAccModeAnimationView(rootView);
        initModeViews(rootView);
        initEffectViews(rootView);
        initRecordReminder(rootView);
        initUnicomViews(rootView);
        initPredownloadReminder(rootView);
        initNetworkTypeViews(rootView);
        initWifiReminderViews(rootView);
        initStartButtons(rootView);
        initDashBox(rootView);
        initRecentGames(rootView);
        initAgreementViews(rootView);
        initMoreAppPage(rootView);
        initSearchPage(rootView);
        initCustomToasts(rootView);
        showNewbieGuide();
        setClickListeners();
        updateStartButton(true, currentApp != null, 0);
    }

    /**
     * One click listener serves all these views and must tell them apart by itself. The touch
     * listener is attached only to the start and launch buttons.
     */
    private void setClickListeners() {
        dashBox.setOnClickListener(clickListener);
        startButton.setOnClickListener(clickListener);
        launchGameButton.setOnClickListener(clickListener);
        moreAppBackButton.setOnClickListener(clickListener);
        appNameText.setOnClickListener(clickListener);
        overseaUpdateEntrance.setOnClickListener(clickListener);
        tellUsButton.setOnClickListener(clickListener);
        wifiDisconnectReminder.setOnClickListener(clickListener);
        wifiTypeText.setOnClickListener(clickListener);
        ssidFailedReminder.setOnClickListener(clickListener);
        wifiNot5gReminder.setOnClickListener(clickListener);
        modeChooseButton.setOnClickListener(clickListener);
        switchModeLayout.setOnClickListener(clickListener);
        recentGameIcon1.setOnClickListener(clickListener);
        recentGameIcon2.setOnClickListener(clickListener);
        recentGameIcon3.setOnClickListener(clickListener);
        unicomEntrance.setOnClickListener(clickListener);
        recordReminderText.setOnClickListener(clickListener);
        searchBackButton.setOnClickListener(clickListener);
        searchButton.setOnClickListener(clickListener);
        startButton.setOnTouchListener(touchListener);
        launchGameButton.setOnTouchListener(touchListener);
    }

    /**
     * Chooses between three layouts. A chosen game on the home page shows the full acceleration
     * panel, and any call that is not for the home page shows the more-apps page. The home page
     * without a game shows only the add-game prompt. The more-apps case leaves search, recent
     * games and the game row as they were.
     */
    private void updatePageVisibility(boolean hasApp, boolean homePage) {
        if (hasApp && homePage) {
            moreAppPage.setVisibility(View.GONE);
            searchPage.setVisibility(View.GONE);
            addMoreGameLayout.setVisibility(View.GONE);
            accNetLayout.setVisibility(View.VISIBLE);
            dividingLine.setVisibility(View.VISIBLE);
            switchModeLayout.setVisibility(View.VISIBLE);
            modeChooseButton.setVisibility(View.VISIBLE);
            accEffectLayout.setVisibility(View.VISIBLE);
            accHomePage.setVisibility(View.VISIBLE);
            switchGameLayout.setVisibility(View.VISIBLE);
            unicomReminderText.setVisibility(View.VISIBLE);
            unicomEntrance.setVisibility(View.VISIBLE);
            recentGameLayout.setVisibility(View.VISIBLE);
        } else if (!homePage) {
            moreAppPage.setVisibility(View.VISIBLE);
            accNetLayout.setVisibility(View.GONE);
            dividingLine.setVisibility(View.GONE);
            accEffectLayout.setVisibility(View.GONE);
            accHomePage.setVisibility(View.GONE);
            switchModeLayout.setVisibility(View.GONE);
            modeChooseButton.setVisibility(View.GONE);
            announcementLayout.setVisibility(View.GONE);
        } else {
            moreAppPage.setVisibility(View.GONE);
            searchPage.setVisibility(View.GONE);
            accNetLayout.setVisibility(View.GONE);
            dividingLine.setVisibility(View.GONE);
            switchModeLayout.setVisibility(View.GONE);
            modeChooseButton.setVisibility(View.GONE);
            accEffectLayout.setVisibility(View.GONE);
            switchGameLayout.setVisibility(View.GONE);
            unicomReminderText.setVisibility(View.GONE);
            unicomEntrance.setVisibility(View.GONE);
            recentGameLayout.setVisibility(View.GONE);
            accHomePage.setVisibility(View.VISIBLE);
            addMoreGameLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initPredownloadReminder(View rootView) {
        predownloadReminder = (TextView) rootView.findViewById(R.id.predownload_reminder);
        // Paint flag 8 is Paint.UNDERLINE_TEXT_FLAG, so the reminder is drawn underlined. setFlags
        // replaces all the paint's flags, which is why anti-aliasing is turned on again on the
        // next line.
        predownloadReminder.getPaint().setFlags(8);
        predownloadReminder.getPaint().setAntiAlias(true);
        // Observed with the view lifecycle owner, so the observer stops when the view is
        // destroyed.
        AccAppInfoHolder.INSTANCE.getAppInfoLiveData().observe(getViewLifecycleOwner(), new PreDownloadObserver(this));
    }

    private void initAnnouncement(View rootView) {
        announcementText = (NewMarqueeTextView) rootView.findViewById(R.id.announcement);
        announcementLayout = (LinearLayout) rootView.findViewById(R.id.announcement_ll);
    }

    /**
     * Shows one of three animation views for mode and starts or stops its animation. Modes 5, 11,
     * 14 and 1 all reach the game-mode view with setAccMode(mode). Mode 0 uses the mobile view,
     * while 2 and any other value use the smart switch view. Nothing happens without a game.
     */
    private void updateModeAnimation(int mode, boolean accelerating, boolean hasApp) {
        if (!hasApp) {
            return;
        }
        accNetLayout.setVisibility(View.VISIBLE);
        // Case 1 breaks out of the switch and runs the shared block below, just as modes 5, 11 and
        // 14 do.
        if (mode != 5 && mode != 11 && mode != 14) {
            switch (mode) {
                case 0:
                    gameModeAnimView.stopAccAnimation();
                    gameModeAnimView.setVisibility(View.GONE);
                    smartSwitchAnimView.stopAccAnimation();
                    smartSwitchAnimView.setVisibility(View.GONE);
                    mobileAnimView.setVisibility(View.VISIBLE);
                    if (accelerating) {
                        mobileAnimView.startAccAnimation();
                        return;
                    }
                    mobileAnimView.stopAccAnimation();
                    return;
                case 1:
                    break;
                case 2:
                    gameModeAnimView.stopAccAnimation();
                    gameModeAnimView.setVisibility(View.GONE);
                    mobileAnimView.stopAccAnimation();
                    mobileAnimView.setVisibility(View.GONE);
                    smartSwitchAnimView.setVisibility(View.VISIBLE);
                    if (accelerating) {
                        smartSwitchAnimView.startAccAnimation();
                        return;
                    }
                    smartSwitchAnimView.stopAccAnimation();
                    return;
                default:
                    gameModeAnimView.stopAccAnimation();
                    gameModeAnimView.setVisibility(View.GONE);
                    mobileAnimView.stopAccAnimation();
                    mobileAnimView.setVisibility(View.GONE);
                    smartSwitchAnimView.setVisibility(View.VISIBLE);
                    if (accelerating) {
                        smartSwitchAnimView.startAccAnimation();
                        return;
                    }
                    smartSwitchAnimView.stopAccAnimation();
                    return;
            }
        }
        smartSwitchAnimView.stopAccAnimation();
        smartSwitchAnimView.setVisibility(View.GONE);
        mobileAnimView.stopAccAnimation();
        mobileAnimView.setVisibility(View.GONE);
        gameModeAnimView.setVisibility(View.VISIBLE);
        gameModeAnimView.setAccMode(mode);
        if (accelerating) {
            gameModeAnimView.startAccAnimation();
        } else {
            gameModeAnimView.stopAccAnimation();
        }
    }

    /**
     * Caps the network layout height at 100/640 of the real screen height. Example: a 1920 px
     * screen gives 1920 * 100 / 640 = 300. A 360 px layout is cut to 300, and a 250 px layout is
     * kept.
     */
    private void initAccModeAnimationView(View rootView) {
        accNetLayout = rootView.findViewById(R.id.acc_net);
        ViewGroup.LayoutParams layoutParams = accNetLayout.getLayoutParams();
        Logger.logWarn("initAccModeAnimationView newParams.height:" + layoutParams.height);
        int realScreenSizeY = DisplayUtil.getRealScreenSizeY(getActivity());
        int height = layoutParams.height;
        int maxHeight = realScreenSizeY * 100 / 640;
        layoutParams.height = height <= maxHeight ? layoutParams.height : maxHeight;
        Logger.logWarn("initAccModeAnimationView sh:" + realScreenSizeY + ",newParams.height:" + layoutParams.height);
        accNetLayout.setLayoutParams(layoutParams);
        dividingLine = rootView.findViewById(R.id.dividing_line);
        gameModeAnimView = (AccAnimView) rootView.findViewById(R.id.acc_game_mode_net);
        mobileAnimView = (Acc4GAnimView) rootView.findViewById(R.id.acc_4g_net);
        smartSwitchAnimView = (AccSmartSwitchAnimView) rootView.findViewById(R.id.acc_smart_switch_net);
        // The same decoded bitmaps are handed to all three animation views instead of being loaded
        // per view. Each cast expects the resource to be a BitmapDrawable.
        Bitmap singleAnchor = ((BitmapDrawable) getResources().getDrawable(R.mipmap.phone_single_anchor)).getBitmap();
        Bitmap doubleAnchor = ((BitmapDrawable) getResources().getDrawable(R.mipmap.phone_double_anchor)).getBitmap();
        Bitmap baseLight = ((BitmapDrawable) getResources().getDrawable(R.mipmap.base_light)).getBitmap();
        Bitmap baseDark = ((BitmapDrawable) getResources().getDrawable(R.mipmap.base_dark)).getBitmap();
        Bitmap baseYellow = ((BitmapDrawable) getResources().getDrawable(R.mipmap.base_yellow)).getBitmap();
        Bitmap serverLight = ((BitmapDrawable) getResources().getDrawable(R.mipmap.server_light)).getBitmap();
        Bitmap serverDark = ((BitmapDrawable) getResources().getDrawable(R.mipmap.server_dark)).getBitmap();
        Bitmap gameHighlight = ((BitmapDrawable) getResources().getDrawable(R.drawable.acc_top_point_game_highlight)).getBitmap();
        Bitmap routerLight = ((BitmapDrawable) getResources().getDrawable(R.mipmap.router_light)).getBitmap();
        Bitmap routerDark = ((BitmapDrawable) getResources().getDrawable(R.mipmap.router_dark)).getBitmap();
        Bitmap unicomQos = ((BitmapDrawable) getResources().getDrawable(R.drawable.unicom_qos)).getBitmap();
        mobileAnimView.init(singleAnchor, baseLight, baseDark, baseYellow, serverLight, serverDark, gameHighlight, unicomQos);
        gameModeAnimView.init(doubleAnchor, routerLight, routerDark, baseLight, baseDark, baseYellow, serverLight, serverDark,
                gameHighlight, unicomQos);
        smartSwitchAnimView.init(doubleAnchor, routerLight, routerDark, baseLight, baseDark, baseYellow, serverLight, serverDark,
                gameHighlight, unicomQos);
    }

    /**
     * Sets the mode row icon and label. Modes 5, 11 and 14 have their own, 0 and 1 have theirs,
     * and 2 or any other value shows the saving flow mode.
     */
    private void updateModeSwitchView(int mode, boolean hasApp) {
        if (!hasApp) {
            return;
        }
        switchModeLayout.setVisibility(View.VISIBLE);
        modeChooseButton.setVisibility(View.VISIBLE);
        switchModeLayout.setVisibility(View.VISIBLE);
        modeChooseButton.setVisibility(View.VISIBLE);
        if (mode == 5) {
            modeIcon.setImageResource(R.mipmap.saving_flow_mode_light);
            modeNameText.setText(loadString(R.string.bluetooth_wifi_mode));
        } else if (mode == 11) {
            modeIcon.setImageResource(R.mipmap.dualwifi);
            modeNameText.setText(loadString(R.string.dual_wifi_mode));
        } else if (mode == 14) {
            modeIcon.setImageResource(R.mipmap.ethwifi_mode_light);
            modeNameText.setText(loadString(R.string.eth_wifi_mode));
        } else {
            switch (mode) {
                case 0:
                    modeIcon.setImageResource(R.mipmap.base_vip_mode_light);
                    modeNameText.setText(loadString(R.string.base_vip_mode));
                    break;
                case 1:
                    modeIcon.setImageResource(R.mipmap.dual_mode_light);
                    modeNameText.setText(loadString(R.string.dual_mode));
                    break;
                case 2:
                    modeIcon.setImageResource(R.mipmap.saving_flow_mode_light);
                    modeNameText.setText(loadString(R.string.saving_flow_mode));
                    break;
                default:
                    modeIcon.setImageResource(R.mipmap.saving_flow_mode_light);
                    modeNameText.setText(loadString(R.string.saving_flow_mode));
                    break;
            }
        }
    }

    private void initModeViews(View rootView) {
        switchModeLayout = (LinearLayout) rootView.findViewById(R.id.switch_mode_ll);
        modeIcon = (ImageView) rootView.findViewById(R.id.mode_icon);
        modeNameText = (TextView) rootView.findViewById(R.id.mode_name);
        modeChooseButton = (ImageView) rootView.findViewById(R.id.mode_choose_btn);
    }

    private void initEffectViews(View rootView) {
        accEffectLayout = rootView.findViewById(R.id.acc_effect_layout);
        networkDelayText = (TextView) rootView.findViewById(R.id.network_delay_tv);
        delayDeclineText = (TextView) rootView.findViewById(R.id.delay_decline_tv);
        stabilityText = (TextView) rootView.findViewById(R.id.stability_tv);
        networkDelayValueText = (TextView) rootView.findViewById(R.id.network_delay_value_tv);
        delayDeclineValueText = (TextView) rootView.findViewById(R.id.delay_decline_value_tv);
        stabilityValueText = (TextView) rootView.findViewById(R.id.stability_value_tv);
    }

    /**
     * While idle, reads freeFlowShow as underscore-separated fields. Field 0 equal to 1 shows the
     * entrance, field 1 equal to 1 makes the reminder blink, and field 2 is the reminder text. The
     * default value has 1 in both number fields and a non-empty text, so both show and the
     * reminder blinks. During acceleration the reminder text and background are cleared.
     */
    private void updateUnicomReminder(boolean accelerating, boolean hasApp) {
        if (!hasApp) {
            return;
        }
        if (!accelerating) {
            String[] parts = Config.readConfig("freeFlowShow", "1_1_\u6b22\u8fce\u4f53\u9a8c").split("_");
            String showValue = ConvertUtils.getSafeValueFromArray(parts, 0, String.valueOf(false));
            boolean showEntrance = ConvertUtils.parseInt(showValue, 1) == 1;
            boolean blink = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(parts, 1, String.valueOf(false)), 1) == 1;
            String reminder = ConvertUtils.getSafeValueFromArray(parts, 2, "");
            if (showEntrance) {
                unicomEntrance.setVisibility(View.VISIBLE);
            } else {
                unicomEntrance.setVisibility(View.GONE);
            }
            if (showEntrance && reminder.length() > 0) {
                unicomReminderText.setText(reminder);
                unicomReminderText.setVisibility(View.VISIBLE);
                unicomReminderText.setBackgroundResource(R.mipmap.bluetooth_wifi_tips_bg);
                // clearAnimation comes first so that a blink started earlier stops when blink is
                // now off.
                unicomReminderText.clearAnimation();
                if (blink) {
                    UIUtils.startBlink(unicomReminderText);
                }
            } else {
                unicomReminderText.clearAnimation();
                unicomReminderText.setVisibility(View.GONE);
            }
        } else {
            unicomReminderText.clearAnimation();
            unicomReminderText.setText("");
            unicomReminderText.setBackground(null);
        }
    }

    /**
     * Passes the flag to the animation view that matches uiAccType 0, 1 or 2. Any other value,
     * including -1, changes nothing.
     */
    void setIsUnicomAcc(boolean isUnicomAcc) {
        switch (uiAccType) {
            case 0:
                mobileAnimView.setIsUnicomAcc(isUnicomAcc);
                break;
            case 1:
                gameModeAnimView.setIsUnicomAcc(isUnicomAcc);
                break;
            case 2:
                smartSwitchAnimView.setIsUnicomAcc(isUnicomAcc);
                break;
            default:
                break;
        }
    }

    /**
     * Applies the order status once now and again on each LiveData change. The observer ends with
     * the view.
     */
    private void observeUnicomStatus() {
        Logger.logWarn("observeUnicomStatus:" + UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().getValue());
        updateUnicomOrderStatus();
        UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().observe(getViewLifecycleOwner(), new UnicomStatusObserver(this));
    }

    private void initUnicomViews(View rootView) {
        unicomEntrance = (ImageView) rootView.findViewById(R.id.unicom_order_entrance);
        unicomReminderText = (TextView) rootView.findViewById(R.id.unicom_order_reminder_tv);
        observeUnicomStatus();
    }

    /**
     * Shows the game helper entry only for a chosen game that GameAssistManager supports. It draws
     * the icon above a literal label.
     */
    private void updateGameHelperEntrance() {
        if (currentApp != null && GameAssistManager.INSTANCE.isSupported(currentApp.appId)) {
            recordReminderText.setVisibility(View.VISIBLE);
            recordReminderText.clearAnimation();
            recordReminderText.setCompoundDrawablesWithIntrinsicBounds(null, getActivity().getDrawable(R.mipmap.game_helper),
                    null, null);
            recordReminderText.setText("\u6e38\u620f\u8f85\u52a9");
        } else {
            recordReminderText.setVisibility(View.GONE);
        }
    }

    private void initRecordReminder(View rootView) {
        recordReminderText = (TextView) rootView.findViewById(R.id.record_reminder_tv);
    }

    /**
     * Keeps recentGames non-null. An empty list is created when nothing was cached; otherwise the
     * icons are drawn at once.
     */
    private void initRecentGames(View rootView) {
        recentGameLayout = rootView.findViewById(R.id.recent_acc_game_layout);
        recentGameIcon1 = (ImageView) rootView.findViewById(R.id.recent_acc_game_1);
        recentGameIcon2 = (ImageView) rootView.findViewById(R.id.recent_acc_game_2);
        recentGameIcon3 = (ImageView) rootView.findViewById(R.id.recent_acc_game_3);
        if (recentGames == null) {
            recentGames = new ArrayList<>();
        } else {
            updateRecentGameIcons();
        }
    }

    /**
     * Refreshes the network labels for mode. Bluetooth (5), dual Wi-Fi (11) and ethernet (14) use
     * their own helpers. Mode 0 hides the Wi-Fi labels and shows the operator once acceleration
     * was ever started. The other modes show the operator only when mobile data is also switched
     * on.
     */
    private void updateNetworkTypeViews(int mode, boolean hasApp) {
        if (!hasApp) {
            return;
        }
        wifiNot5gReminder.setVisibility(View.GONE);
        if (mode == 5) {
            updateBluetoothView();
        } else if (mode == 11) {
            checkDualWifiInfo("");
        } else if (mode == 14) {
            showEthernetTypeView();
        } else {
            switch (mode) {
                case 0:
                    wifiTypeText.setVisibility(View.GONE);
                    wifiSsidText.setVisibility(View.GONE);
                    if (hasStartAcc) {
                        network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.mobile_icon),
                                null, null, null);
                        network4GText.setText(DeviceInfoManager.getInstance().getMobileOperatorName());
                        network4GText.setVisibility(View.VISIBLE);
                        break;
                    }
                    network4GText.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                    if (hasStartAcc && DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
                        network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.mobile_icon),
                                null, null, null);
                        network4GText.setText(DeviceInfoManager.getInstance().getMobileOperatorName());
                        network4GText.setVisibility(View.VISIBLE);
                        break;
                    }
                    network4GText.setVisibility(View.GONE);
                    break;
                default:
                    if (hasStartAcc && DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
                        network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.mobile_icon),
                                null, null, null);
                        network4GText.setText(DeviceInfoManager.getInstance().getMobileOperatorName());
                        network4GText.setVisibility(View.VISIBLE);
                        break;
                    }
                    network4GText.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Users who never started acceleration see no network labels.
     */
    private void initNetworkTypeViews(View rootView) {
        network4GText = (TextView) rootView.findViewById(R.id.network_4G_type);
        wifiTypeText = (TextView) rootView.findViewById(R.id.network_wifi_type);
        wifiSsidText = (TextView) rootView.findViewById(R.id.wifi_ssid);
        if (!hasStartAcc) {
            wifiTypeText.setVisibility(View.GONE);
            wifiSsidText.setVisibility(View.GONE);
            network4GText.setVisibility(View.GONE);
        }
    }

    private void initWifiReminderViews(View rootView) {
        wifiDisconnectReminder = (ImageView) rootView.findViewById(R.id.wifi_disconnect_reminder_iv);
        ssidFailedReminder = (ImageView) rootView.findViewById(R.id.wifissid_get_failed_reminder_iv);
        wifiNot5gReminder = (ImageView) rootView.findViewById(R.id.wifi_not_5g_reminder_iv);
    }

    /**
     * Builds the four tabs of the more-apps page. The adapters wrap the fragment's own lists, so
     * setAccAppList can refill them in place. The start tab follows currentApp.tabType through
     * performClick, so each tab listener runs as if tapped; with no game the mine tab is chosen.
     */
    private void initMoreAppPage(View rootView) {
        moreAppPage = rootView.findViewById(R.id.acc_more_app_page);
        moreAppBackButton = (ImageView) rootView.findViewById(R.id.acc_more_app_back);
        searchButton = (ImageView) rootView.findViewById(R.id.search_button);
        domesticTab = (TextView) rootView.findViewById(R.id.tv_domestic);
        domesticTab.setOnClickListener(new DomesticTabClickListener(this));
        overseaTab = (TextView) rootView.findViewById(R.id.tv_oversea);
        overseaTab.setOnClickListener(new OverseaTabClickListener(this));
        myGameTab = (TextView) rootView.findViewById(R.id.tv_myGame);
        myGameTab.setOnClickListener(new MyGameTabClickListener(this));
        esportTab = (TextView) rootView.findViewById(R.id.tv_esport);
        esportTab.setOnClickListener(new EsportTabClickListener(this));
        esportGameList = (GridView) rootView.findViewById(R.id.gv_esport_game_list);
        esportAppAdapter = new AccSearchAppAdapter(getActivity(), esportAppData);
        esportGameList.setAdapter(esportAppAdapter);
        mineAppList = (GridView) rootView.findViewById(R.id.acc_mine_app_list);
        mineAppAdapter = new AccSearchAppAdapter(getActivity(), mineAppData);
        mineAppList.setAdapter(mineAppAdapter);
        overseaGameList = (GridView) rootView.findViewById(R.id.gv_oversea_game_list);
        overseaGamesView = new OverseaGamesView(getActivity(), overseaGameList,
                ((AccelerateContract.AcceleratePresenter) presenter).getOverseaPresenter());
        // Replays oversea data that arrived before this view existed. showOverseaGames stores
        // pendingOverseaFlag together with the list, so the flag is set whenever the list is.
        if (pendingOverseaGames != null) {
            overseaGamesView.showOverseaGames(pendingOverseaGames, pendingOverseaFlag.booleanValue());
        }
        moreAppList = (GridView) rootView.findViewById(R.id.acc_more_app_list);
        tellUsButton = (Button) rootView.findViewById(R.id.tell_us_btn);
        moreAppAdapter = new AccSearchAppAdapter(getActivity(), moreAppData);
        moreAppList.setAdapter(moreAppAdapter);
        mineAppList.setVisibility(View.VISIBLE);
        overseaGameList.setVisibility(View.GONE);
        moreAppList.setVisibility(View.GONE);
        if (currentApp != null) {
            switch (currentApp.tabType) {
                case 0:
                    domesticTab.performClick();
                    break;
                case 1:
                    overseaTab.performClick();
                    break;
                case 2:
                    esportTab.performClick();
                    break;
                default:
                    break;
            }
        } else {
            myGameTab.performClick();
        }
    }

    /**
     * The search grid gets its own adapter over searchAppData, and AppSearchListener receives that
     * adapter together with the fragment.
     */
    private void initSearchPage(View rootView) {
        searchPage = rootView.findViewById(R.id.acc_search_page);
        searchBackButton = (ImageView) rootView.findViewById(R.id.acc_search_back);
        searchView = (SearchView) rootView.findViewById(R.id.acc_search_view);
        searchResultList = (GridView) rootView.findViewById(R.id.acc_search_app_result);
        AccSearchAppAdapter adapter = new AccSearchAppAdapter(getActivity(), searchAppData);
        searchResultList.setAdapter(adapter);
        // SearchView does not expose its text field, so it is found by the platform id
        // search_src_text, and its text and hint are both colored white.
        int identifier = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView searchText = (TextView) searchView.findViewById(identifier);
        searchText.setTextColor(getResources().getColor(R.color.white));
        searchText.setHintTextColor(getResources().getColor(R.color.white));
        searchView.setOnQueryTextListener(new AppSearchListener(this, adapter));
    }

    /**
     * Works out the room left for the dash box: real screen height minus status bar, the summed
     * row heights and, if shown, the navigation bar. Example: 2340 - 80 - 1500 = 760 px without a
     * navigation bar, and 760 - 130 = 630 px with a 130 px bar.
     */
    private void initDashBox(View rootView) {
        accIconLayout = (RelativeLayout) rootView.findViewById(R.id.acc_icon_rl);
        Display defaultDisplay = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getRealSize(point);
        screenHeight = point.y;
        navigationBarHeight = DisplayUtil.getNavigationBarHeight(getContext());
        statusBarHeight = DisplayUtil.getStatusBarHeight(getContext());
        fixedLayoutHeight = DisplayUtil.getDimension(getContext(), R.dimen.net_layout_height)
                + DisplayUtil.getDimension(getContext(), R.dimen.switch_mode_layout_height)
                + DisplayUtil.getDimension(getContext(), R.dimen.total_margin_height)
                + DisplayUtil.getDimension(getContext(), R.dimen.network_info_layout_height)
                + DisplayUtil.getDimension(getContext(), R.dimen.title_bar_layout_height)
                + DisplayUtil.getDimension(getContext(), R.dimen.bottom_tab_layout_height)
                + DisplayUtil.getDimension(getContext(), R.dimen.recent_acc_game_layout_height)
                + DisplayUtil.getDimension(getContext(), R.dimen.acc_effect_layout_height);
        // The dash box and the two inflated rows are created once here. addDashBoxViews places
        // them, and dynamicUpdateUI repeats that placement when the navigation bar changes.
        dashBox = new DashBoxImageView(getActivity());
        // This must match the id used by the BELOW rule in addDashBoxViews.
        dashBox.setId(DASH_BOX_ID);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        addMoreView = inflater.inflate(R.layout.acc_add_more_layout, null);
        gameNameView = inflater.inflate(R.layout.acc_game_name_layout, null);
        addDashBoxViews(DisplayUtil.checkNavigationBarShow(getActivity(), getActivity().getWindow())
                ? screenHeight - navigationBarHeight - statusBarHeight - fixedLayoutHeight
                : screenHeight - statusBarHeight - fixedLayoutHeight);
        addMoreGameLayout = (LinearLayout) addMoreView.findViewById(R.id.acc_add_more_game);
        addGameIcon = (ImageView) addMoreView.findViewById(R.id.acc_add_game_iv);
        addGameText = (TextView) addMoreView.findViewById(R.id.acc_add_game_tv);
        switchGameLayout = (LinearLayout) gameNameView.findViewById(R.id.switch_game_ll);
        appNameText = (TextView) gameNameView.findViewById(R.id.acc_app_name);
        overseaUpdateEntrance = (TextView) gameNameView.findViewById(R.id.oversea_update_entrance);
        // Underlines the update entrance (flag 8 is Paint.UNDERLINE_TEXT_FLAG) and turns
        // anti-aliasing back on, because setFlags replaced it.
        overseaUpdateEntrance.getPaint().setFlags(8);
        overseaUpdateEntrance.getPaint().setAntiAlias(true);
        switchGameLayout.setVisibility(View.GONE);
        // Publishes the restored game before any start, even when it is null.
        VpnStaticVariable.sAppInfo = currentApp;
        if (currentApp != null) {
            addMoreGameLayout.setVisibility(View.GONE);
            switchGameLayout.setVisibility(View.VISIBLE);
            appNameText.setText(currentApp.appName);
            dashBox.setIsChooseGame(true);
            if (isPresenterAttach()) {
                ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getContext(), currentApp.appIconUrl);
                // The oversea argument is "1" for tab type one and "0" otherwise. startVpn and
                // syncAccUI use the same mapping.
                String oversea = currentApp.isTabTypeOne() ? "1" : "0";
                ((AccelerateContract.AcceleratePresenter) presenter).requestGameConfig(currentApp.getAppId(), oversea,
                        currentApp.isUsePackageFilter(), currentApp.isTabTypeOne());
            }
        }
    }

    /**
     * Visibility 0 is View.VISIBLE and 8 is View.GONE. The entrance is null until initDashBox
     * binds it.
     */
    private void updateOverseaUpdateEntrance() {
        if (overseaUpdateEntrance != null) {
            overseaUpdateEntrance.setVisibility(checkIsNeedUpdateForOversea(currentApp) ? 0 : 8);
        }
    }

    /**
     * When the agreement is not confirmed, the four agreement views are always shown and the box
     * is unchecked. When it is confirmed, hideWhenConfirmed decides whether they are hidden or
     * shown.
     */
    private void updatePrivacyViews(boolean privacyConfirmed, boolean hideWhenConfirmed) {
        this.privacyConfirmed = privacyConfirmed;
        if (!privacyConfirmed) {
            agreementText.setVisibility(View.VISIBLE);
            privacyText.setVisibility(View.VISIBLE);
            privacyCheckBox.setVisibility(View.VISIBLE);
            privacyCheckBoxText.setVisibility(View.VISIBLE);
            privacyCheckBox.setChecked(privacyConfirmed);
        } else if (hideWhenConfirmed) {
            agreementText.setVisibility(View.GONE);
            privacyText.setVisibility(View.GONE);
            privacyCheckBox.setVisibility(View.GONE);
            privacyCheckBoxText.setVisibility(View.GONE);
        } else {
            agreementText.setVisibility(View.VISIBLE);
            privacyText.setVisibility(View.VISIBLE);
            privacyCheckBox.setVisibility(View.VISIBLE);
            privacyCheckBoxText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Turns the agreement and privacy texts into tappable links. If no privacy answer is stored
     * yet, the box is checked and true is written, so a first run counts as accepted. Users who
     * started acceleration before see none of these views.
     */
    private void initAgreementViews(View rootView) {
        agreementText = (TextView) rootView.findViewById(R.id.agreement_tv);
        agreementText.setText(buildAgreementText("https://game.example/contract_software.shtml",
                "\u300a\u793a\u4f8b\u624b\u6e38\u52a0\u901f\u5668\u7528\u6237\u534f\u8bae\u300b", R.string.agreement));
        agreementText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyText = (TextView) rootView.findViewById(R.id.privacy_tv);
        privacyText.setText(buildAgreementText("http://privacy.example/", "\u300a\u7528\u6237\u9690\u79c1\u534f\u8bae\u300b",
                R.string.privacy));
        privacyText.setMovementMethod(LinkMovementMethod.getInstance());
        privacyCheckBoxText = (TextView) rootView.findViewById(R.id.privacy_cb_text);
        privacyCheckBox = (CheckBox) rootView.findViewById(R.id.privacy_cb);
        privacyCheckBox.setOnCheckedChangeListener(new PrivacyCheckListener(this));
        boolean confirmed = CacheUtils.getBoolean(getActivity(), "user_info", "privacy", false);
        Logger.logDebug("AccelerateFragment comfirmed:" + confirmed + ",mHasStartAcc:" + hasStartAcc);
        if (!confirmed) {
            privacyCheckBox.setChecked(true);
            CacheUtils.putBoolean(getActivity(), "user_info", "privacy", true);
            privacyConfirmed = true;
        }
        if (hasStartAcc) {
            agreementText.setVisibility(View.GONE);
            privacyText.setVisibility(View.GONE);
            privacyCheckBox.setVisibility(View.GONE);
            privacyCheckBoxText.setVisibility(View.GONE);
        }
    }

    /**
     * When enabled is false, the idle look is drawn. Otherwise state 0 is idle (bright only if
     * highlighted), state 1 is in progress with the views locked, and state 2 is running, with the
     * stop text and the launch button. Any other state changes nothing.
     */
    void updateStartButton(boolean enabled, boolean highlighted, int state) {
        if (!enabled) {
            startButton.setBackgroundResource(R.mipmap.acc_button_init);
            startButton.setTextColor(getResources().getColor(R.color.acc_start_button_text_init_color));
            setViewsClickable(true);
            launchGameButton.setVisibility(View.GONE);
            errorCodeText.setText("");
        } else {
            switch (state) {
                case 0:
                    if (highlighted) {
                        startButton.setBackgroundResource(R.mipmap.acc_button_start);
                        startButton.setTextColor(getResources().getColor(R.color.acc_start_button_text_color));
                    } else {
                        startButton.setBackgroundResource(R.mipmap.acc_button_init);
                        startButton.setTextColor(getResources().getColor(R.color.acc_start_button_text_init_color));
                    }
                    setViewsClickable(true);
                    launchGameButton.setVisibility(View.GONE);
                    break;
                case 1:
                    startButton.setBackgroundResource(R.mipmap.acc_button_init);
                    startButton.setText(loadString(R.string.acc_progressing_1));
                    setViewsClickable(false);
                    launchGameButton.setVisibility(View.GONE);
                    errorCodeText.setText("");
                    break;
                case 2:
                    startButton.setAlpha(1.0F);
                    startButton.setBackgroundResource(R.mipmap.acc_button_stop);
                    startButton.setTextColor(getResources().getColor(R.color.acc_start_button_acc_finish_text_color));
                    startButton.setText(loadString(R.string.stop_acc));
                    setViewsClickable(true);
                    launchGameButton.setVisibility(View.VISIBLE);
                    updateLaunchButtonText();
                    errorCodeText.setText("");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Chooses the launch button label by comparing the current app id with each special app id
     * from RightAccConfig in turn, falling back to the game label. It then reports success to
     * RightAccConfig. currentApp must be non-null here.
     */
    final void updateLaunchButtonText() {
        if (RightAccConfig.INSTANCE.getWXAccAppid().equals(currentApp.getAppId())) {
            launchGameButton.setText("\u8fdb\u5165\u5fae\u4fe1");
        } else if (RightAccConfig.INSTANCE.getTencentNewsAccAppid().equals(currentApp.getAppId())) {
            launchGameButton.setText("\u8fdb\u5165\u817e\u8baf\u65b0\u95fb");
        } else if (RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(currentApp.getAppId())) {
            launchGameButton.setText("\u6ce8\u518c");
        } else if (RightAccConfig.INSTANCE.getQQAccAppid().equals(currentApp.getAppId())) {
            launchGameButton.setText("\u8fdb\u5165QQ");
        } else if (RightAccConfig.INSTANCE.getTencentMeetingAccAppid().equals(currentApp.getAppId())) {
            launchGameButton.setText("\u8fdb\u5165\u817e\u8baf\u4f1a\u8bae");
        } else if (RightAccConfig.INSTANCE.getSwitchAccAppid().equals(currentApp.getAppId())) {
            launchGameButton.setText("\u67e5\u770b\u6559\u7a0b");
        } else {
            launchGameButton.setText("\u8fdb\u5165\u6e38\u620f");
        }
        RightAccConfig.INSTANCE.doRightAccSuccess(currentApp.appId);
    }

    /**
     * At this point privacyConfirmed still holds its field default of true, so a restored game
     * gets the bright start button.
     */
    private void initStartButtons(View rootView) {
        accHomePage = rootView.findViewById(R.id.acc_home_page);
        startButton = (TextView) rootView.findViewById(R.id.acc_button_start);
        launchGameButton = (TextView) rootView.findViewById(R.id.launch_game_button);
        errorCodeText = (TextView) rootView.findViewById(R.id.show_error_code);
        if (currentApp != null) {
            if (privacyConfirmed) {
                startButton.setBackgroundResource(R.mipmap.acc_button_start);
                startButton.setTextColor(getResources().getColor(R.color.acc_start_button_text_color));
            } else {
                startButton.setBackgroundResource(R.mipmap.acc_button_init);
                startButton.setTextColor(getResources().getColor(R.color.acc_start_button_text_init_color));
            }
        }
    }

    /**
     * Both toast layouts are inflated once from the application context, and showCustomToast
     * reuses them for every toast.
     */
    private void initCustomToasts(View rootView) {
        customToastView = LayoutInflater.from(MnaContext.INSTANCE.getApplicationContext()).inflate(R.layout.custom_toast, null);
        customToastNoProgressView = LayoutInflater.from(MnaContext.INSTANCE.getApplicationContext())
                .inflate(R.layout.custom_toast_no_progressbar, null);
    }

    /**
     * hasApp lets the three helpers skip their work when no game is chosen.
     */
    void updateModeUI(boolean accelerating, int mode) {
        Logger.logWarn("updateModeUI isAcc:" + accelerating + ",selectMode:" + mode);
        boolean hasApp = currentApp != null;
        updateModeAnimation(mode, accelerating, hasApp);
        updateModeSwitchView(mode, hasApp);
        updateNetworkTypeViews(mode, hasApp);
    }

    /**
     * Sizes a view to the drawable's aspect ratio at the given width. Example: width 300 and a 200
     * by 100 drawable give a height of 300 * 100 / 200 = 150. Integer division rounds down.
     */
    private void resizeByDrawable(int resId, View view, int width) {
        Drawable drawable = getActivity().getDrawable(resId);
        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = layoutParams.width * intrinsicHeight / intrinsicWidth;
        view.setLayoutParams(layoutParams);
    }

    /**
     * Fields 3 and 4 of freeFlowShow choose the entrance image. "1" in field 3 shows the activity
     * image, sized to the reminder width. Otherwise an http or https URL in field 4 is loaded with
     * Glide, with the yellow image as placeholder and error image, and anything else uses the
     * yellow image. The default value has only three fields, so it yields "0" and "0" and the
     * yellow image.
     */
    private void updateUnicomOrderStatus() {
        boolean showActivity = "1"
                .equals(ConvertUtils.getSafeValueFromArray(Config.readConfig("freeFlowShow",
                "1_1_\u6b22\u8fce\u4f53\u9a8c").split("_"), 3, "0"));
        String showUrl = ConvertUtils.getSafeValueFromArray(Config.readConfig("freeFlowShow",
                "1_1_\u6b22\u8fce\u4f53\u9a8c").split("_"), 4, "0");
        Logger.logWarn("updateUnicomOrderStatus showUrl:" + showUrl);
        if (showActivity) {
            unicomEntrance.setImageResource(R.mipmap.unicom_activity_entrance);
            resizeByDrawable(R.mipmap.unicom_activity_entrance, unicomEntrance, unicomReminderText.getLayoutParams().width);
        } else if (!showUrl.startsWith("http://") && !showUrl.startsWith("https://")) {
            unicomEntrance.setImageResource(R.mipmap.free_flow_entrance_yellow);
        } else {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.free_flow_entrance_yellow)
                    .error(R.mipmap.free_flow_entrance_yellow);
            Glide.with(getActivity()).load(showUrl).apply(options).into(unicomEntrance);
        }
    }

    /**
     * Switches to the recent game at index. The check size >= index + 2 keeps index off the last
     * slot, which holds the game chosen most recently. Example: [A, B, C] and index 0 make A
     * current, append it and remove slot 0, leaving [B, C, A]. During acceleration a different
     * game must be confirmed first. The register app id returns right after the click report.
     */
    void switchRecentGame(int index) {
        if (recentGames != null && recentGames.size() >= index + 2) {
            AccAppInfo appInfo = recentGames.get(index);
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L),
                    "switch_recent_acc_game", "1", "-1000", appInfo.getAppId(), currentApp.getAppId(), "-1000", "-1000");
            if (RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(appInfo.getAppId())) {
                return;
            }
            // Switching away from a running game needs confirmation. The target is parked in
            // pendingSwitchApp and DIALOG_SWITCH_RECENT_GAME decides.
            if (isAcc && !appInfo.getAppId().equalsIgnoreCase(currentApp.getAppId())) {
                pendingSwitchApp = appInfo;
                showReminderDialog(loadString(R.string.switch_game_reminder_title), loadString(R.string.switch_game_reminder_content),
                        loadString(R.string.switch_game_positive_text), loadString(R.string.cancel), DIALOG_SWITCH_RECENT_GAME, true, -1, "", 0);
                return;
            }
            currentApp = recentGames.get(index);
            VpnStaticVariable.sAppInfo = currentApp;
            appNameText.setText(recentGames.get(index).appName);
            if (isPresenterAttach()) {
                ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getActivity(), recentGames.get(index).getAppIconUrl());
            }
            // Appending before removing keeps index pointing at the old slot for remove.
            recentGames.add(currentApp);
            recentGames.remove(index);
            updateRecentGameIcons();
            updateGameHelperEntrance();
        }
    }

    /**
     * Moves appInfo to the end of recentGames. An app id already present (ignoring case) is
     * appended again and its old slot removed. A new one is appended, and at four entries the
     * oldest is dropped first. Example: [A, B, C, D] plus E gives [B, C, D, E]. The register app
     * id is never stored.
     */
    private void handleRecentGameList(AccAppInfo appInfo) {
        try {
            if (RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(appInfo.getAppId())) {
                updateRecentGameIcons();
                return;
            }
            if (recentGames != null) {
                int size = recentGames.size();
                for (int i = 0; i < size; i++) {
                    if (recentGames.get(i).getAppId().equalsIgnoreCase(appInfo.getAppId())) {
                        recentGames.add(recentGames.get(i));
                        recentGames.remove(i);
                        updateRecentGameIcons();
                        return;
                    }
                }
                if (recentGames.size() < 4) {
                    recentGames.add(appInfo);
                } else {
                    recentGames.remove(0);
                    recentGames.add(appInfo);
                }
                updateRecentGameIcons();
            }
        } catch (Exception e) {
            Logger.logError("handleRecentGameList exception:" + e);
        }
    }

    /**
     * removeAllViews comes first because addDashBoxViews adds the same child views again, and
     * Android throws IllegalStateException when a view that still has a parent is added. The
     * height uses the same formula as initDashBox.
     */
    @Override
    public void dynamicUpdateUI(boolean navigationBarShown) {
        accIconLayout.removeAllViews();
        int layoutHeight = screenHeight - statusBarHeight - fixedLayoutHeight - (navigationBarShown ? navigationBarHeight : 0);
        int progressbarWidth = addDashBoxViews(layoutHeight);
        Logger.logWarn("dynamicUpdateUI accDashBoxLayoutHeight:" + layoutHeight + ",accDashBoxProgressbarWidth:" + progressbarWidth);
        dashBox.invalidateLayoutChanged(progressbarWidth);
    }

    /**
     * Places the dash box, the game name row and the add-more prompt, and returns the box size.
     * The size is the height minus 20 px of margins and the 65 px name row, capped at half the
     * screen width. Example: height 700 and width 1080 give 615, which is capped to 540.
     */
    private int addDashBoxViews(int layoutHeight) {
        int maxSize = MnaContext.INSTANCE.getScreenWidth() / 2;
        int size = layoutHeight - 20 - 65;
        if (size > maxSize) {
            size = maxSize;
        }
        RelativeLayout.LayoutParams dashBoxParams = new RelativeLayout.LayoutParams(size, size);
        dashBoxParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        dashBoxParams.setMargins(0, 10, 0, 0);
        accIconLayout.addView(dashBox, dashBoxParams);
        RelativeLayout.LayoutParams nameParams = new RelativeLayout.LayoutParams(-2, 65);
        // DASH_BOX_ID is the id given to dashBox in initDashBox, so the name row sits under the box.
        nameParams.addRule(RelativeLayout.BELOW, DASH_BOX_ID);
        nameParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        nameParams.setMargins(0, 0, 0, 10);
        accIconLayout.addView(gameNameView, nameParams);
        RelativeLayout.LayoutParams addMoreParams = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the add-more prompt sits in the middle of
        // the icon area.
        addMoreParams.addRule(13);
        accIconLayout.addView(addMoreView, addMoreParams);
        return size;
    }

    /**
     * Locks or unlocks every view that can change the game or start a run. The launch button is
     * not part of this set.
     */
    void setViewsClickable(boolean clickable) {
        recentGameIcon1.setClickable(clickable);
        recentGameIcon2.setClickable(clickable);
        recentGameIcon3.setClickable(clickable);
        startButton.setClickable(clickable);
        dashBox.setClickable(clickable);
        appNameText.setClickable(clickable);
        overseaUpdateEntrance.setClickable(clickable);
    }

    /**
     * Draws the entries before the last one as icons. Two entries fill icon 1, three fill icons 1
     * and 2, and four fill all three. Unused icons, and lists of 0 or 1 entries, get the
     * placeholder. Icons load only with an attached presenter.
     */
    final void updateRecentGameIcons() {
        Logger.logWarn("mRecentGameList == null:" + (recentGames == null));
        updateOverseaUpdateEntrance();
        if (recentGames != null) {
            Logger.logWarn("mRecentGameList.size:" + recentGames.size());
        }
        if (recentGames != null && recentGames.size() > 1) {
            switch (recentGames.size()) {
                case 2:
                    if (isPresenterAttach()) {
                        ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getActivity(), recentGames.get(0).getAppIconUrl(),
                                recentGameIcon1);
                    }
                    recentGameIcon2.setImageResource(R.mipmap.played_game);
                    recentGameIcon3.setImageResource(R.mipmap.played_game);
                    break;
                case 3:
                    if (isPresenterAttach()) {
                        ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getActivity(), recentGames.get(0).getAppIconUrl(),
                                recentGameIcon1);
                        ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getActivity(), recentGames.get(1).getAppIconUrl(),
                                recentGameIcon2);
                    }
                    recentGameIcon3.setImageResource(R.mipmap.played_game);
                    break;
                case 4:
                    if (isPresenterAttach()) {
                        ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getActivity(), recentGames.get(0).getAppIconUrl(),
                                recentGameIcon1);
                        ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getActivity(), recentGames.get(1).getAppIconUrl(),
                                recentGameIcon2);
                        ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getActivity(), recentGames.get(2).getAppIconUrl(),
                                recentGameIcon3);
                    }
                    break;
                default:
                    break;
            }
        } else {
            recentGameIcon1.setImageResource(R.mipmap.played_game);
            recentGameIcon2.setImageResource(R.mipmap.played_game);
            recentGameIcon3.setImageResource(R.mipmap.played_game);
        }
    }

    /**
     * On first use with no game chosen, shows mask layer 1. It is skipped when a special-model
     * device already has a session running.
     */
    private void showNewbieGuide() {
        boolean isFirstInstalled = Config.isSwitchEnabled("is_show_newbie_guide", true);
        Logger.logDebug("showNewbieGuide isFirstInstalled:" + isFirstInstalled + ",mAppInfo != null:" + (currentApp != null));
        if (isFirstInstalled && currentApp == null) {
            if (!SpecialModelUtils.isSurport() || !VpnStaticVariable.sIsAcc) {
                ((MainActivity) getActivity()).showMaskLayer(1);
            }
        }
    }

    /**
     * Builds a span over the resource text and makes each match of title a link. setLinkSpan
     * writes the color to the spannableText field and the click span to its builder argument. Both
     * are the same object because the field is assigned here first.
     */
    private CharSequence buildAgreementText(String url, String title, int resId) {
        String text = loadString(resId);
        spannableText = new SpannableStringBuilder(text);
        Matcher matcher = Pattern.compile(title).matcher(spannableText);
        while (matcher.find()) {
            setLinkSpan(spannableText, matcher, url, title);
        }
        return spannableText;
    }

    private void setLinkSpan(SpannableStringBuilder builder, Matcher matcher, String url, String title) {
        int start = matcher.start();
        int end = matcher.end();
        AgreementClickSpan clickSpan = new AgreementClickSpan(this, url, title);
        // Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE for the color, and flag 34 is
        // SPAN_EXCLUSIVE_INCLUSIVE for the click span.
        spannableText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.anim_paint_color_highlight)), start, end, 33);
        builder.setSpan(clickSpan, start, end, 34);
    }

    /**
     * Reports the tap first and then opens url through the router.
     */
    void openAgreement(String url, String title) {
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "term_service_num", "1",
                "-1000", "-1000", "-1000", "-1000", "-1000");
        MnaRouter.INSTANCE.openWebPage(url);
    }

    /**
     * Refreshes the mode dialog only while it is open; getSelectedMode decides which mode it
     * marks.
     */
    @Override
    public void updateModeDialog(int netType) {
        if (modeSelectDialog != null && modeSelectDialog.isShowing()) {
            int mode = getSelectedMode(netType);
            modeSelectDialog.setNetworkTypeAndMode(netType, mode);
        }
    }

    /**
     * Redraws the idle home page for netType. Off the home page nothing changes, and with no game
     * and no session only the add-game prompt shows. Mobile forces mode 0 and ethernet mode 14.
     * Wi-Fi, or no connection, uses the saved Wi-Fi mode. Each branch copies lastClickedMode into
     * VpnStaticVariable.
     */
    @Override
    public void updateNetworkUI(int netType) {
        Logger.logWarn("mIsAccHomePage:" + isAccHomePage + ",mAppInfo:" + (currentApp == null));
        if (!isAccHomePage) {
            return;
        }
        if (currentApp == null && !VpnStaticVariable.sIsAcc) {
            updatePageVisibility(false, true);
            return;
        }
        if (!NetworkUtil.isWifiNet(netType) && NetworkUtil.isNetworkConnected(netType)) {
            if (NetworkUtil.isMobileNet(netType)) {
                updatePageVisibility(true, true);
                updateUnicomReminder(false, true);
                updateModeUI(false, 0);
                lastClickedMode = 0;
                VpnStaticVariable.sUIClickMode = lastClickedMode;
                if (hasStartAcc && DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
                    network4GText.setVisibility(View.VISIBLE);
                    network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.mobile_icon), null,
                            null, null);
                }
                wifiTypeText.setVisibility(View.GONE);
                wifiSsidText.setVisibility(View.GONE);
                ssidFailedReminder.setVisibility(View.GONE);
            } else if (NetworkUtil.isEtherNet(netType)) {
                updatePageVisibility(true, true);
                updateUnicomReminder(false, true);
                updateModeUI(false, 14);
                lastClickedMode = 14;
                VpnStaticVariable.sUIClickMode = lastClickedMode;
                if (hasStartAcc) {
                    network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.wifi_icon), null,
                            null, null);
                    network4GText.setVisibility(View.VISIBLE);
                    wifiTypeText.setVisibility(View.VISIBLE);
                    wifiTypeText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.drawable.ethwifi_icon), null,
                            null, null);
                }
                ssidFailedReminder.setVisibility(View.GONE);
            }
        } else {
            lastClickedMode = lastChooseWifiAccType;
            VpnStaticVariable.sUIClickMode = lastClickedMode;
            updatePageVisibility(true, true);
            updateUnicomReminder(false, true);
            updateModeUI(false, lastChooseWifiAccType);
            wifiTypeText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.wifi_icon), null, null, null);
            network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.mobile_icon), null, null, null);
            // "<unknown ssid>" is the name Android returns when it withholds the Wi-Fi name, so
            // the failed reminder is shown.
            if (hasStartAcc && wifiSsid != null && wifiSsid.equalsIgnoreCase("<unknown ssid>")) {
                ssidFailedReminder.setVisibility(View.VISIBLE);
            }
        }
        isAccHomePage = true;
    }

    /**
     * Moves the dash box forward only. A value is taken only when it is above both the box's
     * progress and lastProgress and at most 150. Example: box at 40 and last 40, then 80 animates
     * 40 to 80; a later 70 or 160 is ignored. A running animation is cancelled and restarted from
     * the current value.
     */
    @Override
    public void setProgress(int progress) {
        if (isDetach) {
            Logger.logDebug("setProgress mIsDetach");
            return;
        }
        Logger.logDebug("setProgress getProgress:" + dashBox.getProgress() + ",progress:" + progress + ",lastSetProgress:"
                + lastProgress);
        if (dashBox.getProgress() < progress && progress <= 150 && progress > lastProgress) {
            lastProgress = progress;
            if (progressAnimator != null && progressAnimator.isRunning()) {
                Logger.logDebug("setProgress mValueAnimator.cancel");
                progressAnimator.cancel();
            }
            if (progressAnimator == null) {
                progressAnimator = new ValueAnimator();
                progressUpdateListener = new ProgressUpdateListener(this);
            }
            progressAnimator.setIntValues(dashBox.getProgress(), progress);
            progressAnimator.setDuration(MnaContext.INSTANCE.getApplicationContext().getResources()
                    .getInteger(R.integer.animation_long_duration));
            progressAnimator.addUpdateListener(progressUpdateListener);
            progressAnimator.start();
        }
    }

    /**
     * Decides what launching does. Ordinary apps show the keep-alive dialog until its box is
     * checked and then launch, though special-model devices get no dialog. The register app opens
     * the register activity. The app id from getSwitchAccAppid shows a setup guide with the Wi-Fi
     * IP and proxy port. Other special apps launch directly only when their box is checked and
     * config turns the dialog off; otherwise the register dialog shows.
     */
    final void handleLaunchGame() {
        boolean rightAccApp = AppListManager.INSTANCE.isRightAccApp(currentApp.getAppId());
        if (!rightAccApp && !currentApp.getAppId().equals(RightAccConfig.INSTANCE.getSwitchAccAppid())) {
            if (!Config.isSwitchEnabled("key_checkbox_status", false)
                    && !RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(currentApp.getAppId())) {
                if (!SpecialModelUtils.isSurport()) {
                    showKeepAliveDialog();
                }
            } else if (!RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(currentApp.getAppId())) {
                postLaunchGame();
            } else {
                startActivity(new Intent(getActivity(), RiotRegisterActivity.class));
            }
        } else if (currentApp.getAppId().equals(RightAccConfig.INSTANCE.getSwitchAccAppid())) {
            NetworkUtil.DtTypeInfo dtTypeInfo = NetworkUtil.getDtTypeInfo(MnaContext.INSTANCE.getApplicationContext());
            SecondDialog dialog = new SecondDialog(getActivity());
            dialog.setTitle("\u542f\u7528Switch\u4ee3\u7406\u670d\u52a1\u5668\u6b65\u9aa4")
                    .setContent("\u6ce8\u610f\uff1a\u52a0\u901f\u5668\u4e0eSwitch\u9700\u8fde\u63a5\u540c\u4e00\u4e2aWi-Fi")
                    .setContentColor(getResources().getColor(R.color.gold_color))
                    .setReminderContent("1\u3001 Switch-\u8bbe\u7f6e-\u4e92\u8054\u7f51\uff0c\u9009\u62e9\u8fde\u63a5Wi-Fi\n2\u3001 \u70b9\u51fb\u66f4\u6539\u8bbe\u7f6e-\u4ee3\u7406\u670d\u52a1\u5668\u8bbe\u7f6e-\u542f\u7528\n3\u3001 \u586b\u5165\u7f51\u7edc\u4ee3\u7406IP\u548c\u7aef\u53e3\u4fe1\u606f\uff0c\u70b9\u51fb\u4fdd\u5b58")
                    .setSpecialContent("\u4ee3\u7406IP\uff1a" + dtTypeInfo.wifiIp + "\n\u7aef\u53e3Port\uff1a"
                    + ProxyControl.INSTANCE.getHttpListenPort()).setPositive("\u67e5\u770b\u6559\u7a0b")
                    .setNegtive("\u8df3\u8fc7").setIsShowCheckBox(false).setPositiveBg(R.drawable.keep_alive_positive_bg)
                    .setNegtiveBg(R.drawable.keep_alive_negtive_bg)
                    .setOnClickBottomListener(new SwitchGuideDialogListener(this, dialog)).show();
            // The width is set after show, once the dialog's window exists, to 80 % of the screen
            // width.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = (int) (MnaContext.INSTANCE.getScreenWidth() * 0.8);
            dialog.getWindow().setAttributes(attributes);
        } else {
            boolean checkboxChecked = Config.isSwitchEnabled("key_ydzy_register_checkbox_status" + currentApp.getAppId(), false);
            boolean showRegisterDialog = Config.readConfig("showRegisterDialog", 1) == 1;
            if (checkboxChecked && !showRegisterDialog) {
                postLaunchGame();
            } else {
                showRegisterDialog();
            }
        }
    }

    /**
     * Posts DelayedActionTask after 2000 ms. Once onDestroy has cleared the handler, nothing is
     * posted.
     */
    final void postDelayedAction() {
        if (handler != null) {
            handler.postDelayed(new DelayedActionTask(this), 2000L);
        }
    }

    @Override
    public void showErrorCode(String errorText) {
        errorCodeText.setText(errorText);
    }

    /**
     * Reports a successful start with the mode sent as uiAccType + 50, so mode 2 becomes "52",
     * plus the ids from getSetAndProxyIds.
     */
    @Override
    public void handleQosSuccess() {
        Logger.logWarn("handleQosSuccess");
        ReportEntity.sVpnStatus = "1";
        ReportEntity.sIsAccFromApp = "1";
        String[] loadInfo = AccReportUtils.getSetAndProxyIds();
        EventReporter.reportStartAccSpeed(currentApp.appId, String.valueOf(uiAccType + 50), "0",
                String.valueOf(ReportEntity.sSpeedErrcode), ReportEntity.sAccStartTime, ReportEntity.sSpeedIp, loadInfo[0],
                loadInfo[1], ReportEntity.sGetErrno,
                ReportEntity.sMainChannelSpeedErrcode + "_" + ReportEntity.sViceChannelSpeedErrcode, "0", "0", "0",
                ReportEntity.iplistCnt, ReportEntity.sSpeedTestFdBindFailed, AccReportUtils.getNetTypeName(uiAccType), "_-1000");
    }

    /**
     * Same report as handleQosSuccess, with errorCode and errorStep filled in.
     */
    public void handleQosFailed(String errorCode, int errorStep, String errorMsg) {
        Logger.logWarn("handleQosFailed");
        String[] loadInfo = AccReportUtils.getSetAndProxyIds();
        EventReporter.reportStartAccSpeed(currentApp.appId, String.valueOf(uiAccType + 50), errorCode,
                String.valueOf(ReportEntity.sSpeedErrcode), ReportEntity.sAccStartTime, ReportEntity.sSpeedIp, loadInfo[0],
                loadInfo[1], ReportEntity.sGetErrno,
                ReportEntity.sMainChannelSpeedErrcode + "_" + ReportEntity.sViceChannelSpeedErrcode, "0", errorCode,
                String.valueOf(errorStep), ReportEntity.iplistCnt, ReportEntity.sSpeedTestFdBindFailed,
                AccReportUtils.getNetTypeName(uiAccType), "-1000");
    }

    /**
     * Checks dual Wi-Fi readiness only while idle in mode 11 and returns true in every other case.
     * On Wi-Fi each supported vendor needs its dual Wi-Fi switch on, and most also need a valid
     * IPv4 on wlan1; otherwise a guide dialog or toast is shown and false returned. Off Wi-Fi it
     * returns false, with a main Wi-Fi guide where the vendor has one.
     */
    private boolean checkDualWifiStatus(int netType) {
        if (!isAcc && lastClickedMode == 11) {
            Logger.logWarn("setDualWifiStatus curNetType:" + netType);
            if (DeviceInfo.isWiFiNetWork(netType)) {
                if (VendorUtils.isModelSurportDualWifiForVivo()) {
                    if (!VendorUtils.getDualWifiEnabledStateForVivo(getActivity())) {
                        Logger.logDebug("getDualWifiEnabledStateForVivo  false ");
                        showReminderDialog(loadString(R.string.feature_lab_feature_setting_desc2), "",
                                loadString(R.string.switch_wifi_setting), loadString(R.string.got_it), DIALOG_SWITCH_WIFI_SETTING, true,
                                R.drawable.dual_wifi_setting_guide_vivo2, "", 0);
                        return false;
                    }
                    String wlan1Ip = NetworkUtil.getWlan1Ip();
                    Logger.logDebug("isAuxWifiEnabled wlan1Ip = " + wlan1Ip);
                    // An address that is not a valid IPv4 means the second Wi-Fi has no connection
                    // yet.
                    if (!IpUtils.isValidIpv4Address(wlan1Ip)) {
                        showReminderDialog(loadString(R.string.feature_lab_feature_setting_desc3), "",
                                loadString(R.string.minor_wifi_setting), loadString(R.string.got_it), DIALOG_MINOR_WIFI_SETTING, true,
                                R.drawable.dual_wifi_setting_guide_vivo3, "", 0);
                        return false;
                    }
                } else if (VendorUtils.isModelSurportForXiaomi()) {
                    if (!VendorUtils.getDualWifiEnabledStateForXiaomo(getActivity())) {
                        Logger.logDebug("getDualWifiEnabledStateForXiaomo  false ");
                        showReminderDialog(loadString(R.string.feature_lab_feature_setting_desc2), "",
                                loadString(R.string.switch_wifi_setting), loadString(R.string.got_it), DIALOG_SWITCH_WIFI_SETTING, true,
                                R.drawable.dual_wifi_setting_guide_xiaomi2, "", 0);
                        return false;
                    }
                    String wlan1Ip = NetworkUtil.getWlan1Ip();
                    Logger.logDebug("isAuxWifiEnabled wlan1Ip = " + wlan1Ip);
                    if (!IpUtils.isValidIpv4Address(wlan1Ip)) {
                        showReminderDialog(loadString(R.string.feature_lab_feature_setting_desc3), "",
                                loadString(R.string.minor_wifi_setting), loadString(R.string.got_it), DIALOG_MINOR_WIFI_SETTING, true,
                                R.drawable.dual_wifi_setting_guide_xiaomi3, "", 0);
                        return false;
                    }
                } else if (VendorUtils.isModelSurportForBlackShark()) {
                    if (!VendorUtils.getDualWifiEnabledStateForBlackshark(getActivity())) {
                        Logger.logDebug("getDualWifiEnabledStateForBlackshark  false ");
                        showReminderDialog(loadString(R.string.feature_lab_feature_setting_desc2), "",
                                loadString(R.string.switch_wifi_setting), loadString(R.string.got_it), DIALOG_SWITCH_WIFI_SETTING, true,
                                R.drawable.dual_wifi_setting_guide_xiaomi2, "", 0);
                        return false;
                    }
                    String wlan1Ip = NetworkUtil.getWlan1Ip();
                    Logger.logDebug("isAuxWifiEnabled wlan1Ip = " + wlan1Ip);
                    if (!IpUtils.isValidIpv4Address(wlan1Ip)) {
                        showReminderDialog(loadString(R.string.feature_lab_feature_setting_desc3), "",
                                loadString(R.string.minor_wifi_setting), loadString(R.string.got_it), DIALOG_MINOR_WIFI_SETTING, true,
                                R.drawable.dual_wifi_setting_guide_xiaomi3, "", 0);
                        return false;
                    }
                } else if (VendorUtils.isModelSurportDualWifiForOppo()) {
                    if (!VendorUtils.getDualWifiEnabledStateForOppo(getActivity())) {
                        showReminderDialog(loadString(R.string.common_reminder_title),
                                loadString(R.string.dual_wifi_not_support_tint), loadString(R.string.switch_wifi_setting),
                                loadString(R.string.got_it), DIALOG_SWITCH_WIFI_SETTING, true, R.drawable.dual_wifi_setting_guide_oppo2, "", 0);
                        return false;
                    }
                } else {
                    if (!VendorUtils.isModelSurportDualWifiForMeizu()) {
                        ToastUtil.showShort(getActivity(),
                                "\u5f53\u524d\u624b\u673a\u4e0d\u652f\u6301\u53ccWiFi\u6a21\u5f0f");
                        return false;
                    }
                    if (!VendorUtils.getDualWifiEnabledStateForMeizu(getActivity())) {
                        Logger.logDebug("getDualWifiEnabledStateForMeizu  false ");
                        ToastUtil.showLong(getActivity(), "\u8f85Wi-Fi\u5f00\u5173\u672a\u6253\u5f00");
                        return false;
                    }
                    String wlan1Ip = NetworkUtil.getWlan1Ip();
                    Logger.logDebug("isAuxWifiEnabled wlan1Ip = " + wlan1Ip);
                    if (!IpUtils.isValidIpv4Address(wlan1Ip)) {
                        ToastUtil.showLong(getActivity(), "\u8f85Wi-Fi\u672a\u8fde\u63a5");
                        return false;
                    }
                }
                return true;
            }
            if (VendorUtils.isModelSurportDualWifiForVivo()) {
                showReminderDialog(loadString(R.string.feature_lab_feature_setting_desc1), loadString(R.string.dual_wifi_not_support_tint),
                        loadString(R.string.major_wifi_setting), loadString(R.string.got_it), DIALOG_MAJOR_WIFI_SETTING, true,
                        R.drawable.dual_wifi_setting_guide_vivo1, "", 0);
            } else if (VendorUtils.isModelSurportForXiaomi()) {
                showReminderDialog(loadString(R.string.feature_lab_feature_setting_desc1), loadString(R.string.dual_wifi_not_support_tint),
                        loadString(R.string.major_wifi_setting), loadString(R.string.got_it), DIALOG_MAJOR_WIFI_SETTING, true,
                        R.drawable.dual_wifi_setting_guide_xiaomi1, "", 0);
            } else if (VendorUtils.isModelSurportDualWifiForOppo()) {
                showReminderDialog(loadString(R.string.feature_lab_feature_setting_desc1), loadString(R.string.dual_wifi_not_support_tint),
                        loadString(R.string.major_wifi_setting), loadString(R.string.got_it), DIALOG_MAJOR_WIFI_SETTING, true,
                        R.drawable.dual_wifi_setting_guide_oppo1, "", 0);
            } else if (VendorUtils.isModelSurportForBlackShark()) {
                showReminderDialog(loadString(R.string.feature_lab_feature_setting_desc1), loadString(R.string.dual_wifi_not_support_tint),
                        loadString(R.string.major_wifi_setting), loadString(R.string.got_it), DIALOG_MAJOR_WIFI_SETTING, true,
                        R.drawable.dual_wifi_setting_guide_xiaomi1, "", 0);
            } else if (VendorUtils.isModelSurportDualWifiForMeizu()) {
                ToastUtil.showLong(getActivity(), "\u53ccWi-Fi\u672a\u8fde\u63a5");
            }
            return false;
        }
        return true;
    }

    /**
     * Entry point for the start/stop button. When idle it runs the pre-checks in order (privacy,
     * signature, right-acc, game-helper guide, dual Wi-Fi, connectivity, SIM, mobile data) and
     * then startVpn. When accelerating it only asks to stop, with DIALOG_STOP_ACC.
     * The later checks restore clickability when they fail.
     */
    void startAcc(boolean manualStart) {
        // With no game chosen, only a toast is shown and no state changes.
        if (currentApp == null) {
            Toast.makeText(MnaContext.INSTANCE.getApplicationContext(), loadString(R.string.plz_choose_acc_game_first), 0).show();
            return;
        }
        Logger.logWarn("startAcc mLastClickedMode :" + lastClickedMode + ",mLastChooseWifiAccType :" + lastChooseWifiAccType
                + ",mIsAcc:" + isAcc);
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        if (!isAcc) {
            // Timestamp in whole seconds, reused by every start report of this attempt.
            ReportEntity.sAccStartTime = String.valueOf(System.currentTimeMillis() / 1000L);
            ReportEntity.sGameAppid = currentApp.appId;
            // Sets uiAccType and the speed mode before the click report below reads
            // ReportEntity.sAccSpeedMode.
            updateAccSpeedMode(netType);
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "start_speed", "1",
                    "-1000", currentApp.getAppId(), "-1000", "-1000", ReportEntity.sAccSpeedMode);
            // Reread from the cache, so a change made anywhere else counts before this start.
            privacyConfirmed = CacheUtils.getBoolean(getActivity(), "user_info", "privacy", false);
            if (!privacyConfirmed) {
                Toast.makeText(MnaContext.INSTANCE.getApplicationContext(), loadString(R.string.service_agreement_toast_msg), 0)
                        .show();
                return;
            }
            agreementText.setVisibility(View.GONE);
            privacyText.setVisibility(View.GONE);
            privacyCheckBox.setVisibility(View.GONE);
            privacyCheckBoxText.setVisibility(View.GONE);
            // Blocks only an installed game whose signature check fails. A game that is not
            // installed passes this step, after checkGameInstalled has reported it.
            if (checkGameInstalled(netType, currentApp) && !checkSignature(currentApp)) {
                ToastUtil.showShort(getActivity(),
                        "\u5f53\u524d\u5b89\u88c5\u6e38\u620f\u975e\u6b63\u7248\u5e94\u7528\uff0c\u65e0\u6cd5\u542f\u52a8\u52a0\u901f\uff0c\u8bf7\u5728\u52a0\u901f\u5668\u4e2d\u4e0b\u8f7d\u6b63\u7248\u5e94\u7528");
                return;
            }
            DownloadInfoFetcher.INSTANCE.fetchDownloadInfo(getActivity(), currentApp.appId, netType);
            // The returns in this block leave the views clickable, because they are locked only
            // further down.
            if (!RightAccConfig.INSTANCE.canStartRightAcc(currentApp.appId)) {
                Logger.logError("startAcc RightAccConfig bad ");
                return;
            }
            if (GameAssistManager.INSTANCE.isSupported(currentApp.appId)
                    && GameAssistManager.INSTANCE.showGuide(getActivity(), currentApp.packageName, currentApp.appName,
                    new RetryDialogListener(this, manualStart))) {
                Logger.logError("GameHelperModule  showGuide ");
                return;
            }
            OKHelper.getInstance().onStartVPN(getActivity());
        }
        // Runs for both start and stop. While accelerating, checkDualWifiStatus returns true at
        // once, so the stop path goes on.
        if (!checkDualWifiStatus(netType)) {
            return;
        }
        Logger.logWarn("startAcc");
        if (!isAcc) {
            isSingleWiFiAcc = false;
            hasShownMobileSwitchReminder = false;
        }
        Logger.logWarn("mHasStartAcc:" + hasStartAcc + ",mIsAcc:" + isAcc + "DeviceInfo.NetType:" + netType
                + ",mLastChooseWifiAccType:" + lastChooseWifiAccType);
        // The first start turns on the network labels, fetches network info and persists the flag,
        // so later launches skip this block.
        if (!hasStartAcc) {
            hasStartAcc = true;
            if (isPresenterAttach() && NetworkUtil.isNetworkConnected(netType)) {
                ((AccelerateContract.AcceleratePresenter) presenter).updateNetworkInfo(netType);
            }
            CacheUtils.putBoolean(getActivity(), "user_info", "has_start_acc", true);
        }
        // Resets the per-attempt state and locks the views. Each early return below must unlock
        // them again.
        if (!isAcc) {
            bluetoothCheckCount = 0;
            setViewsClickable(false);
            hasAccError = false;
            isCaptureStarted = false;
            lastProgress = 0;
            if (!NetworkUtil.isNetworkConnected(netType)) {
                showCustomToast(loadString(R.string.network_blocked_tips), false);
                VpnStaticVariable.sIsAcc = false;
                setViewsClickable(true);
                return;
            }
            if (!checkSwitchAccNetwork(netType)) {
                VpnStaticVariable.sIsAcc = false;
                setViewsClickable(true);
                return;
            }
            // Without a SIM on Wi-Fi, outside bluetooth and dual Wi-Fi modes, the start goes to
            // checkWifiQuality instead of starting; the presenter answers later, and 81019 is
            // reported now. checkType is 7 for tab type one and 8 otherwise.
            if (DeviceInfo.isWiFiNetWork(netType) && !DeviceInfoManager.getInstance().ishasSimCard()
                    && lastChooseWifiAccType != 5 && lastClickedMode != 11) {
                startButton.setBackgroundResource(R.mipmap.acc_button_init);
                startButton.setText(loadString(R.string.acc_progressing_1));
                if (isPresenterAttach()) {
                    int checkType = currentApp.isTabTypeOne() ? 7 : 8;
                    String oversea = currentApp.isTabTypeOne() ? "1" : "0";
                    ((AccelerateContract.AcceleratePresenter) presenter).checkWifiQuality(currentApp.getAppId(), checkType, oversea);
                }
                ReportEntity.sSingleWifiSpeedErrcode = String.valueOf(81019);
                EventReporter.reportStartAccSpeed(ReportEntity.sGameAppid, String.valueOf(uiAccType + 50), String.valueOf(81019),
                        "-1000", ReportEntity.sAccStartTime, "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000",
                        "-1000", "-1000", "-1000", AccReportUtils.getNetTypeName(uiAccType), "-1000");
                return;
            }
            if (DeviceInfo.isWiFiNetWork(netType) && !DeviceInfoManager.getInstance().isMobileOpened()
                    && lastChooseWifiAccType != 5 && lastClickedMode != 11) {
                // The user is asked only the first time mobile data is off (DIALOG_SINGLE_WIFI_ACC). Later
                // attempts go straight to the quality check. Both paths report 81014.
                if (CacheUtils.getBoolean(getActivity(), "MnaApp", "is_first_time_mobile_switch_closed", true)) {
                    showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.single_wifi_acc_reminder_content),
                            loadString(R.string.go_on), loadString(R.string.cancel), DIALOG_SINGLE_WIFI_ACC, true, -1, "", 0);
                    CacheUtils.putBoolean(getActivity(), "MnaApp", "is_first_time_mobile_switch_closed", false);
                } else {
                    startButton.setBackgroundResource(R.mipmap.acc_button_init);
                    startButton.setText(loadString(R.string.acc_progressing_1));
                    if (isPresenterAttach()) {
                        int checkType = currentApp.isTabTypeOne() ? 7 : 8;
                        String oversea = currentApp.isTabTypeOne() ? "1" : "0";
                        ((AccelerateContract.AcceleratePresenter) presenter).checkWifiQuality(currentApp.getAppId(), checkType, oversea);
                    }
                }
                ReportEntity.sSingleWifiSpeedErrcode = String.valueOf(81014);
                EventReporter.reportStartAccSpeed(ReportEntity.sGameAppid, String.valueOf(uiAccType + 50), String.valueOf(81014),
                        "-1000", ReportEntity.sAccStartTime, "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000",
                        "-1000", "-1000", "-1000", AccReportUtils.getNetTypeName(uiAccType), "-1000");
                return;
            }
            // All checks passed, so the session starts with the caller's manualStart flag.
            startVpn(manualStart, netType);
        } else {
            showReminderDialog(loadString(R.string.stop_acc_reminder_title), loadString(R.string.stop_acc_reminder_content),
                    loadString(R.string.comfirm), loadString(R.string.cancel), DIALOG_STOP_ACC, true, -1, "", 0);
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "end_speed", "1",
                    "-1000", "-1000", "-1000", "-1000", "-1000");
        }
    }

    /**
     * First compares this app's signature MD5 with a constant string and fails on a mismatch.
     * Games that are package-filtered, tab type one and carry an extra tag must also have an
     * installed signature equal, ignoring case, to one of the values in that tag separated by ';'.
     * Every other game passes.
     */
    private boolean checkSignature(AccAppInfo appInfo) {
        if (!"615BA2220D592982123F314F4F0ACFBC"
                .equalsIgnoreCase(GetSignatureUtil.getSigMd5ByPkgName(getActivity().getPackageName()))) {
            return false;
        }
        if (!(appInfo != null && appInfo.isUsePackageFilter() && appInfo.isTabTypeOne() && !TextUtils.isEmpty(appInfo.getExtraTag()))) {
            return true;
        }
        String[] signatures = appInfo.getExtraTag().split(";");
        String installedSignature = GetSignatureUtil.getSigMd5ByPkgName(appInfo.getSelectedPackage());
        for (String signature : signatures) {
            if (signature.equalsIgnoreCase(installedSignature)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Records the choice and starts capture. The mode follows the connection: ethernet is 14,
     * Wi-Fi the saved Wi-Fi mode (2 if -1), and mobile 0. realAccType, uiAccType, lastClickedMode
     * and their VpnStaticVariable copies are set together. Without a connection the blocked toast
     * shows and the views unlock. Bluetooth mode without a connected device on a network with the
     * expected name prefix aborts and reports 81021.
     */
    void startVpn(boolean manualStart, int netType) {
        GameAssistManager.INSTANCE.start(getActivity(), currentApp.appId, currentApp.packageName, currentApp.appName);
        VideoTabInfoViewModel.INSTANCE.setDefaultTabAppid(currentApp.appId);
        if (!isPresenterAttach()) {
            Logger.logError("!isPresenterAttach");
            ToastUtil.showShort(getContext(), "!isPresenterAttach");
            return;
        }
        // If task 2 exists in the login user's mission status and has never finished, the "acc"
        // score action is sent.
        SparseArray<TaskInfo> missonStatus = MnaUser.INSTANCE.getLoginUserInfo().getMissonStatus();
        TaskInfo info = missonStatus.get(2);
        if (info != null && info.getFinishedTimes() <= 0) {
            Logger.logWarn("doUserScoreAction SCORE_ACTION_ACC");
            UserNetWorkApi.INSTANCE.doUserScoreAction(LoginManager.INSTANCE.getLoginRet(), "acc");
        }
        isAccSynced = false;
        isManualStart = manualStart;
        VpnStaticVariable.sAppName = currentApp.appName;
        VpnStaticVariable.sGamePackageName = currentApp.packageName;
        VpnStaticVariable.sGameAppid = currentApp.appId;
        VpnStaticVariable.sWifiRequestCloudStatus = 0;
        VpnStaticVariable.sDataRequestCloudStatus = 0;
        VpnStaticVariable.sIsPrepareNetworkForeachShouldStopped = false;
        VpnStaticVariable.sIsAcc = true;
        VpnStaticVariable.sIsVpnOccupied = false;
        VpnStaticVariable.sIsSwitch2TCloudProxy = false;
        // Clears the error state of any earlier attempt before the new one starts.
        ReportEntity.sSpeedErrcode = 0;
        hasAccError = false;
        PreDownloadManager.INSTANCE.stop2();
        Logger.logWarn("startVpn DeviceInfo.NetType:" + netType);
        if (NetworkUtil.isNetworkConnected(netType)) {
            if (NetworkUtil.isEtherNet(netType)) {
                VpnStaticVariable.sNetWorkType = "2";
                VpnStaticVariable.sIs4gMode = false;
                realAccType = 14;
                uiAccType = 14;
                lastClickedMode = 14;
                VpnStaticVariable.sUIClickMode = 14;
                VpnStaticVariable.sUIAccType = 14;
                VpnStaticVariable.sRealAccType = 14;
                // sBindNetType per mode: ethernet gives ETHERNET_WIFI, mode 5 WIFI_BLUETOOTH, mode
                // 11 WIFI_WIFI, and other Wi-Fi modes and mobile WIFI_4G.
                VpnStaticVariable.sBindNetType = AccSpeedState.ETHERNET_WIFI;
            } else if (DeviceInfo.isWiFiNetWork(netType)) {
                VpnStaticVariable.sNetWorkType = "0";
                VpnStaticVariable.sIs4gMode = false;
                lastChooseWifiAccType = lastChooseWifiAccType != -1 ? lastChooseWifiAccType : 2;
                realAccType = lastChooseWifiAccType;
                uiAccType = lastChooseWifiAccType;
                lastClickedMode = lastChooseWifiAccType;
                VpnStaticVariable.sUIClickMode = lastChooseWifiAccType;
                VpnStaticVariable.sUIAccType = lastChooseWifiAccType;
                VpnStaticVariable.sRealAccType = lastChooseWifiAccType;
                if (5 == realAccType) {
                    VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_BLUETOOTH;
                    // The network name is compared without quotes and in lower case, so the prefix
                    // check ignores case.
                    if (!BluetoothService.getInstance().isConnected()
                            || !WifiUtil.removeQuotes(WifiUtil.getWifiSSIDBasedNetworkId(MnaContext.INSTANCE.getApplicationContext()))
                            .toLowerCase().startsWith("carryu")) {
                        VpnStaticVariable.sIsAcc = false;
                        isAcc = false;
                        showBluetoothNotConnectedDialog();
                        EventReporter.reportStartAccSpeed(ReportEntity.sGameAppid, String.valueOf(uiAccType), String.valueOf(81021),
                                "-1000", ReportEntity.sAccStartTime, "-1000", "-1000", "-1000", "-1000", "-1000", "-1000",
                                "-1000", "-1000", "-1000", "-1000", AccReportUtils.getNetTypeName(uiAccType), "-1000");
                        return;
                    }
                } else if (11 == realAccType) {
                    VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_WIFI;
                } else {
                    VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_4G;
                }
            } else if (DeviceInfo.isMobileNetWork(netType)) {
                VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_4G;
                VpnStaticVariable.sNetWorkType = "1";
                VpnStaticVariable.sIs4gMode = true;
                realAccType = 0;
                uiAccType = 0;
                lastClickedMode = 0;
                VpnStaticVariable.sUIClickMode = 0;
                VpnStaticVariable.sUIAccType = 0;
                VpnStaticVariable.sRealAccType = 0;
            }
            // The order is: arm the timeout check first, then permission, then capture and game
            // config. isAcc and the in-progress look follow.
            startAccTimeoutCheck();
            prepareVpn();
            Logger.logWarn("startCapture begin");
            ((AccelerateContract.AcceleratePresenter) presenter).startCapture(realAccType);
            ((AccelerateContract.AcceleratePresenter) presenter).setCaptureStarting(true);
            isCaptureStarted = true;
            String oversea = currentApp.isTabTypeOne() ? "1" : "0";
            ((AccelerateContract.AcceleratePresenter) presenter).requestGameConfig(currentApp.getAppId(), oversea,
                    currentApp.isUsePackageFilter(), currentApp.isTabTypeOne());
            isAcc = true;
            updateAccStateUI(true, netType);
            return;
        }
        showCustomToast(loadString(R.string.network_blocked_tips), false);
        VpnStaticVariable.sIsAcc = false;
        isAcc = false;
        setViewsClickable(true);
    }

    /**
     * Dialog shown when bluetooth mode cannot start. Its buttons are handled by
     * BluetoothWifiDialogListener.
     */
    private void showBluetoothNotConnectedDialog() {
        CustomDialog dialog = new CustomDialog(getContext());
        dialog.setContent(loadString(R.string.bluetooth_not_connect_reminder_msg))
                .setTitle("\u52a0\u901f\u8bbe\u5907\u672a\u8fde\u63a5").setPositive(loadString(R.string.comfirm))
                .setNegtive(loadString(R.string.cancel)).setSingle(false)
                .setOnClickBottomListener(new BluetoothWifiDialogListener(this, dialog)).show();
    }

    /**
     * Stops the session whatever state it is in. The UI goes back to idle first, then stopCapture
     * runs if a capture type is set, the presenter is told, notifications are cleared and OKHelper
     * is informed.
     */
    @Override
    public void stopVpn() {
        ReportEntity.sAccStopTime = String.valueOf(System.currentTimeMillis() / 1000L);
        errorCodeText.setText("");
        updateAccStateUI(false, WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
        if (isPresenterAttach()) {
            Logger.logWarn("stopVPN mRealAccType:" + realAccType);
            if (realAccType != -1) {
                Logger.logWarn("stopCapture");
                stopCapture();
            }
            if (isPresenterAttach()) {
                ((AccelerateContract.AcceleratePresenter) presenter).onAccStopped();
            }
        }
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        OKHelper.getInstance().onStopVPN(getActivity());
    }

    /**
     * Looks for a launch intent for the first launchable name in a ';'-separated list, or for the
     * single name. If none exists it reports 81017 and returns false. A null appInfo returns false
     * without a report.
     */
    private boolean checkGameInstalled(int netType, AccAppInfo appInfo) {
        if (appInfo == null) {
            return false;
        }
        String packageNames = appInfo.packageName;
        Intent intent = null;
        if (packageNames.contains(";")) {
            for (String packageName : packageNames.split(";")) {
                Intent launchIntent = AppPackageUtils.getLaunchIntent(getActivity(), packageName);
                if (launchIntent != null) {
                    intent = launchIntent;
                    break;
                }
            }
        } else {
            intent = AppPackageUtils.getLaunchIntent(getActivity(), packageNames);
        }
        if (intent == null) {
            updateAccSpeedMode(netType);
            EventReporter.reportStartAccSpeed(appInfo.appId, ReportEntity.sAccSpeedMode, String.valueOf(81017), "-1000",
                    ReportEntity.sAccStartTime, "-1000", "-1000", "-1000", ReportEntity.sGetErrno, "-1000", "0", "0", "0",
                    "-1000", "-1000", AccReportUtils.getNetTypeName(uiAccType), "-1000");
            return false;
        }
        return true;
    }

    /**
     * Wi-Fi and ethernet use the saved Wi-Fi mode (2 if -1) as uiAccType and speed mode, and
     * mobile sets both to 0. Any other type leaves both as they were.
     */
    private void updateAccSpeedMode(int netType) {
        if (!DeviceInfo.isWiFiNetWork(netType) && !NetworkUtil.isEtherNet(netType)) {
            if (DeviceInfo.isMobileNetWork(netType)) {
                ReportEntity.sAccSpeedMode = "0";
                uiAccType = 0;
            }
        } else {
            uiAccType = lastChooseWifiAccType != -1 ? lastChooseWifiAccType : 2;
            ReportEntity.sAccSpeedMode = String.valueOf(uiAccType);
        }
    }

    /**
     * Posts AccTimeoutTask 8000 ms after the start, unless onDestroy has cleared the handler.
     */
    private void startAccTimeoutCheck() {
        if (handler != null) {
            handler.postDelayed(new AccTimeoutTask(this), 8000L);
        }
    }

    /**
     * Opens the more-apps page and turns off the title bar and drawer gesture. An oversea current
     * game jumps to the oversea tab, and an empty or missing app list triggers another
     * requestGameList.
     */
    final void showMoreAppPage() {
        updatePageVisibility(currentApp != null, false);
        ((MainActivity) getActivity()).showTitleBar(false);
        isAccHomePage = false;
        isMoreAccAppPage = true;
        if (getActivity() != null) {
            ((MainActivity) getActivity()).enableDrawerGesture(false);
        }
        if (currentApp != null && currentApp.isTabTypeOne()) {
            overseaTab.performClick();
        }
        if ((AppListManager.INSTANCE.getAppListOrLoad() == null || AppListManager.INSTANCE.getAppListOrLoad().isEmpty()) && isPresenterAttach()) {
            Logger.logDebug("retry requestGameList");
            ((AccelerateContract.AcceleratePresenter) presenter).requestGameList();
        }
    }

    /**
     * Returns true only when downloads are turned on, the game is tab type one, both codes are
     * known and the newest is higher. Example: installed 100 and newest 120 give true. An
     * installed value of -1 gives false.
     */
    private boolean checkIsNeedUpdateForOversea(AccAppInfo appInfo) {
        if (!Config.isSwitchEnabled("MNA_IS_SUPPORT_DOWNLOAD", false)) {
            return false;
        }
        if (appInfo != null && appInfo.isTabTypeOne()) {
            int installedVersionCode = InstallService.getInstalledVersionCode(appInfo.packageName);
            int newestVersionCode = appInfo.gameVersion;
            Logger.logWarn("checkIsNeedUpdateForOversea installedVersionCode:" + installedVersionCode + ",newestVersionCode:"
                    + newestVersionCode + ",packageName:" + appInfo.packageName);
            return installedVersionCode != -1 && newestVersionCode != -1 && newestVersionCode > installedVersionCode;
        }
        return false;
    }

    /**
     * Opens the more-apps page and handles the oversea entry of the current game. A game that is
     * not downloaded, or paused, while on mobile data asks first. Any other state or connection
     * retries the download at once. Only the first matching entry is handled.
     */
    final void handleOverseaUpdate() {
        showMoreAppPage();
        for (OverseaGameInfo gameInfo : OverseaGameManager.getGames()) {
            if (currentApp == null || gameInfo.appInfo == null || !currentApp.getAppId().equals(gameInfo.appInfo.getAppId())
                    || presenter == null) {
                continue;
            }
            GameState state = gameInfo.getState();
            if (!(state instanceof GameState.NotDownloaded)
                    && !(state instanceof GameState.DownloadPaused)
                    || !NetworkUtil.isMobileNet(getContext())) {
                ((AccelerateContract.AcceleratePresenter) presenter).getOverseaPresenter().onDownloadRetry(gameInfo);
            } else {
                CustomDialog dialog = new CustomDialog(getActivity());
                dialog.setTitle(loadString(R.string.common_reminder_title))
                        .setContent(loadString(R.string.oversea_start_or_restart_download_in_mobile_tips))
                        .setPositive(loadString(R.string.ok)).setNegtive(loadString(R.string.cancel))
                        .setOnClickBottomListener(new OverseaOrderDialogListener(this, dialog, gameInfo)).show();
            }
            break;
        }
    }

    /**
     * When the fragment is shown again, the title bar and drawer gesture follow whichever page is
     * open. Hiding only records the flag.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Logger.logWarn("onHiddenChanged hidden:" + hidden);
        this.isHide = hidden;
        if (!hidden) {
            if (!isMoreAccAppPage) {
                ((MainActivity) getActivity()).showTitleBar(true);
                ((MainActivity) getActivity()).enableDrawerGesture(true);
            } else {
                ((MainActivity) getActivity()).showTitleBar(false);
                ((MainActivity) getActivity()).enableDrawerGesture(false);
            }
        }
    }

    /**
     * Sets isAcc before asking, so a second call during a start returns at once. A non-null intent
     * means permission is still needed; the intent is kept in vpnPrepareIntent and a dialog
     * explains it first. An exception from prepare fails the start with 81018.
     */
    private void prepareVpn() {
        if (isAcc) {
            return;
        }
        Logger.logDebug("click start");
        isAcc = true;
        try {
            Intent intent = VpnService.prepare(getActivity());
            Logger.logInfo("intentVpn: " + intent);
            if (intent != null) {
                vpnPrepareIntent = intent;
                isVpnPrepareRequested = true;
                String content = loadString(R.string.vpn_authorization_content);
                String tips = loadString(R.string.vpn_authorization_content_tips);
                SpannableString string = new SpannableString(content + tips);
                // StyleSpan(1) is Typeface.BOLD and covers only the tips text, from the end of
                // content to the end. Flag 33 stops it from spreading to text typed at its edges.
                string.setSpan(new StyleSpan(1), content.length(), string.length(), 33);
                showVpnAuthorizationDialog(loadString(R.string.vpn_authorization_title), string,
                        loadString(R.string.start_vpn_granted), DIALOG_VPN_AUTHORIZATION);
            } else {
                isVpnPrepareRequested = false;
                // Permission is already held because VpnService.prepare returned null. The result
                // path is entered directly with VPN_REQUEST_CODE and RESULT_OK (-1), as if the
                // system dialog had been accepted.
                onActivityResult(VPN_REQUEST_CODE, -1, null);
            }
        } catch (Exception e) {
            Logger.logError("VpnService.prepare failed" + e.getMessage());
            handleSpeedFailed(81018);
        }
    }

    /**
     * Accelerating shows the in-progress look, locks the views, greys the dash box and stores
     * netType. Idle restores the start button, keeps any error text, clears the box animation, and
     * rebuilds the network UI only when netType differs from the stored type.
     */
    void updateAccStateUI(boolean accelerating, int netType) {
        wifiDisconnectReminder.setVisibility(View.GONE);
        if (accelerating) {
            lastNetType = netType;
            startButton.setBackgroundResource(R.mipmap.acc_button_init);
            startButton.setText(loadString(R.string.acc_progressing_1));
            setViewsClickable(false);
            errorCodeText.setText("");
            dashBox.setDisplayBitmapGrey(true);
            addMoreGameLayout.setVisibility(View.VISIBLE);
            addGameText.setTextColor(getResources().getColor(R.color.sportmode_text));
            addGameIcon.setVisibility(View.GONE);
            addGameText.setVisibility(View.VISIBLE);
            addGameText.setText("");
            updateUnicomReminder(true, true);
        } else {
            updateUnicomReminder(false, true);
            updateModeUI(accelerating, uiAccType);
            startButton.setVisibility(View.VISIBLE);
            startButton.setBackgroundResource(R.mipmap.acc_button_start);
            // -1 is 0xFFFFFFFF, opaque white.
            startButton.setTextColor(-1);
            setViewsClickable(true);
            if (!hasAccError) {
                startButton.setText(loadString(R.string.begin_to_acc));
            }
            launchGameButton.setVisibility(View.GONE);
            appNameText.setText(currentApp.appName);
            dashBox.removeAnimation();
            addMoreGameLayout.setVisibility(View.GONE);
            addGameIcon.setVisibility(View.GONE);
            addGameText.setVisibility(View.GONE);
            if (lastNetType != netType) {
                updateNetworkUI(netType);
            }
        }
    }

    /**
     * Tears capture down once per session; the isAcc guard makes later calls return at once. It
     * broadcasts the stop action, stops the service, releases screen recording and resumes
     * predownload. After a 4G session now on Wi-Fi or ethernet it refreshes network info. Every
     * session field and static is then reset to its idle value.
     */
    final void stopCapture() {
        if (!isAcc) {
            return;
        }
        Logger.logDebug("stopCapture click stop");
        isAcc = false;
        // The action is the app's package name plus ".STOPVPN", so only receivers registered for
        // that action see it.
        Intent intent = new Intent(getActivity().getPackageName() + ".STOPVPN");
        getActivity().sendBroadcast(intent);
        if (captureIntent != null) {
            Logger.logWarn("stopCapture stopService");
            getActivity().stopService(captureIntent);
        }
        releaseScreenRecord();
        PreDownloadManager.INSTANCE.restartPreDownload();
        VpnStaticVariable.sGameNum = 0;
        Logger.logWarn("stopCapture VpnStaticVariable.sIs4gMode:" + VpnStaticVariable.sIs4gMode);
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        if (VpnStaticVariable.sIs4gMode && (DeviceInfo.isWiFiNetWork(netType) || NetworkUtil.isEtherNet(netType))
                && isPresenterAttach()) {
            NetworkSwitchState.isChecked = false;
            ((AccelerateContract.AcceleratePresenter) presenter).updateNetworkInfo(netType);
        }
        if (isPresenterAttach()) {
            ((AccelerateContract.AcceleratePresenter) presenter).setCaptureStarting(false);
        }
        if (handler != null) {
            handler.removeMessages(0);
        }
        VpnStaticVariable.sIsAccFromApp = false;
        VpnStaticVariable.sIs4gMode = false;
        VpnStaticVariable.sIsAcc = false;
        VpnStaticVariable.sUIAccType = -1;
        VpnStaticVariable.sRealAccType = -1;
        VpnStaticVariable.sIsSwitch2TCloudProxy = false;
        VpnStaticVariable.sHasSyncDarkLighterUI = false;
        VpnStaticVariable.sAccSpeedServiceAppInfo = null;
        AccSpeedService.isRunning = false;
        ReportEntity.iplistCnt = "-1000";
        ReportEntity.sSingleWiFi = "-1000";
        ReportEntity.sQosFlag = "-1000";
        isEffectViewInited = false;
        realAccType = -1;
        uiAccType = -1;
        isAccSynced = false;
        isSingleWiFiAcc = false;
        isCaptureStarted = false;
        lastProgress = 0;
        bluetoothCheckCount = 0;
        bluetoothReminderShown = false;
        wifiQualityDialogSuppressed = false;
        hasShownMobileSwitchReminder = false;
        // Labels and values of the effect area return to their defaults, undoing what
        // updateDownloadEffect and updateAccEffect wrote.
        networkDelayText.setText(loadString(R.string.network_delay));
        delayDeclineText.setText(loadString(R.string.delay_decline));
        stabilityText.setText(loadString(R.string.stability));
        networkDelayValueText.setText(loadString(R.string.whippletree));
        delayDeclineValueText.setText(loadString(R.string.whippletree));
        stabilityValueText.setText(loadString(R.string.whippletree));
        delayDeclineValueText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        stabilityValueText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        AccStatusReporter.INSTANCE.clearSystemKilledFlag();
    }

    /**
     * Sends the release broadcast only while sIsServiceAlive is set, and clears the flag first so
     * it is sent once.
     */
    private void releaseScreenRecord() {
        if (VpnStaticVariable.sIsServiceAlive) {
            VpnStaticVariable.sIsServiceAlive = false;
            Intent intent = new Intent(MnaContext.INSTANCE.getApplicationContext().getPackageName()
                    + "ReleaseScreenRecord");
            MnaContext.INSTANCE.getApplicationContext().sendBroadcast(intent);
        }
    }

    /**
     * On a granted VPN request, realAccType is resolved in order, with later rules winning. Single
     * Wi-Fi gives 7 for tab type one or 8, 4G with tab type one gives 9, and special apps other
     * than the register app and the getSwitchAccAppid app give 12. That last app gives 7. Example:
     * a special app on single Wi-Fi ends at 12. Bluetooth is disconnected unless the type is 5,
     * and then CapCapture starts.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.logInfo("user select result:" + resultCode + ",request:" + requestCode);
        // resultCode -1 is Activity.RESULT_OK. Any other result counts as a refusal and is
        // reported as 81012.
        if (requestCode == VPN_REQUEST_CODE) {
            if (resultCode == -1) {
                CapCapture.setServiceHandler(handler);
                Logger.logWarn("mIsSingleWiFiAcc:" + isSingleWiFiAcc);
                if (isSingleWiFiAcc) {
                    if (currentApp.isTabTypeOne()) {
                        realAccType = 7;
                    } else {
                        realAccType = 8;
                    }
                }
                if (VpnStaticVariable.sIs4gMode && currentApp.isTabTypeOne()) {
                    realAccType = 9;
                }
                // sSingleWiFi records 0 for ordinary runs, and the capture type itself for single
                // Wi-Fi or type 9.
                if (!isSingleWiFiAcc && realAccType != 9) {
                    ReportEntity.sSingleWiFi = "0";
                } else {
                    ReportEntity.sSingleWiFi = String.valueOf(realAccType);
                }
                if (AppListManager.INSTANCE.isRightAccApp(currentApp.getAppId())
                        && !RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(currentApp.getAppId())
                        && !RightAccConfig.INSTANCE.getSwitchAccAppid().equals(currentApp.getAppId())) {
                    realAccType = 12;
                }
                if (RightAccConfig.INSTANCE.getSwitchAccAppid().equals(currentApp.getAppId())) {
                    realAccType = 7;
                }
                VpnStaticVariable.sUIAccType = uiAccType;
                VpnStaticVariable.sRealAccType = realAccType;
                if (5 != realAccType && BluetoothService.getInstance().isConnected()) {
                    BluetoothService.getInstance().disconnect();
                    BluetoothService.getInstance().setListener(null);
                }
                // Picks the launchable package before the app info is put into the intent, so the
                // service sees that choice.
                selectInstalledPackage(currentApp);
                captureIntent = new Intent(getActivity(), CapCapture.class).putExtra("currentAccAppInfo", currentApp)
                        .putExtra("accType", realAccType).putExtra("isSingleWiFiAcc", isSingleWiFiAcc);
                // From API level 26 (Android O) a service started from the background must become
                // a foreground service, so startForegroundService is used there.
                if (Build.VERSION.SDK_INT >= 26) {
                    getActivity().startForegroundService(captureIntent);
                } else {
                    getActivity().startService(captureIntent);
                }
                VpnStaticVariable.sStartVpnTime = System.currentTimeMillis();
                VpnStaticVariable.sLongTimeUseCloseVpnTime = System.currentTimeMillis();
                if (isVpnPrepareRequested) {
                    MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L),
                            "select_vpn_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                    isVpnPrepareRequested = false;
                }
            } else {
                isVpnPrepareRequested = false;
                // A refusal explains the permission, fails the start with 81012 and reports
                // select_vpn_no.
                showCustomSecondDialog(loadString(R.string.vpn_permission_reminder_title),
                        loadString(R.string.vpn_permission_reminder_content), "\u8df3\u8f6c\u77e5\u8bc6\u5e93", DIALOG_VPN_PERMISSION);
                handleSpeedFailed(81012);
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "select_vpn_no",
                        "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            }
        } else if (requestCode == SETTING_REQUEST_CODE) {
            AppEventBus.getEventBus().post(new WifiSsidChangeEvent());
        }
    }

    /**
     * Shows the Wi-Fi type label once acceleration was ever started, or during a session on a
     * special-model device. In bluetooth mode it warns when the network is not 5 GHz. In ethernet
     * mode the label drops its trailing slash and the ethernet icons are used.
     */
    @Override
    public void showWifiTypeView(String wifiType, boolean isWifi, int netType) {
        Logger.logWarn("showWifiTypeView,mHasStartAcc" + hasStartAcc + ",mLastClickedMode:" + lastClickedMode);
        if (hasStartAcc || SpecialModelUtils.isSurport() && VpnStaticVariable.sIsAcc) {
            wifiTypeText.setVisibility(View.VISIBLE);
            wifiTypeText.setText(wifiType + "/");
            wifiTypeText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.wifi_icon), null, null, null);
            if (5 == lastChooseWifiAccType && !WifiManagerWrapper.Companion.getInstance().is5GHzWiFi()) {
                wifiNot5gReminder.setVisibility(View.VISIBLE);
            } else {
                wifiNot5gReminder.setVisibility(View.GONE);
            }
            if (NetworkUtil.isEtherNet(netType) && 14 == lastClickedMode) {
                showEthernetTypeView();
                wifiTypeText.setText(wifiType);
            }
        }
    }

    /**
     * Shows the Wi-Fi name under the same condition and keeps it for updateNetworkUI. "<unknown
     * ssid>" shows the failed reminder, and ethernet mode clears the text.
     */
    @Override
    public void showWifiSsid(String wifiSsid, int netType) {
        Logger.logWarn("showWifiSsid wifiSsid:" + wifiSsid + ",mHasStartAcc" + hasStartAcc + ",mLastClickedMode:"
                + lastClickedMode);
        if (hasStartAcc || SpecialModelUtils.isSurport() && VpnStaticVariable.sIsAcc) {
            wifiSsidText.setVisibility(View.VISIBLE);
            wifiSsidText.setText(wifiSsid);
            if (wifiSsid != null && wifiSsid.equalsIgnoreCase("<unknown ssid>")) {
                ssidFailedReminder.setVisibility(View.VISIBLE);
            } else {
                ssidFailedReminder.setVisibility(View.GONE);
            }
            this.wifiSsid = wifiSsid;
            if (NetworkUtil.isEtherNet(netType) && 14 == lastClickedMode) {
                wifiSsidText.setText("");
            }
        }
    }

    /**
     * Returns to the home page and restores drawer, title bar, panels and reminders. While idle,
     * the start button and the mode UI are rebuilt: mobile uses mode 0 and anything else the saved
     * Wi-Fi mode.
     */
    private void backToAccHomePage(int netType) {
        if (hasAnnouncement) {
            announcementLayout.setVisibility(View.VISIBLE);
        }
        if (!isAcc) {
            updateStartButton(privacyConfirmed, true, 0);
        }
        if (getActivity() != null) {
            ((MainActivity) getActivity()).enableDrawerGesture(true);
        }
        isMoreAccAppPage = false;
        isAccHomePage = true;
        dashBox.setIsChooseGame(true);
        ((MainActivity) getActivity()).showTitleBar(true);
        updatePageVisibility(currentApp != null, true);
        updateUnicomReminder(isAcc, true);
        updateGameHelperEntrance();
        if (!isAcc) {
            if (DeviceInfo.isMobileNetWork(netType)) {
                updateModeUI(false, 0);
            } else {
                updateModeUI(false, lastChooseWifiAccType);
            }
        }
    }

    /**
     * Buffers games and flag when the list view does not exist yet. In both cases the current game
     * is replaced by its entry in games, so its name and icon stay current.
     */
    @Override
    public void showOverseaGames(@NonNull List<OverseaGameInfo> games, boolean flag) {
        Logger.logWarn("[AccelerateFragment] showOverseaGames");
        if (overseaGamesView != null) {
            overseaGamesView.showOverseaGames(games, flag);
        } else {
            this.pendingOverseaGames = games;
            pendingOverseaFlag = flag;
        }
        if (currentApp != null) {
            for (OverseaGameInfo gameInfo : games) {
                AccAppInfo appInfo = gameInfo.appInfo;
                if (appInfo.getAppId().equals(currentApp.getAppId())) {
                    currentApp = appInfo;
                    VpnStaticVariable.sAppInfo = currentApp;
                    if (isPresenterAttach()) {
                        ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getActivity(), currentApp.appIconUrl);
                    }
                    appNameText.setText(currentApp.appName);
                    break;
                }
            }
        }
        updateOverseaUpdateEntrance();
    }

    @Override
    public void showLoading() {
        if (overseaGamesView != null) {
            overseaGamesView.showLoading();
        }
    }

    /**
     * Forwards to the list view, then selects the game just as a tap on it would.
     */
    @Override
    public void showOverseaGame(@NonNull OverseaGameInfo gameInfo) {
        Logger.logWarn("[AccelerateFragment] navigate2Accelerate");
        if (overseaGamesView != null) {
            overseaGamesView.showOverseaGame(gameInfo);
        }
        selectGame(gameInfo.appInfo);
    }

    /**
     * Forwards to the list view, then shows the oversea_download_failed_tips toast.
     */
    @Override
    public void showError() {
        Logger.logWarn("[AccelerateFragment] showOnDownloadFailed");
        if (overseaGamesView != null) {
            overseaGamesView.showError();
        }
        showCustomToast(loadString(R.string.oversea_download_failed_tips), false);
    }

    /**
     * Hides the list loading state, then shows the oversea_unzip_failed_tips toast.
     */
    @Override
    public void hideLoading() {
        Logger.logWarn("[AccelerateFragment] showOnUnzipFailed");
        if (overseaGamesView != null) {
            overseaGamesView.hideLoading();
        }
        showCustomToast(loadString(R.string.oversea_unzip_failed_tips), false);
    }

    /**
     * Forwards to the list view, then shows the oversea_check_md5_failed_tips toast.
     */
    @Override
    public void showEmpty() {
        Logger.logWarn("[AccelerateFragment] showOnMD5CheckFailed");
        if (overseaGamesView != null) {
            overseaGamesView.showEmpty();
        }
        showCustomToast(loadString(R.string.oversea_check_md5_failed_tips), false);
    }

    /**
     * Returns false until the list view exists.
     */
    @Override
    public boolean isGameTracked(@NonNull AccAppInfo appInfo) {
        if (overseaGamesView != null) {
            return overseaGamesView.isGameTracked(appInfo);
        }
        return false;
    }

    /**
     * Reuses one of the two inflated layouts. Gravity 17 is Gravity.CENTER and length 1 is
     * Toast.LENGTH_LONG. Nothing shows if the layout has no toast_msg view.
     */
    void showCustomToast(String msg, boolean withProgress) {
        Toast toast = Toast.makeText(MnaContext.INSTANCE.getApplicationContext(), msg, 1);
        toast.setGravity(17, 0, 0);
        View toastView;
        if (withProgress) {
            toastView = this.customToastView;
        } else {
            toastView = customToastNoProgressView;
        }
        TextView msgText = (TextView) toastView.findViewById(R.id.toast_msg);
        if (msgText != null) {
            msgText.setText(msg);
            toast.setView(toastView);
            toast.show();
        }
    }

    /**
     * On a disconnect, a session whose UI was synced from the service (sHasSyncDarkLighterUI)
     * switches to mode 0 and restarts through switchGameInAccelerating; otherwise only the
     * reminder shows. On reconnect the reminder hides, and bluetooth mode checks again for 5 GHz.
     */
    @Override
    public void showWifiDisconnected(boolean disconnected) {
        if (disconnected) {
            if (VpnStaticVariable.sHasSyncDarkLighterUI) {
                ReportEntity.sVpnStop = "4";
                lastClickedMode = 0;
                updateModeUI(false, 0);
                switchGameInAccelerating(false, true);
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L),
                        "acc_wifi_disconnect_yes", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
            } else {
                wifiDisconnectReminder.setVisibility(View.VISIBLE);
            }
        } else {
            wifiDisconnectReminder.setVisibility(View.GONE);
            if (5 == lastChooseWifiAccType && !WifiManagerWrapper.Companion.getInstance().is5GHzWiFi()) {
                wifiNot5gReminder.setVisibility(View.VISIBLE);
            } else {
                wifiNot5gReminder.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Closes an open mode dialog and saves the acceleration config on a background thread.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.logWarn("AccelerateFragment onPause");
        if (modeSelectDialog != null && modeSelectDialog.isShowing()) {
            modeSelectDialog.dismiss();
        }
        isResumedState = false;
        HandlerThreads.postBg(new SaveAccConfigTask(this));
        Logger.logWarn("AccelerateFragment onPause");
    }

    /**
     * Skipped when no activity is attached. Auto-dismiss is off, so VpnPermissionListener decides
     * when the dialog closes.
     */
    private void showVpnAuthorizationDialog(String title, SpannableString content, String positive, int type) {
        if (getActivity() == null) {
            return;
        }
        ConfirmDialog dialog = new ConfirmDialog(getActivity());
        dialog.setMessageSpannable(content).setTitleText(title).setPositiveText(positive).setAutoDismiss(false)
                .setListener(new VpnPermissionListener(this, dialog, type)).show();
    }

    /**
     * Skipped when no activity is attached. Auto-dismiss is off, so QaDialogListener closes the
     * dialog.
     */
    void showCustomSecondDialog(String title, String content, String positive, int type) {
        if (getActivity() == null) {
            return;
        }
        CustomSecondDialog dialog = new CustomSecondDialog(getActivity());
        Logger.logWarn("showCustomSecondDialog");
        dialog.setContent(content).setTitleText(title).setPositiveText(positive).setAutoDismiss(false)
                .setListener(new QaDialogListener(this, dialog, type));
        // Only DIALOG_VPN_OCCUPIED gets the extra button.
        if (type == DIALOG_VPN_OCCUPIED) {
            dialog.setShowExtraButton(true);
            dialog.setOnExtraClickListener(new SecondDialogExtraListener(this, dialog));
        } else {
            dialog.setShowExtraButton(false);
        }
        dialog.show();
    }

    /**
     * Skipped when no activity is attached, so late callbacks can call it without a check of their
     * own.
     */
    final void showReminderDialog(String title, String content, String positive, String negative, int type,
            boolean showNegative, int imageResId, String feedBackContent, int extra) {
        if (getActivity() == null) {
            return;
        }
        Logger.logWarn("showReminderDialog");
        // Only one reminder dialog exists at a time; the previous one is dismissed and replaced.
        // type is the DIALOG_* code that AccelerateDialogListener acts on, and extra is passed
        // along with it.
        if (reminderDialog != null) {
            reminderDialog.dismiss();
            reminderDialog = null;
        }
        reminderDialog = new CustomDialog(getActivity());
        reminderDialog.setContent(content).setTitle(title).setPositive(positive).setNegtive(negative)
                .setImageContentResId(imageResId).setFeedBackContent(feedBackContent)
                .setSingle(false).setOnClickBottomListener(new AccelerateDialogListener(this, type, extra)).show();
    }

    /**
     * Posts LaunchGameTask after 100 ms, unless the handler has been cleared.
     */
    final void postLaunchGame() {
        if (handler != null) {
            handler.postDelayed(new LaunchGameTask(this), 100L);
        }
    }

    /**
     * Returns at once when the keep-alive box was checked before. The dialog is sized to 80 % of
     * the screen width after show.
     */
    private void showKeepAliveDialog() {
        if (Config.isSwitchEnabled("key_checkbox_status", false)) {
            return;
        }
        SecondDialog dialog = new SecondDialog(getActivity());
        dialog.setImageTitle(R.drawable.keep_alive_reminder)
                .setContent("\u4e3a\u4e86\u9632\u6b62\u52a0\u901f\u6389\u7ebf\uff0c\u5f71\u54cd\u6e38\u620f\u4f53\u9a8c\n\u8bf7\u786e\u4fdd\u5df2\u7ecf\u5b8c\u6210\u4ee5\u4e0b\u8bbe\u7f6e")
                .setPositive("\u67e5\u770b\u5e76\u8bbe\u7f6e").setNegtive("\u8df3\u8fc7").setIsShowCheckBox(true)
                .setPositiveBg(R.drawable.keep_alive_positive_bg).setNegtiveBg(R.drawable.keep_alive_negtive_bg)
                .setOnCheckedListener(new KeepAliveCheckListener(this))
                .setOnClickBottomListener(new KeepAliveDialogListener(this, dialog)).show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (MnaContext.INSTANCE.getScreenWidth() * 0.8);
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * The skip flag is stored per app id, so checking the box for one app does not affect the
     * others.
     */
    private void showRegisterDialog() {
        if (Config.isSwitchEnabled("key_ydzy_register_checkbox_status" + currentApp.getAppId(), false)) {
            return;
        }
        SecondDialog dialog = new SecondDialog(getActivity());
        dialog.setImageTitle(R.drawable.keep_alive_reminder)
                .setTitle("\u65e0\u6cd5\u6ce8\u518c \u4e91\u9876\u4e4b\u5f08 \uff1f\u70b9\u51fb\u201c\u6ce8\u518c\u201d \n\u793a\u4f8b\u624b\u6e38\u52a0\u901f\u5668\u5e2e\u60a8\u8f7b\u677e\u641e\u5b9a\uff01")
                .setContent("\u6ce8\u610f: \u5b8c\u6210\u6ce8\u518c\u540e\u8bf7\u91cd\u65b0\u52a0\u901f\u4e91\u9876\u4e4b\u5955")
                .setContentColor(getResources().getColor(R.color.gold_color)).setPositive("\u6ce8\u518c")
                .setNegtive("\u8df3\u8fc7").setIsShowCheckBox(true).setPositiveBg(R.drawable.keep_alive_positive_bg)
                .setNegtiveBg(R.drawable.keep_alive_negtive_bg).setOnCheckedListener(new YdzyCheckboxListener(this))
                .setOnClickBottomListener(new YdzyRegisterDialogListener(this, dialog)).show();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (MnaContext.INSTANCE.getScreenWidth() * 0.8);
        dialog.getWindow().setAttributes(attributes);
    }

    /**
     * Reports the device manufacturer and brand with the tap, then opens TransparentActivity.
     */
    final void openKeepAliveSetting() {
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "keep_live_slidebar", "1",
                "-1000", "-1000", "manufacturer:" + Build.MANUFACTURER + ",brand:" + Build.BRAND, "-1000", "-1000");
        startActivity(new Intent(getActivity(), TransparentActivity.class));
    }

    /**
     * Stops the current session, returns home, takes pendingSwitchApp when asked, moves the game
     * to the end of the recent list and refreshes its name and icon. RestartAccTask runs 300 ms
     * later with restartAcc.
     */
    final void switchGameInAccelerating(boolean usePendingApp, boolean restartAcc) {
        Logger.logWarn("switchGameInAccelerating");
        stopVpn();
        backToAccHomePage(WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
        if (usePendingApp) {
            currentApp = pendingSwitchApp;
            VpnStaticVariable.sAppInfo = currentApp;
        }
        handleRecentGameList(currentApp);
        appNameText.setText(currentApp.appName);
        if (isPresenterAttach()) {
            ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getContext(), currentApp.appIconUrl);
        }
        updateGameHelperEntrance();
        if (handler != null) {
            handler.postDelayed(new RestartAccTask(this, restartAcc), 300L);
        }
    }

    /**
     * Posts DelayedRefreshTask after 5000 ms, unless the handler has been cleared.
     */
    @Override
    public void postDelayedRefresh() {
        if (handler != null) {
            handler.postDelayed(new DelayedRefreshTask(this), 5000L);
        }
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    /**
     * On 4G the Wi-Fi labels hide and the operator shows. Otherwise dual Wi-Fi and bluetooth modes
     * use their helpers, other modes show the operator only with mobile data on, and ethernet mode
     * switches to the ethernet icons. It needs the same first-use condition as showWifiTypeView.
     */
    @Override
    public void show4GTypeView(String network4G, boolean is4G, int netType) {
        Logger.logWarn("show4GTypeView network4G:" + network4G + ",is4G:" + is4G + ",mLastClickedMode:" + lastClickedMode
                + ",mHasStartAcc:" + hasStartAcc);
        if (hasStartAcc || SpecialModelUtils.isSurport() && VpnStaticVariable.sIsAcc) {
            if (!is4G) {
                if (11 == lastClickedMode) {
                    checkDualWifiInfo("");
                } else if (5 == lastClickedMode) {
                    updateBluetoothView();
                } else if (DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
                    network4GText.setVisibility(View.VISIBLE);
                    network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.mobile_icon), null,
                            null, null);
                    network4GText.setText(network4G);
                } else {
                    network4GText.setVisibility(View.GONE);
                }
                if (NetworkUtil.isEtherNet(netType) && 14 == lastClickedMode) {
                    showEthernetTypeView();
                    network4GText.setText(network4G);
                }
            } else {
                wifiTypeText.setVisibility(View.GONE);
                wifiSsidText.setVisibility(View.GONE);
                network4GText.setVisibility(View.VISIBLE);
                network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.mobile_icon), null, null,
                        null);
                network4GText.setText(network4G);
            }
        }
    }

    /**
     * A synced session for the register app is stopped on return. The full front refresh then
     * runs, and a running session starts one VPN status check on the network thread.
     */
    @Override
    public void onResume() {
        super.onResume();
        isDetach = false;
        isBackground = false;
        VpnStaticVariable.sIsBackground = false;
        if (isAcc && isAccSynced && RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(currentApp.getAppId())) {
            Logger.logDebug("onResume ydzyacc stop");
            stopVpn();
        }
        if (overseaGamesView != null) {
            overseaGamesView.onResume();
        }
        updateUIReturn2Front(WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
        if (isAcc) {
            HandlerThreads.postNetwork(new VpnStatusCheckTask(true));
        }
    }

    /**
     * Marks success. The mode UI animates, 4G shows the best-route notice, errors 80104 and 81016
     * met on the way are reported, and the presenter is told. The success report carries memory
     * info and the status history. A dual Wi-Fi session on some vendor devices also broadcasts the
     * status action.
     */
    final void handleSpeedSuccess() {
        Logger.logWarn("handleSpeedSuccess");
        updateModeUI(true, uiAccType);
        ReportEntity.sVpnStatus = "1";
        String speedMode;
        if (VpnStaticVariable.sIs4gMode) {
            speedMode = "0";
            showErrorCode(loadString(R.string.base_vip_establish_best_route));
        } else {
            ReportEntity.sAccSpeedMode = String.valueOf(uiAccType);
            speedMode = ReportEntity.sAccSpeedMode;
        }
        if (ReportEntity.sSpeedErrcode == 80104) {
            EventReporter.reportStartAccSpeed(ReportEntity.sGameAppid, String.valueOf(uiAccType + 50), String.valueOf(80104),
                    "-1000", ReportEntity.sAccStartTime, "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000",
                    "-1000", "-1000", "-1000", AccReportUtils.getNetTypeName(uiAccType), "-1000");
        } else if (ReportEntity.sSpeedErrcode == 81016) {
            EventReporter.reportStartAccSpeed(ReportEntity.sGameAppid, String.valueOf(uiAccType + 50), String.valueOf(81016),
                    "-1000", ReportEntity.sAccStartTime, "-1000", "-1000", "-1000", "-1000", "-1000", "-1000", "-1000",
                    "-1000", "-1000", "-1000", AccReportUtils.getNetTypeName(uiAccType), "-1000");
        }
        if (isPresenterAttach()) {
            ((AccelerateContract.AcceleratePresenter) presenter).onSpeedSuccess();
            ((AccelerateContract.AcceleratePresenter) presenter).setCaptureStarting(false);
        }
        if (isPresenterAttach() && 11 == lastClickedMode) {
            ((AccelerateContract.AcceleratePresenter) presenter).updateNetworkInfo(4);
        }
        ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSpeedMode;
        ReportEntity.sIsAccFromApp = "1";
        String[] loadInfo = AccReportUtils.getSetAndProxyIds();
        EventReporter.reportStartAccSpeed(currentApp.appId, speedMode, "0", String.valueOf(ReportEntity.sSpeedErrcode),
                ReportEntity.sAccStartTime, ReportEntity.sSpeedIp, loadInfo[0], loadInfo[1], ReportEntity.sGetErrno,
                ReportEntity.sMainChannelSpeedErrcode + "_" + ReportEntity.sViceChannelSpeedErrcode, "0", "0", "0",
                ReportEntity.iplistCnt, ReportEntity.sSpeedTestFdBindFailed, AccReportUtils.getNetTypeName(uiAccType),
                ReportEntity.sMemInfo + "_" + AccStatusReporter.INSTANCE.buildReportString(ReportEntity.sAccStartTime) + "_-1000");
        if (11 == realAccType && VendorUtils.isModelSurportForXiaomi()) {
            Logger.logWarn("VpnConstants.MSG_VPN_STATUS sync");
            Intent intent = new Intent("com.tencent.cmocmna.accelerate.status");
            getActivity().sendBroadcast(intent);
        }
        VpnStaticVariable.sIsAccFromApp = true;
    }

    /**
     * Ends a session closed for running too long. The notice shows now in the foreground, or stays
     * pending for updateUIReturn2Front. It places config maxVpnLifeTime (default 72) between two
     * strings, and the end is reported with code "101".
     */
    final void handleVpnLongTimeClose() {
        pendingLongTimeCloseDialog = true;
        updateAccStateUI(false, WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
        stopCapture();
        if (isPresenterAttach()) {
            ((AccelerateContract.AcceleratePresenter) presenter).onAccStopped();
        }
        isAcc = false;
        AccStatusReporter.INSTANCE.setCurrentStatusRaw(2);
        Logger.logWarn("mIsBackground:" + isBackground);
        if (!isBackground) {
            showCustomSecondDialog(loadString(R.string.common_reminder_title),
                    loadString(R.string.vpn_long_time_use_close_part1) + Config.readConfig("maxVpnLifeTime", 72)
                    + loadString(R.string.vpn_long_time_use_close_part2), loadString(R.string.got_it), DIALOG_VPN_LONG_TIME_CLOSE);
            pendingLongTimeCloseDialog = false;
        }
        EventReporter.reportEndAccSpeed(ReportEntity.sStartTime, "101", ReportEntity.sAccStartTime, currentApp.appId, "-1000",
                "-1000", "0", true, true, VpnStaticVariable.sIsInGame, ReportEntity.sPvpStartTime, "-1000",
                ReportEntity.sWifi_packet, ReportEntity.s4g_packet, "-1000", ReportEntity.sSpeedIp);
        ReportEntity.sIsAccFromApp = "0";
    }

    /**
     * Relabels the effect area once per session for downloads, then shows each "value_unit" text
     * with a smaller unit. Example: "3.2_MB" becomes "3.2MB" with "MB" small. A missing part falls
     * back to "0". Nothing happens while idle.
     */
    void updateDownloadEffect(DownloadDisplayText displayText) {
        if (!isAcc) {
            return;
        }
        if (!isEffectViewInited) {
            isEffectViewInited = true;
            networkDelayText.setText("\u4e0b\u8f7d\u901f\u7387");
            delayDeclineText.setText("\u4e0b\u8f7d\u5927\u5c0f");
            stabilityText.setText("\u5cf0\u503c\u901f\u7387");
        }
        String speedValue = ConvertUtils.getSafeValueFromArray(displayText.getSpeedText().split("_"), 0, "0");
        String speedUnit = ConvertUtils.getSafeValueFromArray(displayText.getSpeedText().split("_"), 1, "0");
        String sizeValue = ConvertUtils.getSafeValueFromArray(displayText.getSizeText().split("_"), 0, "0");
        String sizeUnit = ConvertUtils.getSafeValueFromArray(displayText.getSizeText().split("_"), 1, "0");
        String peakValue = ConvertUtils.getSafeValueFromArray(displayText.getPeakSpeedText().split("_"), 0, "0");
        String peakUnit = ConvertUtils.getSafeValueFromArray(displayText.getPeakSpeedText().split("_"), 1, "0");
        networkDelayValueText.setText(buildEffectText(speedValue + speedUnit, speedValue.length()));
        delayDeclineValueText.setText(buildEffectText(sizeValue + sizeUnit, sizeValue.length()));
        stabilityValueText.setText(buildEffectText(peakValue + peakUnit, peakValue.length()));
    }

    /**
     * Shows delay, decline and stability from "delay_decline_stability". Example: "35_20_98" gives
     * "35ms", "20%" and "98%"; fewer than three parts leave the old values. The arrows are added
     * once per session. A single Wi-Fi session with mobile data turned on asks once to switch
     * modes.
     */
    private void updateAccEffect(String effect) {
        if (!isAcc) {
            return;
        }
        if (!isEffectViewInited) {
            isEffectViewInited = true;
            delayDeclineValueText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getDrawable(R.mipmap.decline),
                    null);
            stabilityValueText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getDrawable(R.mipmap.rise), null);
        }
        String[] values = effect.split("_");
        if (values != null && values.length >= 3) {
            networkDelayValueText.setText(buildEffectText(values[0] + "ms", values[0].length()));
            delayDeclineValueText.setText(buildEffectText(values[1] + "%", values[1].length()));
            stabilityValueText.setText(buildEffectText(values[2] + "%", values[2].length()));
        }
        if (isSingleWiFiAcc && !hasShownMobileSwitchReminder && isAcc && DeviceInfo.isWiFiNetWork(WifiManagerWrapper.Companion
                .getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()))
                && DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
            hasShownMobileSwitchReminder = true;
            showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.single_wifi_mobile_switch_open_reminder_msg),
                    loadString(R.string.switch_mode), loadString(R.string.cancel), DIALOG_SINGLE_WIFI_MOBILE_SWITCH_OPEN, true, -1, "", 0);
        }
    }

    /**
     * Shrinks the text from valueLength to the end to 10 dp. Example: "35ms" with length 2 shrinks
     * "ms". Flag 18 is SPAN_INCLUSIVE_INCLUSIVE.
     */
    private Spannable buildEffectText(String text, int valueLength) {
        Spannable spannable = new SpannableString(text);
        spannable.setSpan(new AbsoluteSizeSpan(DisplayUtil.dip2px(getActivity(), 10.0F)), valueLength, text.length(), 18);
        return spannable;
    }

    /**
     * Runs the end report on the shared thread pool instead of the UI thread.
     */
    final void reportEndAccSpeed() {
        Logger.logWarn("reportEndAccSpeed");
        ThreadManager.getInstance().execute(new ReportEndAccSpeedTask(this));
    }

    /**
     * Fails the current attempt. The UI goes back to idle, a dialog is chosen by errorCode and
     * mode, capture stops and a failure report is sent. After the dialog choice, errorCodeText is
     * always rewritten, with the retry text for codes above 90000, so the texts set earlier do not
     * stay.
     */
    void handleSpeedFailed(int errorCode) {
        hasAccError = true;
        updateAccStateUI(false, WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
        if (errorCode == -10111) {
            errorCodeText.setText(loadString(R.string.acc_speed_failed_negative_10111));
        } else if (errorCode == 80104) {
            if (11 == lastClickedMode) {
                showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.aux_unavailable),
                        loadString(R.string.minor_wifi_setting), loadString(R.string.wifi_wiwi_detail_dialog), DIALOG_AUX_WIFI_UNAVAILABLE, true, -1, "", 0);
            } else if (Build.VERSION.SDK_INT == 23) {
                showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.get_netid_failed_android_M),
                        loadString(R.string.settings), loadString(R.string.cancel), DIALOG_GET_NETID_FAILED, true, R.mipmap.android_l_setting, "", 0);
            } else {
                showCustomSecondDialog(loadString(R.string.common_reminder_title), loadString(R.string.get_netid_failed),
                        loadString(R.string.got_it), DIALOG_GET_NETID_FAILED);
            }
        } else if (errorCode == 81019) {
            showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.get_sim_failed),
                    loadString(R.string.go_on), loadString(R.string.cancel), DIALOG_GET_SIM_FAILED, true, -1, Config.readConfig("FBmsg", ""), 0);
        } else {
            switch (errorCode) {
                case 81014:
                    showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.single_wifi_acc_reminder_content),
                            loadString(R.string.go_on), loadString(R.string.cancel), DIALOG_SINGLE_WIFI_ACC, true, -1, Config.readConfig("FBmsg", ""), 0);
                    break;
                case 81015:
                    if (11 == lastClickedMode) {
                        showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.wifi_is_not_avaible),
                                loadString(R.string.major_wifi_setting), loadString(R.string.got_it), DIALOG_MAJOR_WIFI_SETTING, true, -1, "", 0);
                        break;
                    }
                    showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.network_offline),
                            loadString(R.string.comfirm), loadString(R.string.cancel), DIALOG_NETWORK_OFFLINE, true, -1, "", 0);
                    break;
                case 81016:
                    if (11 == lastClickedMode) {
                        showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.aux_unavailable),
                                loadString(R.string.minor_wifi_setting), loadString(R.string.wifi_wiwi_detail_dialog), DIALOG_AUX_WIFI_UNAVAILABLE, true,
                                -1, "", 0);
                        break;
                    }
                    if (!Build.BRAND.contains("nubia") && !Build.BRAND.contains("OPPO")) {
                        showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.mobile_unavailable),
                                loadString(R.string.go_on), loadString(R.string.cancel), DIALOG_MOBILE_UNAVAILABLE, true, -1, "", 0);
                        break;
                    }
                    if (VpnStaticVariable.sBindNetType == AccSpeedState.WIFI_WIFI) {
                        showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.aux_unavailable),
                                loadString(R.string.minor_wifi_setting), loadString(R.string.wifi_wiwi_detail_dialog), DIALOG_AUX_WIFI_UNAVAILABLE, true,
                                -1, "", 0);
                        break;
                    }
                    showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.mobile_unavailable_oppo_nubia),
                            loadString(R.string.got_it), loadString(R.string.mobile_network_setting), DIALOG_MOBILE_UNAVAILABLE_OPPO_NUBIA, true, -1, "", 0);
                    break;
                default:
                    errorCodeText.setText(loadString(R.string.acc_speed_failed_msg_head) + errorCode);
                    break;
            }
        }
        if (errorCode > 90000) {
            errorCodeText.setText("\u52a0\u901f\u5931\u8d25(" + errorCode
                    + "),\u7f51\u7edc\u53ef\u80fd\u6709\u70b9\u5c0f\u95ee\u9898,\u5efa\u8bae\u91cd\u8bd5\u4e00\u6b21");
        } else {
            errorCodeText.setText(loadString(R.string.acc_speed_failed_msg_head) + errorCode);
        }
        // For the report only, 81016 becomes 810161 or 810162 depending on the brand, so the two
        // cases can be told apart. Other brands keep 81016.
        if (errorCode == 81016) {
            if (Build.BRAND.contains("OPPO")) {
                errorCode = 810161;
            } else if (Build.BRAND.contains("nubia")) {
                errorCode = 810162;
            }
        }
        startButton.setText(loadString(R.string.begin_to_acc));
        String speedMode;
        if (VpnStaticVariable.sIs4gMode) {
            speedMode = "0";
        } else {
            ReportEntity.sAccSpeedMode = String.valueOf(uiAccType);
            speedMode = ReportEntity.sAccSpeedMode;
        }
        ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSpeedMode;
        // Capture is stopped and isAcc cleared only with an attached presenter.
        if (isPresenterAttach()) {
            stopCapture();
            if (isPresenterAttach()) {
                ((AccelerateContract.AcceleratePresenter) presenter).onAccStopped();
            }
            isAcc = false;
        }
        String[] loadInfo = AccReportUtils.getSetAndProxyIds();
        EventReporter.reportStartAccSpeed(currentApp.appId, speedMode, String.valueOf(errorCode),
                String.valueOf(ReportEntity.sSpeedErrcode), ReportEntity.sAccStartTime, ReportEntity.sSpeedIp, loadInfo[0],
                loadInfo[1], ReportEntity.sGetErrno,
                ReportEntity.sMainChannelSpeedErrcode + "_" + ReportEntity.sViceChannelSpeedErrcode, "0", "0", "0",
                ReportEntity.iplistCnt, ReportEntity.sSpeedTestFdBindFailed, AccReportUtils.getNetTypeName(uiAccType),
                ReportEntity.sMemInfo + "_" + AccStatusReporter.INSTANCE.buildReportString(ReportEntity.sAccStartTime) + "_-1000");
    }

    /**
     * Null bitmaps are ignored, so the dash box keeps its current icon.
     */
    @Override
    public void setAppIcon(Bitmap bitmap) {
        if (bitmap != null) {
            dashBox.setImageBitmap(bitmap);
        }
    }

    /**
     * Posts an ongoing notification that opens MainActivity. 134217728 is
     * PendingIntent.FLAG_UPDATE_CURRENT, defaults 1 is DEFAULT_SOUND, and the channel is created
     * before notify. Flags 0x10 and 8 add FLAG_AUTO_CANCEL and FLAG_ONLY_ALERT_ONCE.
     */
    void showNotification(int id, String title, String content) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getActivity().getApplicationContext(), 0, intent, 134217728);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getActivity(), "common_channel_id");
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setContentTitle(title);
        builder.setContentText(content);
        builder.setOngoing(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentIntent(pendingIntent);
        builder.setDefaults(1);
        builder.setPriority(0);
        Notification notification = builder.build();
        NotificationUtils.createChannel(getActivity().getApplicationContext(), getString(R.string.common_channel_name),
                "common_channel_id");
        notification.flags |= 0x10;
        notification.flags |= 8;
        notificationManager.notify(id, notification);
    }

    /**
     * Moves the session to mode 2 when dual mode is enabled or forced. All mode fields become 2
     * and lastNetType becomes 4. realAccType changes only for apps that are not special apps.
     */
    void updateMobile2DualModeUI(boolean force) {
        Logger.logWarn("updateMobile2DualModeUI");
        if (VpnStaticVariable.sIsMobile2DualModeEnable || force) {
            wifiTypeText.setVisibility(View.VISIBLE);
            network4GText.setVisibility(View.VISIBLE);
            updateModeUI(true, 2);
            lastNetType = 4;
            lastChooseWifiAccType = 2;
            lastClickedMode = 2;
            VpnStaticVariable.sUIClickMode = lastClickedMode;
            uiAccType = 2;
            VpnStaticVariable.sUIAccType = uiAccType;
            if (!AppListManager.INSTANCE.isRightAccApp(currentApp.getAppId())) {
                realAccType = 2;
                VpnStaticVariable.sRealAccType = uiAccType;
            }
        }
    }

    /**
     * On success the UI moves to mode 2 and the presenter is told. On failure in the foreground,
     * the mode dialog closes and flow saving is suggested.
     */
    @Override
    public void onDualModeResult(boolean success) {
        if (success) {
            updateMobile2DualModeUI(true);
            if (isPresenterAttach()) {
                ((AccelerateContract.AcceleratePresenter) presenter).onDualModeSwitched();
            }
        } else {
            Logger.logDebug("mIsBackground:" + isBackground);
            if (!isBackground) {
                int suggestToFlowSavingMode = R.string.suggest_to_flow_saving_mode;
                if (modeSelectDialog != null && modeSelectDialog.isShowing()) {
                    modeSelectDialog.dismiss();
                }
                showReminderDialog(loadString(R.string.common_reminder_title), loadString(suggestToFlowSavingMode),
                        loadString(R.string.switch_mode), loadString(R.string.cancel), DIALOG_SUGGEST_FLOW_SAVING, true, -1, "", 0);
            }
        }
    }

    /**
     * Only the idle UI is redrawn; a running session keeps its panel as it is.
     */
    @Override
    public void onNetTypeChanged(int netType) {
        if (!isAcc) {
            updateNetworkUI(netType);
        }
    }

    /**
     * Brings the screen up to date on return. It shows pending dialogs and the VPN-occupied
     * notice, reloads config on its intervals, shows single and dual Wi-Fi reminders, auto-starts
     * new devices and refreshes network info. syncAccUI, the game helper entry and startRightAcc
     * come last, so the earlier checks still see the fragment's own isAcc.
     */
    private void updateUIReturn2Front(int netType) {
        Logger.logWarn("updateUIReturn2Front curNetType:" + netType);
        if (pendingLongTimeCloseDialog) {
            showCustomSecondDialog(loadString(R.string.common_reminder_title),
                    loadString(R.string.vpn_long_time_use_close_part1) + Config.readConfig("maxVpnLifeTime", 72)
                    + loadString(R.string.vpn_long_time_use_close_part2), loadString(R.string.got_it), DIALOG_VPN_LONG_TIME_CLOSE);
            pendingLongTimeCloseDialog = false;
        }
        if (VpnStaticVariable.sIsVpnOccupied) {
            Logger.logDebug("vpn is occupied");
            showCustomSecondDialog(loadString(R.string.common_reminder_title), loadString(R.string.vpn_occupied),
                    loadString(R.string.got_it), DIALOG_VPN_OCCUPIED);
            VpnStaticVariable.sIsVpnOccupied = false;
            MnaReportHelper.reportClickEventWithName("vpnException", "-1000");
        }
        // A 4G session whose device is now on Wi-Fi is offered flow-saving mode after 200 ms
        // through ShowFlowSavingDialogTask.
        if (isAcc && VpnStaticVariable.sIs4gMode && DeviceInfo.isWiFiNetWork(netType) && handler != null) {
            handler.postDelayed(new ShowFlowSavingDialogTask(this), 200L);
        }
        // A session in a switchable mode that is now on mobile data shows the disconnect reminder.
        if (isAcc && AccModeManager.isSwitchableAccMode(realAccType) && DeviceInfo.isMobileNetWork(netType)) {
            wifiDisconnectReminder.setVisibility(View.VISIBLE);
        }
        // Example: after a reload at time t, a return at t + 599999 ms does nothing and one at t +
        // 600000 ms reloads.
        if (isPresenterAttach() && System.currentTimeMillis() - lastCloudConfigTime >= CLOUD_CONF_INTERVAL_MS) {
            MnaCloudHelper.INSTANCE.initCloudConf();
            ((AccelerateContract.AcceleratePresenter) presenter).requestGameList();
            lastCloudConfigTime = System.currentTimeMillis();
        }
        if (isPresenterAttach() && System.currentTimeMillis() - lastJsonRequestTime >= JSON_REQUEST_INTERVAL_MS) {
            ((AccelerateContract.AcceleratePresenter) presenter).requestConfig();
            lastJsonRequestTime = System.currentTimeMillis();
        }
        Logger.logWarn("mIsMoreAccAppPage:" + isMoreAccAppPage + ",mHide:" + isHide);
        if (!isHide) {
            try {
                if (!isMoreAccAppPage) {
                    ((MainActivity) getActivity()).showTitleBar(true);
                } else {
                    ((MainActivity) getActivity()).showTitleBar(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A single Wi-Fi session with mobile data now on asks to switch modes. With mobile data
        // off, the presenter checks single Wi-Fi again.
        if (isAcc && isSingleWiFiAcc && DeviceInfo.isWiFiNetWork(netType)
                && DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
            wifiDisconnectReminder.setVisibility(View.VISIBLE);
            showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.single_wifi_mobile_switch_open_reminder_msg),
                    loadString(R.string.switch_mode), loadString(R.string.cancel), DIALOG_SINGLE_WIFI_MOBILE_SWITCH_OPEN, true, -1, "", 0);
        }
        if (isAcc && isSingleWiFiAcc && isPresenterAttach() && DeviceInfo.isWiFiNetWork(netType)
                && !DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
            String oversea = currentApp.isTabTypeOne() ? "1" : "0";
            ((AccelerateContract.AcceleratePresenter) presenter).checkSingleWifi(realAccType, oversea);
        }
        if (!isAcc) {
            updateNetworkUI(netType);
        }
        checkFirstConnectedModes(netType);
        if (lastClickedMode == 11 && DeviceInfo.isWiFiNetWork(netType)) {
            Logger.logWarn("check network");
            HandlerThreads.postNetwork(new AuxWifiCheckTask());
        }
        if (DeviceInfo.isWiFiNetWork(netType)) {
            showWifiSsid(WifiUtil.removeQuotes(WifiUtil.getWifiSSID(MnaContext.INSTANCE.getApplicationContext())), netType);
        }
        // Network info is refreshed when the type differs from DeviceInfo.NetType, or when an
        // operator update is pending on Wi-Fi.
        if (DeviceInfo.NetType != netType && isPresenterAttach()
                || VpnStaticVariable.sIsUpdateWifiOperator && DeviceInfo.isWiFiNetWork(netType)) {
            Logger.logDebug("updateUIReturn2Front netType changed");
            ((AccelerateContract.AcceleratePresenter) presenter).updateNetworkInfo(netType);
        }
        if (isAcc && DeviceInfo.isWiFiNetWork(netType)) {
            showWifiTypeView(NetworkUtil.getOperatorName(AccelerateManager.getInstance().getMutisetId()), false, netType);
        }
        syncAccUI();
        updateGameHelperEntrance();
        try {
            startRightAcc();
        } catch (Exception e) {
            Logger.logError("startWxAcc exception:" + e);
        }
        updateOverseaUpdateEntrance();
    }

    /**
     * Reacts to first connections flagged in VpnStaticVariable. A connected bluetooth device on
     * Wi-Fi while idle selects mode 5 and starts. Dual Wi-Fi selects 11, and ethernet selects 14;
     * each starts when idle or restarts a session in another mode. Each flag is cleared so it acts
     * once.
     */
    private void checkFirstConnectedModes(int netType) {
        Logger.logWarn("sIsBlueToothConnected:" + VpnStaticVariable.sIsBlueToothFirstConnected);
        if (!isAcc && VpnStaticVariable.sIsBlueToothFirstConnected && DeviceInfo.isWiFiNetWork(netType)
                && BluetoothService.getInstance().isConnected()) {
            Logger.logWarn("sIsBlueToothConnected success:");
            lastChooseWifiAccType = 5;
            lastClickedMode = lastChooseWifiAccType;
            VpnStaticVariable.sUIClickMode = lastClickedMode;
            updateModeUI(isAcc, lastChooseWifiAccType);
            bluetoothCheckCount = 0;
            bluetoothReminderShown = false;
            VpnStaticVariable.sIsBlueToothFirstConnected = false;
            startAcc(true);
        }
        Logger.logWarn("mIsAcc:" + isAcc + ",sIsDualWIFIFirstConnected:" + VpnStaticVariable.sIsDualWIFIFirstConnected
                + ",NetType:" + netType + ",mLastChooseWifiAccType : " + lastChooseWifiAccType);
        if (VpnStaticVariable.sIsDualWIFIFirstConnected && DeviceInfo.isWiFiNetWork(netType)) {
            Logger.logDebug("sIsBlueToothConnected success:");
            if (!isAcc) {
                lastChooseWifiAccType = 11;
                lastClickedMode = lastChooseWifiAccType;
                VpnStaticVariable.sUIClickMode = lastClickedMode;
                updateModeUI(isAcc, lastChooseWifiAccType);
                VpnStaticVariable.sIsDualWIFIFirstConnected = false;
                startAcc(true);
            } else {
                VpnStaticVariable.sIsDualWIFIFirstConnected = false;
                if (lastChooseWifiAccType != 11) {
                    lastChooseWifiAccType = 11;
                    lastClickedMode = lastChooseWifiAccType;
                    VpnStaticVariable.sUIClickMode = lastClickedMode;
                    updateModeUI(isAcc, lastChooseWifiAccType);
                    switchGameInAccelerating(false, true);
                }
            }
        }
        if (VpnStaticVariable.sIsEthWIFIFirstConnected && NetworkUtil.isEtherNet(netType)) {
            VpnStaticVariable.sIsEthWIFIFirstConnected = false;
            // Writes key_show_mode_select_ui as true once ethernet has connected for the first
            // time.
            Config.writeConfig("key_show_mode_select_ui", true);
            if (!isAcc) {
                lastClickedMode = 14;
                VpnStaticVariable.sUIClickMode = lastClickedMode;
                updateModeUI(isAcc, 14);
                startAcc(true);
            } else if (lastClickedMode != 14) {
                lastClickedMode = 14;
                VpnStaticVariable.sUIClickMode = lastClickedMode;
                updateModeUI(isAcc, 14);
                switchGameInAccelerating(false, true);
            }
        }
    }

    /**
     * The app id from getSwitchAccAppid can start only on Wi-Fi. On any other network a
     * single-button dialog explains this and false is returned.
     */
    private boolean checkSwitchAccNetwork(int netType) {
        if (!NetworkUtil.isWifiNet(netType) && currentApp.getAppId().equals(RightAccConfig.INSTANCE.getSwitchAccAppid())) {
            CustomDialog dialog = new CustomDialog(getContext());
            dialog.setTitle("\u52a0\u901fSwitch\u5546\u5e97\u9700\u8981\u60a8\u8fde\u63a5Wi-Fi\uff0c\u8bf7\u8fde\u63a5Wi-Fi\u540e\u91cd\u65b0\u52a0\u901f")
                    .setContent("\u6ce8\uff1a\u8bf7\u4fdd\u6301\u672a\u9501\u5c4f\uff0c\u5e76\u548cSwitch\u8fde\u63a5\u540c\u4e00\u4e2aWi-Fi")
                    .setContentTextColor(getResources().getColor(R.color.gold_color))
                    .setPositive("\u6211\u77e5\u9053\u4e86").setSingle(true)
                    .setOnClickBottomListener(new DismissDialogListener(this, dialog)).show();
            return false;
        }
        return true;
    }

    /**
     * Handles a right requested through config key key_acc_right_name. A known mapping selects its
     * app, clears the key and starts acceleration if idle. With no request, a pending stop flag is
     * cleared and stops a running session once.
     */
    final void startRightAcc() {
        String rightName = Config.readConfig("key_acc_right_name", "");
        String appid = RightAccConfig.INSTANCE.getRightMappingAppid().get(rightName);
        if (!TextUtils.isEmpty(appid)) {
            AppListManager.INSTANCE.setCurrentApp(appid);
        }
        if (!VpnStaticVariable.sIsStartRightAcc && TextUtils.isEmpty(appid)) {
            if (VpnStaticVariable.sIsStopRightAcc) {
                VpnStaticVariable.sIsStopRightAcc = false;
                if (isAcc) {
                    stopVpn();
                }
            }
        } else {
            VpnStaticVariable.sIsStartRightAcc = false;
            Config.writeConfig("key_acc_right_name", "");
            AccAppInfo appInfo = AppListManager.INSTANCE.getCurrentApp();
            if (appInfo == null) {
                return;
            }
            selectGame(appInfo);
            if (!isAcc) {
                startAcc(true);
            }
        }
    }

    /**
     * Aligns the fragment with the session statics. If the service runs but the fragment thinks it
     * is idle, the running look is rebuilt from sAccSpeedServiceAppInfo; if that is null, the
     * rebuild is skipped. If both sides agree, only the mode fields are refreshed.
     */
    private void syncAccUI() {
        Logger.logWarn("syncAccUI");
        Logger.logWarn("VpnStaticVariable.sUIAccType :" + VpnStaticVariable.sUIAccType + ",VpnStaticVariable.sRealAccType:"
                + VpnStaticVariable.sRealAccType + ",VpnStaticVariable.sUIClickMode:" + VpnStaticVariable.sUIClickMode
                + ",VpnStaticVariable.sIsAcc:" + VpnStaticVariable.sIsAcc + ",mIsAcc:" + isAcc);
        if (VpnStaticVariable.sIsAcc && !isAcc) {
            if (VpnStaticVariable.sAccSpeedServiceAppInfo == null) {
                Logger.logError("VpnStaticVariable.sAppInfo is null");
                return;
            }
            if (AccSpeedService.isRunning) {
                VpnStaticVariable.sHasSyncDarkLighterUI = true;
            }
            currentApp = VpnStaticVariable.sAccSpeedServiceAppInfo;
            VpnStaticVariable.sAppInfo = currentApp;
            VpnStaticVariable.sIsVpnOccupied = false;
            VpnStaticVariable.sGameAppid = currentApp.appId;
            uiAccType = VpnStaticVariable.sUIAccType;
            realAccType = VpnStaticVariable.sRealAccType;
            isAcc = VpnStaticVariable.sIsAcc;
            VpnStaticVariable.sUIClickMode = uiAccType;
            lastClickedMode = VpnStaticVariable.sUIClickMode;
            // 0 means 4G and 14 means ethernet. Any other type is a Wi-Fi mode and becomes the
            // saved Wi-Fi choice.
            if (uiAccType == 0) {
                VpnStaticVariable.sIs4gMode = true;
            } else if (14 == uiAccType) {
                VpnStaticVariable.sIs4gMode = false;
            } else {
                lastChooseWifiAccType = uiAccType;
                VpnStaticVariable.sIs4gMode = false;
            }
            int netType = WifiManagerWrapper.Companion.getInstance()
                    .getNetType(MnaContext.INSTANCE.getApplicationContext());
            if (isPresenterAttach()) {
                ((AccelerateContract.AcceleratePresenter) presenter).syncAccType(uiAccType);
                ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getContext(), currentApp.appIconUrl);
                String oversea = currentApp.isTabTypeOne() ? "1" : "0";
                ((AccelerateContract.AcceleratePresenter) presenter).requestGameConfig(currentApp.getAppId(), oversea,
                        currentApp.isUsePackageFilter(), currentApp.isTabTypeOne());
                if (!hasStartAcc) {
                    ((AccelerateContract.AcceleratePresenter) presenter).updateNetworkInfo(netType);
                }
            }
            ReportEntity.sGameAppid = currentApp.appId;
            hasStartAcc = true;
            isAccSynced = true;
            addGameIcon.setVisibility(View.GONE);
            addGameText.setVisibility(View.GONE);
            agreementText.setVisibility(View.GONE);
            privacyText.setVisibility(View.GONE);
            privacyCheckBox.setVisibility(View.GONE);
            privacyCheckBoxText.setVisibility(View.GONE);
            errorCodeText.setText("");
            // 150 is the highest value setProgress accepts, so the box shows as complete.
            dashBox.setProgress(150);
            dashBox.setDisplayBitmapGrey(false);
            appNameText.setText(currentApp.appName);
            launchGameButton.setVisibility(View.VISIBLE);
            accNetLayout.setVisibility(View.VISIBLE);
            accEffectLayout.setVisibility(View.VISIBLE);
            unicomReminderText.setVisibility(View.VISIBLE);
            unicomEntrance.setVisibility(View.VISIBLE);
            recentGameLayout.setVisibility(View.VISIBLE);
            dividingLine.setVisibility(View.VISIBLE);
            accHomePage.setVisibility(View.VISIBLE);
            switchModeLayout.setVisibility(View.VISIBLE);
            modeChooseButton.setVisibility(View.VISIBLE);
            if (hasAnnouncement) {
                announcementLayout.setVisibility(View.VISIBLE);
            }
            updateUnicomReminder(true, true);
            startButton.setAlpha(1.0F);
            startButton.setVisibility(View.VISIBLE);
            startButton.setBackgroundResource(R.mipmap.acc_button_stop);
            startButton.setTextColor(getResources().getColor(R.color.acc_start_button_acc_finish_text_color));
            startButton.setText(loadString(R.string.stop_acc));
            setViewsClickable(true);
            updateModeUI(true, uiAccType);
            CapCapture.setServiceHandler(handler);
            handleRecentGameList(currentApp);
        } else if (VpnStaticVariable.sIsAcc && isAcc) {
            uiAccType = VpnStaticVariable.sUIAccType;
            realAccType = VpnStaticVariable.sRealAccType;
            isAcc = VpnStaticVariable.sIsAcc;
            VpnStaticVariable.sUIClickMode = uiAccType;
            lastClickedMode = VpnStaticVariable.sUIClickMode;
            if (VpnStaticVariable.sUIAccType != 0 && 14 != VpnStaticVariable.sUIAccType
                    && lastChooseWifiAccType != VpnStaticVariable.sUIAccType) {
                updateModeUI(true, VpnStaticVariable.sUIAccType);
            }
            if (uiAccType == 0) {
                VpnStaticVariable.sIs4gMode = true;
            } else if (14 == uiAccType) {
                VpnStaticVariable.sIs4gMode = false;
            } else {
                lastChooseWifiAccType = uiAccType;
                VpnStaticVariable.sIs4gMode = false;
            }
        }
    }

    /**
     * Records the flag so that backToAccHomePage and syncAccUI can show the bar again after other
     * pages hid it.
     */
    @Override
    public void showAnnouncement(boolean show, String announcement) {
        if (show) {
            hasAnnouncement = true;
            announcementLayout.setVisibility(View.VISIBLE);
            announcementText.setText(announcement);
            announcementText.startScroll();
        } else {
            hasAnnouncement = false;
            announcementText.stopScroll();
            announcementLayout.setVisibility(View.GONE);
        }
    }

    /**
     * For a ';'-separated list, marks the first launchable name as selected. A single name, or a
     * list with nothing launchable, leaves the selection unchanged.
     */
    private void selectInstalledPackage(AccAppInfo appInfo) {
        if (appInfo == null) {
            return;
        }
        String packageNames = appInfo.packageName;
        if (packageNames.contains(";")) {
            for (String packageName : packageNames.split(";")) {
                if (AppPackageUtils.getLaunchIntent(getActivity(), packageName) != null) {
                    appInfo.setSelectedPackage(packageName);
                    return;
                }
            }
        }
    }

    /**
     * Launches the first launchable package, records it and shows a progress toast. A failed start
     * shows a failure toast. No launchable package shows the not-installed dialog, and for one
     * special app id also opens a download page. Any other exception is only logged.
     */
    final void launchGameApp() {
        try {
            if (currentApp == null) {
                return;
            }
            String packageNames = currentApp.packageName;
            Intent intent = null;
            if (packageNames.contains(";")) {
                for (String packageName : packageNames.split(";")) {
                    Intent launchIntent = AppPackageUtils.getLaunchIntent(getActivity(), packageName);
                    if (launchIntent != null) {
                        currentApp.setSelectedPackage(packageName);
                        intent = launchIntent;
                        break;
                    }
                }
            } else {
                intent = AppPackageUtils.getLaunchIntent(getActivity(), packageNames);
            }
            if (intent != null) {
                VpnStaticVariable.sGamePackageName = currentApp.packageName;
                showCustomToast(loadString(R.string.pulling_up_for_you) + currentApp.appName, true);
                try {
                    getActivity().startActivity(intent);
                    GameAssistManager.INSTANCE.startApp(currentApp.appId, currentApp.packageName, currentApp.appName);
                } catch (Exception e) {
                    Logger.logError("launchGameApp exception:" + e.getMessage());
                    showCustomToast(loadString(R.string.launch_game_failed), false);
                }
            } else {
                showGameNotInstalledDialog();
                if (RightAccConfig.INSTANCE.getTencentNewsAccAppid().equals(currentApp.getAppId())) {
                    IntentUtils.jumpToOtherApp("http://view.news.example/newsDownLoad?refer=biznew&src=11635shouyoujiasuqi&by=dict",
                            getActivity());
                }
            }
        } catch (Exception e) {
            Logger.logError("launchGameApp error:" + e.getMessage());
        }
    }

    /**
     * Centered dialog (17 is Gravity.CENTER) sized to its content (-2 is WRAP_CONTENT) that shows
     * the given text. Tapping the text, or cancelling, goes to the location permission listeners.
     */
    private void showWifiDisconnectDialog(String content) {
        if (getActivity() == null) {
            return;
        }
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(View.inflate(getActivity(), R.layout.wifi_disconnect_reminder_diag_layout, null));
        Window window = dialog.getWindow();
        window.setGravity(17);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(-2, -2);
        dialog.show();
        TextView reminderText = (TextView) dialog.findViewById(R.id.wifi_disconnect_reminder_tv);
        reminderText.setText(content);
        reminderText.setOnClickListener(new LocationPermissionClickListener(this, dialog));
        dialog.setOnCancelListener(new LocationPermissionCancelListener(this));
    }

    /**
     * Centered dialog with the same window setup, shown for a game that is not installed. Its
     * cancel button and cancel action go to listeners built with the dialog.
     */
    private void showGameNotInstalledDialog() {
        if (getActivity() == null) {
            return;
        }
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(View.inflate(getActivity(), R.layout.game_not_installed_diag_layout, null));
        Window window = dialog.getWindow();
        window.setGravity(17);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(-2, -2);
        dialog.show();
        dialog.findViewById(R.id.cancel_btn).setOnClickListener(new TencentNewsClickListener(this, dialog));
        dialog.setOnCancelListener(new TencentNewsCancelListener(this));
    }

    /**
     * Dialog at the bottom edge (80 is Gravity.BOTTOM) with full width (-1 is MATCH_PARENT). The
     * watcher gets the submit button to recolor, and the submit listener gets the text field and
     * the dialog.
     */
    final void showTellUsDialog() {
        if (getActivity() == null) {
            return;
        }
        Dialog dialog = new Dialog(getActivity(), R.style.DialogTheme);
        dialog.setContentView(View.inflate(getActivity(), R.layout.tell_us_dialog_layout, null));
        Window window = dialog.getWindow();
        window.setGravity(80);
        window.setWindowAnimations(R.style.main_menu_animStyle);
        window.setLayout(-1, -2);
        dialog.show();
        EditText text = (EditText) dialog.findViewById(R.id.tell_us_et);
        Button button = (Button) dialog.findViewById(R.id.tell_us_submit_btn);
        text.addTextChangedListener(new ButtonColorTextWatcher(this, button));
        button.setOnClickListener(new ReportSubmitClickListener(this, text, dialog));
    }

    /**
     * Returns the mode the selector marks for netType. On Wi-Fi it is the saved Wi-Fi mode unless
     * uiAccType is 0. On mobile it is the saved Wi-Fi mode when uiAccType is set and not 0, else
     * 0. On ethernet it is 14, or lastClickedMode when another mode is set. Anything else gives 2.
     * Example: Wi-Fi, uiAccType -1 and saved 5 give 5.
     */
    private int getSelectedMode(int netType) {
        boolean wiFiNetWork = DeviceInfo.isWiFiNetWork(netType);
        int ethMode = 14;
        if (wiFiNetWork) {
            if (uiAccType != 0) {
                return lastChooseWifiAccType;
            }
        } else {
            if (!DeviceInfo.isMobileNetWork(netType)) {
                if (NetworkUtil.isEtherNet(netType)) {
                    if (uiAccType != -1 && uiAccType != 14) {
                        ethMode = lastClickedMode;
                    }
                    return ethMode;
                }
                return 2;
            }
            if (uiAccType != -1 && uiAccType != 0) {
                return lastChooseWifiAccType;
            }
        }
        return 0;
    }

    /**
     * Opens a new mode selector with the current network and the mode from getSelectedMode. The
     * split section shows only after bluetooth mode has been used.
     */
    final void showModeSelectDialog() {
        modeSelectDialog = new ModeSelectDialog(getActivity());
        boolean hasUsedBluetooth = CacheUtils.getBoolean(getActivity(), "MnaApp", "has_used_bluetooth_mode", false);
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        int mode = getSelectedMode(netType);
        modeSelectDialog.setNetworkType(netType).setSelectedMode(mode).setSplitVisible(hasUsedBluetooth)
                .setListener(new ModeSwitchListener(this)).show();
    }

    /**
     * Reads strings from the application context, not from the fragment's activity.
     */
    String loadString(int resId) {
        return MnaContext.INSTANCE.getApplicationContext().getString(resId);
    }

    /**
     * Clears notifications, drops the animation view and the handler and cancels the animator.
     * With the handler null, later posts and tasks skip their work.
     */
    @Override
    public void onDestroy() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        if (mobileAnimView != null) {
            mobileAnimView = null;
        }
        if (handler != null) {
            handler = null;
        }
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
        VpnStaticVariable.sHasSyncDarkLighterUI = false;
        super.onDestroy();
        Logger.logWarn("AccelerateFragment onDestroy");
    }

    /**
     * Makes appInfo the current game. During a session a different game must be confirmed first,
     * through pendingSwitchApp. The first choice ever shows mask layer 2 and turns the newbie
     * guide off. The recent list, name, icon and home page are then refreshed and the choice is
     * reported.
     */
    void selectGame(AccAppInfo appInfo) {
        Logger.logDebug("mAppInfo == null:" + (currentApp == null) + ",mHasStartAcc:" + hasStartAcc);
        // Choosing a different game while accelerating asks first with DIALOG_SWITCH_GAME. The
        // choice waits in pendingSwitchApp.
        if (isAcc && !appInfo.getAppId().equals(currentApp.getAppId())) {
            pendingSwitchApp = appInfo;
            showReminderDialog(loadString(R.string.switch_game_reminder_title), loadString(R.string.switch_game_reminder_content),
                    loadString(R.string.switch_game_positive_text), loadString(R.string.cancel), DIALOG_SWITCH_GAME, true, -1, "", 0);
            return;
        }
        if (currentApp == null && Config.isSwitchEnabled("is_show_newbie_guide", true)
                && (!SpecialModelUtils.isSurport() || !VpnStaticVariable.sIsAcc)) {
            ((MainActivity) getActivity()).showMaskLayer(2);
            Config.writeConfig("is_show_newbie_guide", false);
        }
        currentApp = appInfo;
        VpnStaticVariable.sAppInfo = currentApp;
        handleRecentGameList(appInfo);
        appNameText.setText(appInfo.appName);
        if (isPresenterAttach()) {
            ((AccelerateContract.AcceleratePresenter) presenter).loadAppIcon(getContext(), appInfo.appIconUrl);
        }
        backToAccHomePage(WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
        updateOverseaUpdateEntrance();
        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "select_game_id", "1",
                "-1000", currentApp.getAppId(), "-1000", "-1000", "-1000");
    }

    /**
     * Sets the background flags that handleVpnLongTimeClose and onDualModeResult read before
     * showing dialogs.
     */
    @Override
    public void onStop() {
        super.onStop();
        isBackground = true;
        VpnStaticVariable.sIsBackground = true;
        Logger.logWarn("AccelerateFragment onStop");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.logWarn("AccelerateFragment onStart");
    }

    /**
     * When the view is destroyed during a session, reports its end with sVpnStop "-1" and the
     * in-game counters, then clears the delay lists. Capture is stopped if a capture type is set.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (isAcc) {
            ReportEntity.sVpnStop = "-1";
            if (VpnStaticVariable.sIsInGame) {
                AccReportUtils.updateReportCounters();
                ReportEntity.sNormalValue = AccNormalReporter.joinChannelPairs(ReportEntity.sSpeedPostDelayList,
                        ReportEntity.sSpeedBeforeDelayList, ReportEntity.sSpeedPostDelayList, false);
            }
            EventReporter.reportEndAccSpeed(ReportEntity.sStartTime, ReportEntity.sAccSpeedMode, ReportEntity.sAccStartTime,
                    currentApp.appId, ReportEntity.sAccStopTime, ReportEntity.sVpnStop, "0", true, true,
                    VpnStaticVariable.sIsInGame, ReportEntity.sPvpStartTime, "-1000", ReportEntity.sWifi_packet,
                    ReportEntity.s4g_packet, ReportEntity.sNormalValue, ReportEntity.sSpeedIp);
            ReportEntity.sSpeedPostDelayList.clear();
            ReportEntity.sSpeedBeforeDelayList.clear();
            ReportEntity.sIsAccFromApp = "0";
        }
        if (realAccType != -1) {
            stopCapture();
        }
        Logger.logWarn("AccelerateFragment onDestroyView");
    }

    /**
     * Marks the fragment detached so setProgress ignores updates that arrive late.
     */
    @Override
    public void onDetach() {
        isDetach = true;
        super.onDetach();
        Logger.logWarn("AccelerateFragment onDetach");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Logger.logWarn("AccelerateFragment onAttach");
    }

    /**
     * Ignored in bluetooth and dual Wi-Fi modes and once capture has started. Otherwise the
     * operator label follows availability, and a mobile-mode session on Wi-Fi shows the disconnect
     * reminder while mobile data is unavailable.
     */
    @Override
    public void updateMobileNetwork(boolean available, String network4G) {
        if (5 == lastChooseWifiAccType) {
            return;
        }
        if (11 == lastClickedMode) {
            return;
        }
        if (isCaptureStarted) {
            return;
        }
        if (available && hasStartAcc) {
            network4GText.setVisibility(View.VISIBLE);
            network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.mobile_icon), null, null, null);
            network4GText.setText(network4G);
        } else {
            network4GText.setVisibility(View.GONE);
        }
        if (isAcc && AccModeManager.isMobileAccMode(realAccType) && DeviceInfo.isWiFiNetWork(WifiManagerWrapper.Companion.getInstance()
                .getNetType(MnaContext.INSTANCE.getApplicationContext()))) {
            if (available) {
                wifiDisconnectReminder.setVisibility(View.GONE);
            } else {
                wifiDisconnectReminder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void startSingleWifiAcc(boolean showQualityReminder) {
        // Marks single Wi-Fi so onActivityResult picks type 7 or 8. With showQualityReminder, the
        // start waits for DIALOG_CHECK_WIFI_QUALITY.
        isSingleWiFiAcc = true;
        if (showQualityReminder) {
            showReminderDialog(loadString(R.string.common_reminder_title), loadString(R.string.check_wifi_quality_reminder_msg),
                    loadString(R.string.go_on), loadString(R.string.cancel), DIALOG_CHECK_WIFI_QUALITY, true, -1, "", 0);
        } else {
            startVpn(true, WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext()));
        }
    }

    /**
     * resetSuppressed clears the suppression first. The dialog is built and shown only while the
     * field is null; it reuses the not-installed layout with the quality text.
     */
    @Override
    public void showWifiQualityBadDialog(boolean resetSuppressed) {
        if (resetSuppressed) {
            wifiQualityDialogSuppressed = false;
        }
        if (wifiQualityDialogSuppressed) {
            return;
        }
        if (wifiQualityBadDialog == null) {
            wifiQualityBadDialog = new Dialog(getActivity(), R.style.DialogTheme);
            View contentView = View.inflate(getActivity(), R.layout.game_not_installed_diag_layout, null);
            wifiQualityBadDialog.setContentView(contentView);
            Window window = wifiQualityBadDialog.getWindow();
            window.setGravity(17);
            window.setWindowAnimations(R.style.main_menu_animStyle);
            window.setLayout(-2, -2);
            wifiQualityBadDialog.show();
            ((TextView) wifiQualityBadDialog.findViewById(R.id.diag_content))
                    .setText(loadString(R.string.single_wifi_quality_bad_reminder_msg));
            wifiQualityBadDialog.findViewById(R.id.cancel_btn).setOnClickListener(new CancelClickListener(this));
            wifiQualityBadDialog.setOnCancelListener(new DialogCancelListener(this));
        }
    }

    /**
     * With a connected bluetooth device, its name shows (with the icon only after the first
     * start), and the reminder hides during a bluetooth session on Wi-Fi. Without one the label
     * hides; with the adapter off during such a session, the reminder shows and the counter
     * resets.
     */
    final void updateBluetoothView() {
        BluetoothStateInfo bluetoothInfo = FeatureLabRepository.BLUETOOTH_INFO.current();
        if (bluetoothInfo != null && bluetoothInfo.isConnected()) {
            network4GText.setText(bluetoothInfo.getDisplayName());
            if (hasStartAcc) {
                network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.bluetooth_packet_icon),
                        null, null, null);
                network4GText.setVisibility(View.VISIBLE);
            }
            if (isAcc && BluetoothService.getInstance().getAdapter().isEnabled()
                    && DeviceInfo.isWiFiNetWork(WifiManagerWrapper.Companion.getInstance()
                    .getNetType(MnaContext.INSTANCE.getApplicationContext())) && 5 == lastChooseWifiAccType) {
                wifiDisconnectReminder.setVisibility(View.GONE);
            }
        } else {
            network4GText.setVisibility(View.GONE);
            if (isAcc && !BluetoothService.getInstance().getAdapter().isEnabled()
                    && DeviceInfo.isWiFiNetWork(WifiManagerWrapper.Companion.getInstance()
                    .getNetType(MnaContext.INSTANCE.getApplicationContext())) && 5 == lastChooseWifiAccType) {
                wifiDisconnectReminder.setVisibility(View.VISIBLE);
                bluetoothCheckCount = 0;
            }
        }
    }

    /**
     * Runs DualWifiSsidUpdater on the shared thread pool and gives it this fragment and info.
     */
    private void checkDualWifiInfo(String info) {
        ThreadManager.getInstance().execute(new DualWifiSsidUpdater(this, info));
    }

    /**
     * Puts the ethernet icon on the type label and the Wi-Fi icon on the second label, which is
     * made visible.
     */
    private void showEthernetTypeView() {
        wifiTypeText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.drawable.ethwifi_icon), null, null, null);
        network4GText.setVisibility(View.VISIBLE);
        network4GText.setVisibility(View.VISIBLE);
        network4GText.setCompoundDrawablesWithIntrinsicBounds(getActivity().getDrawable(R.mipmap.wifi_icon), null, null, null);
    }

    @Override
    public void showMessage(String message) {}

    @Override
    public OverseaGameContract.View2 getOverseaView() {
        return this;
    }

    /**
     * Checks the second Wi-Fi off the UI thread and sends the result as message 24, with the state
     * in arg1. Nothing is sent once onDestroy has cleared the handler.
     */
    public class AuxWifiCheckTask implements Runnable {
        @Override
        public void run() {
            int auxWifiState = AccelerateManager.getInstance().checkNetworkAvailable();
            if (AccelerateFragment.this.handler != null) {
                Message message = new Message();
                message.what = 24;
                message.arg1 = auxWifiState;
                AccelerateFragment.this.handler.sendMessage(message);
            }
        }
    }

    /**
     * Sends at most one getDirectDelay probe to the Wi-Fi speed server while the VPN status check
     * is enabled; retryCount 1 allows one pass, and the loop also ends once sIsCheckVpnStatus is
     * true. With notifyResult, message 15 follows after 500 ms. The descriptor is closed and the
     * check disabled at the end.
     */
    public class VpnStatusCheckTask implements Runnable {
        boolean notifyResult = false;

        VpnStatusCheckTask(boolean notifyResult) {
            this.notifyResult = notifyResult;
        }

        @Override
        public void run() {
            int retryCount = 1;
            VpnComm.setVpnStatusCheckEnable(true);
            VpnStaticVariable.sIsCheckVpnStatus = false;
            int fd = NetComm.getFd(300);
            String speedIp = AccConfigManager.INSTANCE.getWiFiAccConfig().getSpeedIp();
            int speedPort = AccConfigManager.INSTANCE.getWiFiAccConfig().getSpeedPort();
            Logger.logWarn("vpn status check start speedip:" + speedIp + ",speedPort:" + speedPort);
            System.currentTimeMillis();
            while (retryCount-- > 0 && !VpnStaticVariable.sIsCheckVpnStatus) {
                Logger.logWarn("vpn status send package");
                NetComm.getDirectDelay(fd, IpUtils.ips2h(speedIp), speedPort, 0, "v", 400);
            }
            Handler resultHandler = AccelerateFragment.this.handler;
            if (notifyResult && resultHandler != null) {
                resultHandler.sendEmptyMessageDelayed(15, 500L);
            }
            NetComm.closeFd(fd);
            VpnComm.setVpnStatusCheckEnable(false);
        }
    }

    /**
     * Grid adapter used by the four tab lists and by search. It keeps the caller's list object, so
     * changes to that list show after notifyDataSetChanged. getView reads the list directly by
     * position.
     */
    public class AccSearchAppAdapter extends BaseAdapter {
        final AccelerateFragment fragment = AccelerateFragment.this;
        private LayoutInflater inflater;
        private List<AccAppInfo> apps;

        public AccSearchAppAdapter(Context context, List<AccAppInfo> apps) {
            inflater = LayoutInflater.from(context);
            this.apps = apps;
        }

        @Override
        public int getCount() {
            if (apps != null) {
                return apps.size();
            }
            return 0;
        }

        /**
         * Reuses convertView and its ViewHolder tag. A new click listener is set on each bind, so
         * a recycled icon opens the app now at that position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View itemView;
            if (convertView == null) {
                holder = new ViewHolder();
                itemView = inflater.inflate(R.layout.acc_more_app_list_item, null);
                holder.icon = (ImageView) itemView.findViewById(R.id.more_app_icon);
                holder.name = (TextView) itemView.findViewById(R.id.more_app_name);
                itemView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                itemView = convertView;
            }
            AccAppInfo appInfo = apps.get(position);
            if (AccelerateFragment.this.isPresenterAttach()) {
                ((AccelerateContract.AcceleratePresenter) AccelerateFragment.this.presenter)
                        .loadAppIcon(AccelerateFragment.this.getContext(), appInfo.appIconUrl, holder.icon);
            }
            holder.name.setText(appInfo.appName);
            holder.icon.setOnClickListener(new AccSearchAppClickListener(this, appInfo));
            return itemView;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0L;
        }
    }

    /**
     * Holds the icon and name views of one grid item, so a reused row needs no findViewById.
     */
    public static final class ViewHolder {
        public ImageView icon;
        public TextView name;
    }
}
