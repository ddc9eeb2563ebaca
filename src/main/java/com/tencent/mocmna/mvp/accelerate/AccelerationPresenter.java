/*
 * Drives the accelerate screen by reacting to network, Wi-Fi SSID, VPN-stop and file events from
 * AppEventBus on the main thread. Blocking work such as reports, config fetches and Wi-Fi quality
 * probes goes to HandlerThreads, ThreadManager or a new thread, and results come back through
 * post. Package-private fields such as accType, speedBssid, lastPaomaFetchTime and
 * isUsePackageFilter are the state shared with the task classes in this package. onCreate must run
 * before anything that uses progressListener, and onDestroy cancels the pending task, stops both
 * timers, disables the listener and unregisters from the bus before detaching the view.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.device.DisplayUtil;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.network.WifiUtil;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.mvp.BasePresenterImpl;
import com.tencent.mocmna.mvp.BaseModel;
import com.tencent.mocmna.mvp.accelerate.oversea.OverseaGameContract;
import com.tencent.mocmna.mvp.accelerate.oversea.OverseaGamesPresenter;
import com.tencent.mocmna.vpn.NetStdRequester;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.Calendar;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccelerateManager;
import unnamed.AppListManager;
import unnamed.CancelableTask;
import unnamed.Logger;
import unnamed.MatchAlertHelper;
import unnamed.MnaStateCallback;
import unnamed.NetworkChangeEvent;
import unnamed.OperateFileEvent;
import unnamed.ProxyQosController;
import unnamed.R;
import unnamed.HandlerThreads;
import unnamed.TimerScheduler;
import unnamed.TimestampHolder;
import unnamed.VpnStopEvent;
import unnamed.WifiSsidChangeEvent;

public class AccelerationPresenter extends BasePresenterImpl<AccelerateContract.AccelerateView>
    implements AccelerateContract.AcceleratePresenter {
  public static final int WIFI_QUALITY_ENABLE = 4;
  /**
   * Five minutes in ms (300000); checkPermission posts the domain-list report only when at least
   * this long has passed since lastAccTime.
   */
  public static final int MIN_ACC_INTERVAL_MS = 5 * 60 * 1000;
  /**
   * Period of the MobileSwitchCheckTask that loadStartupData schedules.
   */
  public static final int NAV_CHECK_INTERVAL_MS = 3000;
  /**
   * Announcement cmd value, compared case-insensitively by PaomaFetchTask, that forces the
   * announcement to hide.
   */
  public static final String DEL_TYPE = "del";
  /**
   * Turns an announcement's duration in minutes into ms.
   */
  public static final int ONE_MINUTE_MS = 60 * 1000;
  private boolean is4GAcc = false;
  /**
   * -1 means idle: stopCapture resets to it and networkChange branches on it, with extra handling
   * for 0 and 11.
   */
  int accType = -1;
  int netType;
  private int lastNetType = -1;
  private int lastWifiStatus = -1;
  boolean isStarted = false;
  /**
   * Created in onCreate, so it is null before then; AccelerateTask and ProgressTask reach it
   * through this field.
   */
  MnaStateCallback progressListener;
  int previousSetId = -1000;
  int currentSetId = -1000;
  /**
   * BSSID that AccelerateTask records when the cloud config returns; "-1" until then.
   */
  String speedBssid = "-1";
  String currentBssid = "-1";
  /**
   * Cancelled and cleared by onViewHidden, which onDestroy also calls.
   */
  private CancelableTask pendingTask;
  long lastAccTime = 0;
  /**
   * Non-null only while heartbeat checks run; onSpeedSuccess creates it and onAccStopped stops and
   * clears it.
   */
  private TimerScheduler heartBeatTimer;
  /**
   * Created by loadStartupData and stopped and cleared by stopNavCheck.
   */
  private TimerScheduler navCheckTimer;
  /**
   * Receives bitmaps from the two-argument loadAppIcon and forwards them to the view.
   */
  private SimpleTarget<Bitmap> glideTarget = new GameIconTarget(this);
  private boolean lastNavigationBarShow;
  private boolean hasGameList = false;
  OverseaGameContract.Presenter overseaProxy;
  /**
   * Starts at construction time; PaomaFetchTask measures the announcement duration from it and
   * resets it whenever it hides the announcement.
   */
  long lastPaomaFetchTime = System.currentTimeMillis();
  /**
   * Game id and region (accGameSubId) are overwritten by requestGameConfig.
   */
  String accGameAppId = "YOUR_GAME_APP_ID";
  String accGameSubId = "0";
  boolean bssidChanged = false;
  boolean lastMobileSwitchOpen = true;
  /**
   * Passed by AccelerateTask and fetchDecreaseConfig as the last argument to requestNetStd.
   */
  boolean isUsePackageFilter = false;
  private String curBssid = "";
  /**
   * Baselines for updateBssidInfo: loadStartupData seeds them, and updateBssidInfo advances them
   * after each posted change.
   */
  private String lastBssid = "";
  private String curMacAddr = "";
  private String lastMacAddr = "";
  private boolean isUseBaseFilter = false;
  int tickCount = 0;
  boolean isCaptureStarting = false;

  /**
   * Returns the AccelerateModel built by createView, and onCreate and onDestroy cast model back to
   * AccelerateViewBase, which holds only while the two agree.
   */
  @Override
  public BaseModel createModel() {
    return createView();
  }

  public AccelerationPresenter(AccelerateContract.AccelerateView accelerateView) {
    super(accelerateView);
    // The oversea presenter is built from the same view; onDestroy sets it to null, so the
    // game-list paths need it while the presenter is live.
    overseaProxy = new OverseaGamesPresenter(accelerateView.getOverseaView());
  }

  public AccelerateContract.AccelerateViewBase createView() {
    return new AccelerateModel(this);
  }

  @Override
  public void onCreate() {
    Logger.logWarn("onAttach");
    ((AccelerateContract.AccelerateViewBase) model).onCreate();
    // Registration happens before the listener exists, which works only because none of the
    // subscribers below touch progressListener.
    AppEventBus.getEventBus().register(this);
    progressListener = new ProgressListener();
  }

  @Override
  public void onDestroy() {
    Logger.logWarn("onDetach");
    ((AccelerateContract.AccelerateViewBase) model).onDestroy();
    onViewHidden();
    onAccStopped();
    stopNavCheck();
    // setLevel checks this flag, so a still-running AccelerateTask or ProgressTask posts no more
    // progress after destroy.
    progressListener.setEnabled(false);
    AppEventBus.getEventBus().unregister(this);
    removeAllCallbacks(); detachView();
    overseaProxy = null;
  }

  @Override
  public void onViewHidden() {
    if (pendingTask != null) {
      pendingTask.cancel();
      pendingTask = null;
    }
  }

  @Override
  public void startCapture(int accType) {
    this.accType = accType;
    Logger.logWarn("startAccelerate accType:" + accType);
    // accType is stored first so it is in place if checkPermission posts the report.
    checkPermission();
  }

  @Override
  public void syncAccType(int accType) {
    this.accType = accType;
  }

  /** The net type the 3-second check compares against. */
  void onNetTypeChanged(int netType) {
    this.netType = netType;
  }

  @Override
  public void checkPermission() {
    // Outside official builds lastAccTime is zeroed, so the elapsed time is the whole clock value
    // and the check passes every time; in an official build with lastAccTime one minute ago, 60000
    // < 300000 and nothing is posted.
    if (!MnaContext.INSTANCE.isOfficial()) { lastAccTime = 0; }
    if (System.currentTimeMillis() - lastAccTime >= MIN_ACC_INTERVAL_MS) {
      HandlerThreads.postNetwork(new ReportDomainListRunnable(this));
    }
  }

  @Override
  public void onViewReady() { }

  @Override
  public void stopCapture() {
    Logger.logWarn("accType:" + accType + ",is4GAcc:" + is4GAcc);
    ProxyQosController.INSTANCE.stopQos();
    // With the listener off, later progress updates are dropped, and accType -1 makes
    // networkChange treat the app as idle.
    progressListener.setEnabled(false);
    accType = -1;
  }

  private void backToUnAccelerate(int netType) {
    Logger.logWarn("backToUnAcc nettype:" + netType);
    view.updateNetworkUI(netType);
  }

  @Override
  public void requestGameConfig(String appId, String region, boolean usePkgFilter, boolean useBaseFilter) {
    Logger.logWarn("setAccGameAppId appid:"+ appId +",isUsePackageFilter:" + usePkgFilter);
    // Only stores the values; they take effect on the next AccelerateTask or fetchDecreaseConfig
    // call.
    accGameAppId = appId; accGameSubId = region;
    isUsePackageFilter = usePkgFilter;
    isUseBaseFilter = useBaseFilter;
  }

  @Override
  public void onDualModeSwitched() {
    HandlerThreads.postNetwork(new ResetAccModeRunnable(this));
  }

  private void postNetworkChange(NetworkChangeEvent event) {
    HandlerThreads.postNetwork(new PrepareDualWifiRunnable(this, event));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void networkChange(NetworkChangeEvent event) {
    if (event.lastDtType != event.dtType) {
      // Both tunnel flags are recomputed for the new dtType against the bound net type, but only
      // the main-tunnel flag is pushed to VpnComm.
      VpnStaticVariable.sIsMainTunnelEnable = AccelerateManager.getInstance()
          .isDtTypeAvailableByMode(event.dtType, VpnStaticVariable.sBindNetType);
      VpnStaticVariable.sIsAuxTunnelEnable = AccelerateManager.getInstance()
          .isDtTypeAvailableByChannel(event.dtType, VpnStaticVariable.sBindNetType);
      // The remote alert is raised only while accelerating and only when the app info is tab type
      // two.
      if (accType != -1 && VpnStaticVariable.sAppInfo != null
          && VpnStaticVariable.sAppInfo.isTabTypeTwo()) {
        MatchAlertHelper.INSTANCE.alertRemote(NetworkUtil.getDtTypeInfo(event.context), VpnStaticVariable.sBindNetType);
      }
      VpnComm.setMainTunnelEnable(VpnStaticVariable.sIsMainTunnelEnable);
    }
    if (accType == -1 && isViewAttached() && event.lastNetType != event.netType) {
      backToUnAccelerate(event.netType);
    }
    if (isViewAttached() && (event.netType == NetworkUtil.NET_TYPE_WIFI || DeviceInfo.isMobileNetWork(event.netType))
        && event.lastNetType != event.netType) {
      view.updateModeDialog(event.netType);
    }
    // While accelerating outside 4G mode, moving to mobile shows the Wi-Fi-disconnected notice and
    // returning to Wi-Fi hides it; other net types leave it as it is.
    if (accType != -1 && !VpnStaticVariable.sIs4gMode && isViewAttached()
        && event.lastNetType != event.netType) {
      if (DeviceInfo.isMobileNetWork(event.netType)) {
        view.showWifiDisconnected(true);
      } else if (event.netType == NetworkUtil.NET_TYPE_WIFI) {
        view.showWifiDisconnected(false);
      }
    }
    // Refreshes the decrease config after any net-type change to a type that is not offline.
    if (accType != -1 && event.lastNetType != event.netType && !
        DeviceInfo.isNetWorkOffline(event.netType)) {
      postStateUpdate();
    }
    // Posted for every event while accType is 11, whether or not anything changed.
    if (accType == 11) {
      postNetworkChange(event);
    }
    // Only for accType 0 in 4G mode on a switch to Wi-Fi; when the UI-sync flag is set, the result
    // is true no matter what the stored dual-mode flag says.
    if (accType == 0 && isViewAttached() &&
        VpnStaticVariable.sIs4gMode && event.lastNetType != event.netType && event.netType == NetworkUtil.NET_TYPE_WIFI) {
      if (VpnStaticVariable.sHasSyncDarkLighterUI) {
        view.onDualModeResult(true);
      } else { view.onDualModeResult(VpnStaticVariable.sIsMobile2DualModeEnable); }
    }
    if (NetworkUtil.isNetworkConnected(event.netType)) {
      // A dtType-only change passes this test but neither inner one, so operator info and the
      // net-change report follow only net-type changes on a connected network.
      if (event.lastNetType != event.netType || event.lastDtType != event.dtType) {
        if (event.lastNetType != event.netType) { updateNetworkInfo(event.netType); }
        if (event.lastNetType != event.netType) {
          postNetworkState(event.lastNetType, event.netType, event.lastDtType, event.dtType);
        }
      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateWifiSsid(WifiSsidChangeEvent variable) {
    Logger.logWarn("updateWifiSsid");
    if (isViewAttached()) {
      String ssid = WifiUtil.removeQuotes(WifiUtil
          .getWifiSSID(MnaContext.INSTANCE.getApplicationContext()));
      view.showWifiSsid(ssid,
          WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE
              .getApplicationContext()));
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void StopVpnEvent(VpnStopEvent variable) {
    Logger.logWarn("StopVpnEvent");
    if (isViewAttached()) { view.stopVpn(); }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void OperateFile(OperateFileEvent variable) {
    Logger.logWarn("OperateFile");
    // Cleanup goes to the background handler instead of the main thread this subscriber runs on.
    HandlerThreads.postBg(new CleanupFilesRunnable(this));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void updateRecordTime(TimestampHolder holder) { }

  private void postNetworkState(int lastNetType, int netType, int lastDtType, int dtType) {
    HandlerThreads.postNetwork(new ReportNetChangeRunnable(this,lastNetType, netType,lastDtType,dtType));
  }

  @Override
  public void updateNetworkInfo(int networkType) {
    HandlerThreads.postNetwork(new UpdateOperatorInfoRunnable(this, networkType));
  }

  @Override
  public void loadStartupConfig() {
    // Each call starts a fresh thread rather than using the network handler.
    new Thread(new LogPrepareNetworkResultRunnable(this)).start();
  }

  @Override
  public void requestGameList() {
    Logger.logWarn("requestGameList");
    List visibleApps = AppListManager.INSTANCE.getVisibleAppList();
    // With a cached non-empty list, the oversea infos and the ready notice go out at once and
    // hasGameList is set; otherwise GameListCallback does the same work after the sync response,
    // without setting hasGameList.
    if (visibleApps != null  && visibleApps.size() > 0) {
      hasGameList = true;
      overseaProxy.getModel()
          .loadOverseaGameInfos(AppListManager.INSTANCE.getTabType1Apps());
      post(new NotifyAccelerateReadyRunnable(this));
    } else {
      AppListManager.INSTANCE.syncAppList(new GameListCallback(this));
    }
  }

  @Override
  public void onSpeedSuccess() {
    Logger.logWarn("startHeartBeatDetect");
    // config format: "<interval seconds>_<enabled flag>"
    String[] vpns = Config.readConfig("ckVpn", "").split("_");
    // Index 1 falls back to "1", so a value with no underscore part, such as "60", keeps checks
    // on.
    boolean check = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(vpns, 1, "1")) > 0;
    if (check) {
      // Stopping the old timer first keeps at most one heartbeat timer alive; when the flag parses
      // to 0, this block is skipped and any earlier timer keeps running.
      onAccStopped();
      heartBeatTimer = new TimerScheduler();
      final TimerTask task = new HeartBeatTask(this);
      // For "30_1" the first tick comes after 10 s and then one every 30 s.
      int heart = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(vpns, 0, "60"));
      heartBeatTimer.schedulePeriodic(task, 10 * 1000, heart * 1000,
          TimeUnit.MILLISECONDS);
    }
  }

  @Override
  public void onAccStopped() {
    // Does nothing when no heartbeat timer exists.
    if (heartBeatTimer != null) {
      Logger.logWarn("stopHeartBeatDetect");
      heartBeatTimer.stop();
      heartBeatTimer = null;
    }
  }

  @Override
  public void requestConfig() {
    HandlerThreads.postNetwork(new PaomaFetchTask(this));
  }

  @Override
  public void loadAppIcon(Context context, String iconUrl, ImageView target) {
    Logger.logWarn("setGameIcon");
    // DiskCacheStrategy.DATA keeps the fetched source data on disk, and load_failed serves as both
    // placeholder and error image.
    RequestOptions options = new RequestOptions()
        .diskCacheStrategy(DiskCacheStrategy.DATA)
        .placeholder(R.drawable.load_failed)
        .error(R.drawable.load_failed);
    Glide.with(context).load(iconUrl).apply(options).into(target);
  }

  @Override
  public void loadAppIcon(Context context, String appIconUrl) {
    if (glideTarget != null) {
      RequestOptions options = new RequestOptions()
          .diskCacheStrategy(DiskCacheStrategy.DATA)
          .error(R.drawable.load_failed)
          .placeholder(R.drawable.load_failed);
      // Loaded as a Bitmap so that GameIconTarget can cast the resource; nothing is loaded if
      // glideTarget is null.
      Glide.with(context).asBitmap()
          .apply(options)
          .load(appIconUrl)
          .into(glideTarget);
    }
  }

  @Override
  public OverseaGameContract.Presenter getOverseaPresenter() { return overseaProxy; }

  @Override
  public void checkWifiQuality(String gameAppId, int accType, String region) {
    // AccelerateTask blocks on network calls, so it runs on the ThreadManager pool and not on the
    // caller.
    ThreadManager.getInstance().execute(new AccelerateTask(this, gameAppId, accType, region));
  }

  @Override
  public void checkSingleWifi(int accType, String region) {
    ThreadManager.getInstance().execute(new WifiQualityDetectRunnable(this, accType, region));
  }

  private void postStateUpdate() {
    HandlerThreads.postNetwork(new FetchDecreaseConfigRunnable(this));
  }

  @Override
  public void setCaptureStarting(boolean captureStarting) {
    isCaptureStarting = captureStarting;
  }

  @Override
  public void loadStartupData() {
    navCheckTimer = new TimerScheduler();
    // The navigation-bar and Wi-Fi baselines are seeded before the 3 s task starts, so its first
    // tick compares against the current state.
    lastNavigationBarShow = isNavigationBarShown();
    final Calendar c = Calendar.getInstance();
    if (DeviceInfo.isWiFiNetWork(WifiManagerWrapper.Companion.getInstance()
        .getNetType(MnaContext.INSTANCE.getApplicationContext()))) {
      // lastMacAddr is filled only in the no-BSSID case, matching the fallback branch in
      // updateBssidInfo.
      this.lastBssid = WifiManagerWrapper.Companion.getInstance().getWiFiBssID();
      // fall back to the MAC address when no real BSSID is available
      if (lastBssid == null || lastBssid.length() <= 0 ||
          "02:00:00:00:00:00".equals(lastBssid)) {
        lastMacAddr = WifiManagerWrapper.Companion.getInstance().getWifiMacAddr();
      }
    } else { lastMacAddr = lastBssid = ""; }
    netType = WifiManagerWrapper.Companion.getInstance()
        .getNetType(MnaContext.INSTANCE.getApplicationContext());
    TimerTask task = new MobileSwitchCheckTask(this, c);
    navCheckTimer.schedulePeriodic(task, 0, NAV_CHECK_INTERVAL_MS, TimeUnit.MILLISECONDS);
  }

  public void stopNavCheck() {
    if (navCheckTimer != null) {
      navCheckTimer.stop();
      navCheckTimer = null;
    }
  }

  /**
   * Reports an app start only from 00:01:00 to 00:01:02 local time, a three-second window: at
   * 00:01:02 it reports and at 00:01:03 it does not; sStartTime is first reset to the current
   * epoch seconds and sent with the report.
   */
  void reportAppStartIfMidnight(Calendar c) {
    c.setTimeInMillis(System.currentTimeMillis());
    int hour = c.get(Calendar.HOUR_OF_DAY);
    int min = c.get(Calendar.MINUTE);
    int sec = c.get(Calendar.SECOND);
    if (hour == 0 && 1 == min && sec < 3) {
      ReportEntity.sStartTime = String.valueOf(System.currentTimeMillis() / 1000);
      MnaReportHelper.reportAppStart("2", ReportEntity.sStartTime, ReportEntity.sVpnStatus,
          ReportEntity.sFirstErrno, ReportEntity.sGetErrno, ReportEntity.sMessageErrno,
          ReportEntity.sApplistIsCache);
    }
  }

  /**
   * Returns early with no view, posts only when the bar state flips, and stores the new state
   * either way.
   */
  final void checkNavigationBar() {
    if (view == null) { return; }
    boolean checkNavigationBarShow = isNavigationBarShown();
    Logger.logWarn("mLastNavigationBarShowStatus:" + lastNavigationBarShow + ",checkNavigationBarShow:" +
        checkNavigationBarShow);
    if (checkNavigationBarShow != lastNavigationBarShow) {
      post(new NotifyAccEnabledRunnable(this,checkNavigationBarShow));
    }
    lastNavigationBarShow = checkNavigationBarShow;
  }

  private boolean isNavigationBarShown() {
    // False when there is no view or no host activity.
    if (view == null || view.getHostActivity() == null) { return false; }
    return DisplayUtil.checkNavigationBarShow(view.getHostActivity(),
        view.getHostActivity().getWindow());
  }

  /**
   * Blocks until requestNetStd returns; the probe host is resolved to its first IP, and the port
   * is 31002 in official builds and 31001 otherwise.
   */
  final void fetchDecreaseConfig(int mWifiStatus, String accIPs, int accPort, String appId, String region,
      String netChange) {
    String vpnServerIP = IpUtils.getDomainFirstIp("probe.example");
    int reportPort = MnaContext.INSTANCE.isOfficial() ? 31002 : 31001;
    String mResult = NetStdRequester.requestNetStd(WifiManagerWrapper.Companion.getInstance()
        .getNetType(MnaContext.INSTANCE.getApplicationContext()), mWifiStatus, 0,
        accIPs, accPort, vpnServerIP, reportPort, appId, region, netChange, isUsePackageFilter);
    // On a null or empty reply, bad JSON or a missing "decrease" key, sDecrease keeps its old
    // value.
    if (mResult != null && mResult.length() > 0) {
      try {
        JSONObject jsonObject = new JSONObject(mResult);
        VpnStaticVariable.sDecrease = jsonObject.getString("decrease");
      } catch (JSONException e) { e.printStackTrace(); } catch (Exception e) { e.printStackTrace(); }
    }
  }

  final void updateBssidInfo(int netType) {
    // Does nothing off Wi-Fi or while VpnStaticVariable.sIsAcc is set.
    if (!DeviceInfo.isWiFiNetWork(netType)) { return; }
    if (!VpnStaticVariable.sIsAcc) {
      this.curBssid = WifiManagerWrapper.Companion.getInstance().getWiFiBssID();
      // A BSSID that is present and not 02:00:00:00:00:00 is compared with lastBssid; otherwise
      // the code compares MAC addresses instead.
      if (this.curBssid != null && this.curBssid.length() > 0 &&
          !"02:00:00:00:00:00".equals(this.curBssid)) {
        if (!this.curBssid.equals(this.lastBssid)) {
          Logger.logWarn(
              "updateOperatorInfoAfterBssidChanged bssid changed mCurBssid:" +
                  this.curBssid + ",mLastBssidInfo:" + this.lastBssid);
          updateNetworkInfo(netType);
          // The baseline advances only after updateNetworkInfo is posted, so each change is
          // reported once.
          this.lastBssid = this.curBssid;
        }
      } else {
        this.curMacAddr = WifiManagerWrapper.Companion.getInstance().getWifiMacAddr();
        // A null or empty MAC changes nothing, while a new MAC posts one update and becomes the
        // baseline.
        if (this.curMacAddr != null && this.curMacAddr.length() > 0 &&
            !this.curMacAddr.equals(this.lastMacAddr)) {
          Logger.logWarn(
              "updateOperatorInfoAfterBssidChanged MacAddr changed");
          updateNetworkInfo(netType);
          this.lastMacAddr = this.curMacAddr;
        }
      }
    }
  }

  /**
   * Progress callback whose enabled flag gates every setLevel: stopCapture and onDestroy clear it,
   * and AccelerateTask.run sets it again.
   */
  public class ProgressListener implements MnaStateCallback {
    boolean enabled = true;
    final AccelerationPresenter presenter = AccelerationPresenter.this;

    @Override
    public void setLevel(int level) {
      // Handed to post rather than applied on the calling timer thread.
      if (enabled) { post(new SetProgressLevelRunnable(this, level)); }
    }

    @Override
    public boolean isEnabled() { return enabled; }

    @Override
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
  }
}
