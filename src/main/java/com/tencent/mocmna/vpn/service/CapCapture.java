/*
 * Runs the acceleration VPN as an Android VpnService. onStartCommand reads the target app's
 * AccAppInfo from the intent, shows a foreground notification, registers a stop receiver and posts
 * EstablishCaptureTask to a VPN handler thread. The establish path asks AccelerateManager for
 * proxy configuration, fetches the delay-decrease setting, starts game-status judging, builds
 * tunnel routes from the downloaded IP list and hands the tunnel fd to the native VpnComm layer in
 * startCapture. A one-second TimerScheduler then drives CaptureTimerTask over state kept in
 * fields: probe fds, traffic counters and network baselines. Results reach the UI through the
 * static serviceHandler and clientHandler, and closeAndRelease tears everything down once per
 * start, guarded by isClosing.
 */
package com.tencent.mocmna.vpn.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.VpnService;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.ParcelFileDescriptor;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.tencent.cmocmna.baseproxyserver.httpproxyserverbasednio.ProxyControl;
import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.api.cloud.acc.MutiProxyNewIpConfig;
import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.DateUtil;
import com.tencent.mna.lib.utils.encypt.MD5;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.lib.utils.request.DomainAndIPUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.update.SpecialModelUtils;
import com.tencent.mna.user.right.RightAccConfig;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.device.PhoneUtil;
import com.tencent.mna.utils.network.HttpUtil;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mna.utils.network.WifiUtil;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mnavpncomm.wrapper.VpnCommHandler;
import com.tencent.mocmna.activity.MainActivity;
import com.tencent.mocmna.bluetooth.BluetoothService;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.service.entity.PvpInfoForExternal;
import com.tencent.mocmna.utils.CacheUtils;
import com.tencent.mocmna.utils.NotificationListenerUtils;
import com.tencent.mocmna.utils.TimerHelper;
import com.tencent.mocmna.vpn.ErrorCodes;
import com.tencent.mocmna.vpn.NetStdRequester;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccAppInfo;
import unnamed.AccModeManager;
import unnamed.AccReportUtils;
import unnamed.AccSpeedAppInfoProvider;
import unnamed.AccSpeedState;
import unnamed.AccStatusReporter;
import unnamed.AccelerateManager;
import unnamed.DownloadDisplayText;
import unnamed.DownloadInfoFetcher;
import unnamed.DownloadSpeedHelper;
import unnamed.FlowSavingEffectReporter;
import unnamed.JudgeGameStatus;
import unnamed.Logger;
import unnamed.NetworkHelper;
import unnamed.ProxyIpHelper;
import unnamed.ProxyQosController;
import unnamed.R;
import unnamed.StringArrayCache;
import unnamed.HandlerThreads;
import unnamed.TimerScheduler;
import unnamed.UnicomOrderLiveDataHolder;
import unnamed.UnicomOrderService;

public class CapCapture extends VpnService {
    /**
     * Tunnel descriptor returned by Builder.establish(). establishVpn closes it before building a
     * new one, closeAndRelease closes it on shutdown, and its raw fd is what VpnComm.startCapture
     * reads packets from.
     */
    ParcelFileDescriptor vpnInterface;

    /**
     * Static so callers can install it before the service starts. Every sendMessage and
     * sendEmptyMessage goes to each handler that is set. onStartCommand refuses to run when both
     * are null, and closeAndRelease nulls both, so any message posted after shutdown is dropped
     * without error.
     */
    private static Handler serviceHandler;
    private static Handler clientHandler;
    /**
     * Debug-only error history. reportError prepends each entry, newest first, and saves it under
     * KEY_QUERY_CONTENT. On each start it is reloaded from that key in debug builds and reset to
     * empty otherwise.
     */
    public static String queryContent = "";
    private static final String LOG_TAG = "CapCapture:::";
    /**
     * Built only by buildNotificationViews, which runs when the vpnFlowDisplay config is above 0.
     * updateNotification and reportTrafficStats both dereference these fields, so they need that
     * build step to have run first.
     */
    private NotificationCompat.Builder notificationBuilder;
    private RemoteViews notificationViews;
    /**
     * Registered anew on each onStartCommand that carries app info. The previous instance is
     * unregistered first, so repeated starts do not stack receivers.
     */
    private StopVPNReceiver stopReceiver;

    /**
     * Handlers must be set before the service is started. onStartCommand checks them first and
     * shuts down at once when neither is present.
     */
    public static void setServiceHandler(Handler handler) {
        serviceHandler = handler;
    }

    public static void setClientHandler(Handler handler) {
        clientHandler = handler;
    }

    /**
     * One-second scheduler created by startTimer. stopTimer stops it and sets it to null, so a
     * fresh one is made on the next capture.
     */
    private TimerScheduler timer;

    /**
     * Reset to false by every onStartCommand. It makes closeAndRelease run at most once per start,
     * even though onDestroy, onRevoke and StopVPNReceiver can all call it.
     */
    private boolean isClosing;

    /**
     * Static bridge that lets other classes in the package run the private instance method
     * prepareMcProxy on a given service object.
     */
    static int prepareMcProxy(CapCapture capture, AccConfigFromCloud wifiConfig, AccConfigFromCloud mobileConfig) {
        return capture.prepareMcProxy(wifiConfig, mobileConfig);
    }

    /**
     * Static bridge to the private formatEvent parser, for callers outside the class.
     */
    static String formatEventMessage(String clickEvent) {
        return formatEvent(clickEvent);
    }

    /**
     * 域名上报
     *
     * @param gameDomain 域名，或 "域名:ip"
     */
    public static void reportGameDomain(String gameDomain) {
        // Input is either a bare domain or "domain:ip". When the ip part is absent it is reported
        // as "-1000" and logged as a request; when present it is logged as a response.
        Logger.logWarn("report gameDomain = " + gameDomain);
        if (gameDomain != null) {
            if (gameDomain.length() > 0) {
                String domain = gameDomain;
                String ip = "-1000";
                String gameDomains[] = gameDomain.split(":");
                if (gameDomains.length == 2) {
                    domain = gameDomains[0];
                    ip = gameDomains[1];
                }

                if ("-1000".equals(ip)) {
                    Logger.logWarn("report gameDomain request = " + domain + ", ip:" + ip);
                } else {
                    Logger.logVerbose("report gameDomain response = " + domain + ", ip:" + ip);
                }
                // The event time is sent in whole seconds since the epoch, alongside the app id
                // and acceleration start time held in ReportEntity.
                MnaReportHelper.reportGameDomain(ReportEntity.sGameAppid, ReportEntity.sAccStartTime, String.valueOf(System.currentTimeMillis() / 1000), domain, ip, "-1000");
            }
        }
        return;
    }

    /**
     * Cumulative UDP byte totals read from VpnComm on each reportTrafficStats call. The last*
     * copies keep the previous tick's totals so the difference gives bytes per interval.
     */
    private int udpRecvSize;
    private int lastUdpRecvSize;
    private int udpSendSize;
    private int lastUdpSendSize;

    /**
     * Set from the intent extra in onStartCommand. Most methods here dereference it without a
     * check, so they depend on a start that carried app info.
     */
    AccAppInfo mCurrentAccAppInfo;
    /**
     * Defaults that apply until onStartCommand copies values from AccAppInfo. An empty package
     * name in the intent leaves the current filteredPackageName unchanged.
     */
    private String filteredPackageName = "com.tencent.tmgp.sgame";
    private String gameIp = "203.0.113.1";
    String mAppId = "YOUR_APP_ID";
    /**
     * Taken from the "accType" extra, with 2 as the default. prepareMcProxy may overwrite it with
     * 9 in 4G cases, and startCapture passes the current value to VpnComm.setAccMode.
     */
    int mAccType;

    /**
     * Delay-probe sockets from NetComm.getFd; 0 means none is open. stopTimer closes each one
     * above 0 and resets it, and measureNetworkDelay does nothing while mDirectFd is 0.
     */
    private int mDirectFd = 0;
    private int mMobileFd = 0;
    private boolean mIsNoNeed2RequestMobile = false;
    private boolean mIsSingleWiFiAcc = false;
    /**
     * Network baselines. initData records the last BSSID, MAC and net type, and startTimer records
     * the last mobile IP. The update methods compare current values with them and move a baseline
     * forward only under the rules noted there.
     */
    private String mLastBssid = "";
    private String mCurrentBssid = "";
    private String mLastMacAddr = "";
    private String mCurrentMacAddr = "";
    private int mLastNetType;
    private String mLastLocalIp = "";
    /**
     * Per-session probe keys, each a String.hashCode of device id + fd + current millis, so either
     * may be negative. mSequence numbers successive probes and starts at 0 in startTimer.
     */
    private int mDirectKey;
    private int mMobileKey;
    private int mSequence;
    /**
     * The order-status part of KEY_UNICOM_ORDER_STATUS, as resolved during the last prepareMcProxy
     * run.
     */
    private String mUnicomOrderStatus = "";
    private boolean mIsTabTypeOne = false;

    private NotificationManager mNotificationManager;

    /**
     * mIpList is the split list of route entries filled by getIpList or useLocalIpList. The URL,
     * remote version and expected MD5 all come from AccAppInfo.
     */
    private String[] mIpList;
    private String mIpListUrl;
    private int mRemoteIpListVersion;
    private String mGlobalFlag;
    private JudgeGameStatus mGameStatusJudger;
    /**
     * Tick counter that both startTimer and stopTimer reset to 0.
     */
    int mTickCount;

    /**
     * Static copy of isTabTypeOne, used by reportClientKey. prepareMcProxy reads
     * AccAppInfo.isGlobalApp() into its own local instead.
     */
    private static boolean isGlobalApp;

    /**
     * ip上报
     *
     * @param gameIp
     */
    public static void reportGameIp(String gameIp) {
        Logger.logWarn("report gameIp = " + gameIp);
        if (gameIp != null) {
            if (gameIp.length() > 0) {
                // Reports the ip through the domain-report call, with "-1000" in the domain slot.
                // Null or empty input sends nothing.
                MnaReportHelper.reportGameDomain(ReportEntity.sGameAppid, ReportEntity.sAccStartTime, String.valueOf(System.currentTimeMillis() / 1000), "-1000", gameIp, "-1000");
            }
        }
        return;
    }

    /**
     * clientKey上报
     *
     * @param clientKey
     */
    public static void reportClientKey(String clientKey) {
        // Skipped entirely while the current app is flagged as tab type one, because
        // onStartCommand copies isTabTypeOne into isGlobalApp.
        if (isGlobalApp) {
            return;
        }

        Logger.logWarn("report clientKey = " + clientKey);
        if (clientKey != null) {
            if (clientKey.length() > 0) {
                String items[] = clientKey.split("_");
                if (items.length >= 5) {
                    String clientKeyUdp = items[0];
                    String clientKeyTcp = items[1];
                    String isRefresh = items[2];
                    String dstip = items[3];
                    String bindMobileErrno = items[4];
                    int mutisetID = AccConfigManager.INSTANCE.getWiFiAccConfig().getMutisetID();
                    // Returns a pair: index 0 goes in the set-id slot of the report and index 1 in
                    // the proxy-sequence slot.
                    String[] setIdAndProxySeq = AccReportUtils.getSetAndProxyIds();
                    String mode4gFlag;
                    String mobileDataCloudState;

                    // In 4G mode the report carries flag "1" and a mobile-data cloud state of
                    // "-1000"; otherwise it carries flag "0" and state "1".
                    if (!VpnStaticVariable.sIs4gMode) {
                        mode4gFlag = "0";
                        mobileDataCloudState = "1";
                    } else {
                        mode4gFlag = "1";
                        mobileDataCloudState = "-1000";
                    }

                    Logger.logWarn("mutisetId:" + mutisetID + "clientkey:" + clientKeyUdp + ",clientkey_tcp:" + clientKeyTcp +
                            ",isRefresh:" + isRefresh + ",dstip:" + dstip +
                            ",bindMobileErrno:" + bindMobileErrno);

                    MnaReportHelper.reportStartAccClientkey(ReportEntity.sGameAppid, ReportEntity.sAccStartTime, ReportEntity.sAccSpeedMode, ReportEntity
                            .sPvpStartTime, clientKeyUdp, clientKeyTcp, isRefresh, "udp", String.valueOf(mutisetID), dstip, mode4gFlag
                            , mobileDataCloudState, setIdAndProxySeq[0], setIdAndProxySeq[1], bindMobileErrno, ReportEntity.sSpeedIp);
                }
            }
        }
        return;
    }

    /**
     * Builds the custom RemoteViews notification used when traffic display is on. Tapping it opens
     * MainActivity, except for the YDZY register app id, where the content intent is null and a
     * tap does nothing.
     */
    private void buildNotificationViews() {
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = "mocmnavpn_channel_id";
        notificationBuilder = new NotificationCompat.Builder(this, channelId);
        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);
        notificationBuilder.setOngoing(true);
        notificationBuilder.setWhen(System.currentTimeMillis()); // 系统时间
        notificationBuilder.setContentIntent(RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(mCurrentAccAppInfo.getAppId()) ? null : pendingIntent);
        NotificationListenerUtils.createNotificationChannel(getApplicationContext(), getString(R.string.vpn_service_channel_name), channelId);
        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_layout);
        notificationViews.setImageViewResource(R.id.icon_iv, R.drawable.ic_launcher);
        notificationViews.setTextViewText(R.id.content_title, getString(R.string.app_name));
        notificationViews.setTextViewText(R.id.content_text, getString(R.string.plz_click_to_check));
    }

    /**
     * Each call rebuilds the notification and calls startForeground with the same id, 1001, which
     * replaces the one on screen. FLAG_ONLY_ALERT_ONCE keeps the once-per-tick updates from making
     * noise or vibrating.
     */
    private void updateNotification(String sent, String recv) {
        notificationViews.setTextViewText(R.id.traffic_detail, sent +
                "\n" + recv);
        notificationViews.setTextViewText(R.id.time_text, DateUtil.getDateENHM());
        notificationBuilder.setContent(notificationViews);
        Notification notification = notificationBuilder.build();
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        startForeground(1001, notification);
    }

    /**
     * 已经授权VPN后，VPN服务才会被启动。
     *
     * @param intent
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs on the service's main thread. It only reads the intent, sets up the notification
        // and receiver, and posts the slow establish work to another thread.
        Logger.logWarn("CapCapture:::Starting vpn service... CapCapture onStartCommand");
        isClosing = false;
        // With no handler there is nobody to receive status, so the service closes itself and asks
        // not to be restarted.
        if (serviceHandler == null && clientHandler == null) {
            Logger.logFatal("CapCapture:::" + "mHandler == null");
            closeAndRelease();
            return START_NOT_STICKY;
        }
        // A null intent posts message 18 and returns START_NOT_STICKY, so the service gets no
        // automatic restart.
        if (intent != null) {
            mCurrentAccAppInfo = (AccAppInfo) intent.getSerializableExtra("currentAccAppInfo");
            if (mCurrentAccAppInfo == null) {
                // Without app info there is nothing to accelerate: it posts message 7 and stops
                // handling this start.
                sendEmptyMessage(7);
                return START_NOT_STICKY;
            }
            String packageName = mCurrentAccAppInfo.getPackageName();
            if (packageName != null && packageName.length() > 0) {
                filteredPackageName = packageName;
                Logger.logDebug(LOG_TAG + "FilteredPkgName:" + filteredPackageName);
            }
            mAppId = mCurrentAccAppInfo.getAppId();
            gameIp = mCurrentAccAppInfo.getGameIp();
            mRemoteIpListVersion = mCurrentAccAppInfo.getIpListNewVer();
            mIpListUrl = mCurrentAccAppInfo.getIpListNewUrl();
            isGlobalApp = mCurrentAccAppInfo.isTabTypeOne();

            mAccType = intent.getIntExtra("accType", 2);
            mIsSingleWiFiAcc = intent.getBooleanExtra("isSingleWiFiAcc", false);
            // True if any of these holds: 4G mode, single Wi-Fi acceleration, accType 5, or the
            // switch app id. For example, accType 5 alone makes it true on any network. The value
            // is passed to prepareAccConfig in establishVpn.
            mIsNoNeed2RequestMobile = VpnStaticVariable.sIs4gMode || mIsSingleWiFiAcc || (5 == mAccType || RightAccConfig.INSTANCE.getSwitchAccAppid().equals(mCurrentAccAppInfo.getAppId()));
            mGlobalFlag = mCurrentAccAppInfo.isTabTypeOne() ? "1" : "0";
            mIsTabTypeOne = mCurrentAccAppInfo.isTabTypeOne();

            // Outside debug builds the error history always starts empty.
            queryContent = MnaContext.INSTANCE.isDebug() ? Config.readConfig("KEY_QUERY_CONTENT", "") : "";

            // Status 5 is sent before the foreground notification and background task are started.
            sendSpeedStatus(5);
            Logger.logDebug(LOG_TAG + "mAppId:" + mAppId + ",mGameIp:" + gameIp + ",mIpListVer:" + mRemoteIpListVersion + ",mIpListUrl:" + mIpListUrl +
                    ",mIsNoNeed2RequestMobile:" + mIsNoNeed2RequestMobile +
                    ",mAccType:" + mAccType);

            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

            // Config flag vpnFlowDisplay above 0 picks the custom traffic notification that
            // reportTrafficStats refreshes; otherwise a static notification is shown. Either way
            // startForeground is called here, inside onStartCommand.
            int flow = Config.readConfig("vpnFlowDisplay", 0);
            if (flow > 0) {
                buildNotificationViews();
                updateNotification("send:", "recv:");
            } else {
                showForegroundNotification();
            }
            // Posts EstablishCaptureTask to the VPN handler thread, so onStartCommand returns
            // without waiting for the tunnel.
            startBackgroundTask();

            // The stop action is the package name plus ".STOPVPN", so package a.b listens for
            // "a.b.STOPVPN", from senders that hold the app's own signature permission
            // "a.b.permission.STOPVPN".
            if (stopReceiver != null) {
                // Unregistering a receiver that is no longer registered throws, so the exception
                // is logged and ignored.
                try {
                    unregisterReceiver(stopReceiver);
                } catch (Exception e) {
                    Logger.logWarn(LOG_TAG + "onStartCommand unregisterReceiver:" + e.getMessage());
                }
            }
            stopReceiver = new StopVPNReceiver();
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(this.getPackageName() + ".STOPVPN");
            // Because a permission is passed, only broadcasters holding that permission can reach
            // this receiver.
            this.registerReceiver(stopReceiver, intentFilter, this.getPackageName() + ".permission.STOPVPN", null);

            Logger.logWarn(LOG_TAG + "onStartCommand END");
            // START_REDELIVER_INTENT makes the system restart a killed service with this same
            // intent, so the app info is available again after a restart.
            return START_REDELIVER_INTENT;
        } else {
            sendEmptyMessage(18);
            return START_NOT_STICKY;
        }
    }

    /**
     * 发送断开通知
     */
    private void sendStopMessage() {
        // Message 2 is posted from closeAndRelease before the handlers are cleared, so listeners
        // still receive it.
        sendEmptyMessage(2);
    }

    /**
     * 含有点击事件的notification
     */
    private void showForegroundNotification() {
        // Uses the same notification id, 1001, as updateNotification, so either one replaces the
        // other. The channel is created before posting, which channel-based Android versions
        // require for the notification to appear.
        Intent intent = new Intent(this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        String channelId = "mocmnavpn_channel_id";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, channelId);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(getString(R.string.app_name) + getString(R.string.is_acc_for_you));
        builder.setContentText(getString(R.string.plz_click_to_check));
        builder.setOngoing(true);
        builder.setWhen(System.currentTimeMillis()); // 系统时间
        builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
        builder.setContentIntent(RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(mCurrentAccAppInfo.getAppId()) ? null : pendingIntent);
        Notification notification = builder.build();
        NotificationListenerUtils.createNotificationChannel(getApplicationContext(), getString(R.string.vpn_service_channel_name), channelId);
        notification.flags |= Notification.FLAG_NO_CLEAR;
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        startForeground(1001, notification);
    }

    /**
     * 让socket fd绕过VPN。
     *
     * @param fd 要保护的fd
     * @return 是否保护成功
     */
    public boolean protectFd(int fd) {
        // VpnService.protect excludes the socket from the tunnel's routes, so the service's own
        // proxy and probe traffic goes out on the real network instead of looping back into the
        // VPN.
        Logger.logDebug(LOG_TAG + "protect fd:" + fd + " in java.");
        boolean ans = super.protect(fd);
        Logger.logDebug(LOG_TAG + "protect fd:" + fd + ", result: " + ans);
        return ans;
    }

    /**
     * JNI层可以通过这个函数，把socket fd绑定到mobile。
     *
     * @param fd
     * @return
     */
    public static int bindFdToMobile(int fd) {
        // Static so native callbacks and VpnFdHandler can reach it without an instance. The return
        // value is whatever AccelerateManager.bindFd gives.
        return AccelerateManager.getInstance().bindFd(fd);
    }

    /**
     * JNI层的socket fd取消绑定请求的回调。
     *
     * @param fd
     * @return
     */
    public static int unbindFd(int fd) {
        // Releases a binding made by bindFdToMobile. stopTimer calls it for the mobile probe fd
        // after closing that fd.
        return AccelerateManager.getInstance().unbindFd(fd);
    }

    /**
     * 读取ip列表：优先用内存缓存和文件缓存，版本或md5不符时重新下载。
     *
     * @return 0成功，-1失败
     */
    final int getIpList() {
        // Every cache key is derived from mAppId, so each app keeps separate lists. The file cache
        // holds the encrypted bytes exactly as downloaded, which lets their MD5 be checked against
        // the expected value from AccAppInfo.
        int localIpListVersion = CacheUtils.getInt(MnaContext.INSTANCE.getApplicationContext(), "MnaApp", mAppId + "iplist_ver");
        String[] memoryIpList = StringArrayCache.getInstance(MnaContext.INSTANCE.getApplicationContext()).get(mAppId + "iplist_mem_key");
        byte[] cacheFileIpList = CacheUtils.getBytes(MnaContext.INSTANCE.getApplicationContext(), "MnaApp", MD5.getMd5(mAppId + "iplist"));
        Logger.logDebug(new StringBuilder().append("CapCapture:::getIpList cacheFileVipListArray == null:").append(cacheFileIpList == null)
                .toString());
        String cacheFileText = "";
        String cacheFileMd5 = MD5.getMd5(cacheFileIpList);
        // The file is decrypted only when its MD5 matches, so cacheFileText stays empty for a
        // stale or damaged file.
        if (cacheFileMd5.equalsIgnoreCase(mCurrentAccAppInfo.getIpListMd5())) {
            byte[] decrypted = VpnComm.aesCrypt(cacheFileIpList, 1);
            if (decrypted != null) {
                cacheFileText = new String(decrypted);
            }
        }
        Logger.logDebug("CapCapture:::getIpList localIpListVer:" + localIpListVersion + ",remoteIpListVer:" + mRemoteIpListVersion + ",cacheFileIplistMd5:" + cacheFileMd5
                + ",AccAppInfo.getIpListMd5:" + mCurrentAccAppInfo.getIpListMd5());
        // The memory list is used only when the stored version equals the remote version and the
        // file on disk still matches the expected MD5. For example, stored version 3 with remote
        // version 3 and a matching hash uses memory, while remote version 4 forces a download.
        if (memoryIpList != null && localIpListVersion == mRemoteIpListVersion && cacheFileMd5.equalsIgnoreCase(mCurrentAccAppInfo.getIpListMd5())) {
            ReportEntity.sGetErrno = "0";
            mIpList = memoryIpList;
            Logger.logDebug("CapCapture:::getIpList use cache memory");
        } else if (!cacheFileText.isEmpty() && localIpListVersion == mRemoteIpListVersion && cacheFileMd5.equalsIgnoreCase(mCurrentAccAppInfo.getIpListMd5())) {
            ReportEntity.sGetErrno = "0";
            // A valid file is split on semicolons and copied into the memory cache, so the next
            // start can take the faster memory path.
            mIpList = cacheFileText.split(";");
            if (mIpList != null) {
                StringArrayCache.getInstance(getApplicationContext()).put(mAppId + "iplist_mem_key", mIpList);
            }
            Logger.logDebug("CapCapture:::getIpList use cache file");
        } else {
            // Tries the configured URL first, then the alternate URL from HttpUtil.getNewReqUrl.
            byte[] byteArray = HttpUtil.getByteArray(mIpListUrl);
            if (byteArray == null) {
                byteArray = HttpUtil.getByteArray(HttpUtil.getNewReqUrl(mIpListUrl));
                if (byteArray == null) {
                    // When both downloads fail, any cached file that decrypts is used without
                    // checking its version or MD5, and the method returns 0 as success. Only when
                    // that fallback also fails is message 5 posted and -1 returned.
                    if (useLocalIpList(cacheFileIpList)) {
                        return 0;
                    }
                    sendEmptyMessage(5);
                    return -1;
                }
            }
            String ipListMd5 = MD5.getMd5(byteArray);
            Logger.logDebug("CapCapture:::getIpList iplistMd5:" + ipListMd5 + ",mCurrentAccAppInfo.getIpListMd5():" + mCurrentAccAppInfo.getIpListMd5());
            // The download is rejected unless its MD5 equals the one in AccAppInfo; the same
            // local-file fallback then applies.
            if (!ipListMd5.equalsIgnoreCase(mCurrentAccAppInfo.getIpListMd5())) {
                if (useLocalIpList(cacheFileIpList)) {
                    return 0;
                }
                sendEmptyMessage(5);
                return -1;
            }
            byte[] decrypted = VpnComm.aesCrypt(byteArray, 1);
            if (decrypted == null) {
                if (useLocalIpList(cacheFileIpList)) {
                    return 0;
                }
                sendEmptyMessage(5);
                return -1;
            }
            // Caches are written only after the hash check and decryption both succeed. The
            // encrypted bytes and the remote version are stored together, so the next start's
            // version and MD5 checks line up.
            mIpList = new String(decrypted).split(";");
            StringArrayCache.getInstance(MnaContext.INSTANCE.getApplicationContext()).put(mAppId + "iplist_mem_key", mIpList);
            CacheUtils.putBytes(MnaContext.INSTANCE.getApplicationContext(), "MnaApp", MD5.getMd5(mAppId + "iplist"), byteArray);
            CacheUtils.putInt(MnaContext.INSTANCE.getApplicationContext(), "MnaApp", mAppId + "iplist_ver", mRemoteIpListVersion);
        }
        Logger.logDebug("CapCapture:::getIpList finished");
        return 0;
    }

    /**
     * Fallback list loader. It returns false for null bytes, failed decryption or empty text. On
     * success it sets mIpList but does not touch the memory cache or the stored version.
     */
    private boolean useLocalIpList(byte[] cacheFileIpList) {
        Logger.logDebug("useLocalIpList");
        String text = "";
        if (cacheFileIpList == null) {
            return false;
        }
        byte[] decrypted = VpnComm.aesCrypt(cacheFileIpList, 1);
        if (decrypted != null) {
            text = new String(decrypted);
        }
        if (text.isEmpty()) {
            return false;
        }
        mIpList = text.split(";");
        return true;
    }

    /**
     * 这个函数尝试建立一个VPNInterface的builder，并返回builder。
     *
     * @return
     */
    private VpnService.Builder establishVpnBuilder() {
        // Returns a configured Builder, or null if any step throws. For example,
        // addAllowedApplication throws for a package that is not installed, and that also yields
        // null.
        try {
            VpnService.Builder builder = new VpnService.Builder();
            String sessionName = "CAPPacketCapture";
            builder.setSession(sessionName);
            // The tunnel has MTU 1500 and a single /32 address, 10.2.0.1.
            int mtu = 1500;
            builder.setMtu(mtu);

            // 添加虚拟网卡的IP地址
            String ipv4Str = "10.2.0.1"; // 虚拟网卡IP
            int ipv4Mask = 32; // 掩码
            builder.addAddress(ipv4Str, ipv4Mask);

            Logger.logDebug("establishVpnBuilder mCurrentAccAppInfo.isUsePackageFilter():" + mCurrentAccAppInfo.isUsePackageFilter() + ",appName:" + mCurrentAccAppInfo.getAppName());

            // Split routing is used only when an IP list exists, the app does not use package
            // filtering, and the debug switch DebugIsUsePackageFilter is not forcing filtering for
            // a non-tab-type-one app. Every other case routes all IPv4 traffic.
            if (mIpList != null && !mCurrentAccAppInfo.isUsePackageFilter() &&
                    !(MnaContext.INSTANCE.isDebug() && Config.isSwitchEnabled("DebugIsUsePackageFilter", false) && !mCurrentAccAppInfo.isTabTypeOne())) {
                String strIpList = Arrays.toString(mIpList);
                int length = strIpList.length() < 100 ? strIpList.length() : 100;
                ReportEntity.iplistCnt = mIpList.length + strIpList.substring(0, length);
                for (String ipListStr : mIpList) {
                    if (!ipListStr.contains("/")) {
                        if (IpUtils.isValidIpv4Address(ipListStr)) {
                            builder.addRoute(ipListStr, 32);
                        }
                    } else {
                        String[] ip_mask = ipListStr.split("/");
                        if (ip_mask == null || ip_mask.length < 2) {
                            continue;
                        }
                        if (IpUtils.verifyIpSegmentValidity(ip_mask[0], ip_mask[1])) {
                            builder.addRoute(ip_mask[0], Integer.parseInt(ip_mask[1]));
                        }
                    }
                }

                // The speed-test servers are also routed into the tunnel, so delay probes to them
                // pass through it. Entries are semicolon-separated, and invalid ones are skipped.
                String speedSvrLst = AccConfigManager.INSTANCE.getWiFiAccConfig().getSpeedSvrLst();
                if (speedSvrLst != null && speedSvrLst.length() > 0) {
                    String speedSvrIps[] = speedSvrLst.split(";");
                    if (speedSvrIps != null && speedSvrIps.length > 0) {
                        for (String ipListStr : speedSvrIps) {
                            if (IpUtils.isValidIpv4Address(ipListStr)) {
                                builder.addRoute(ipListStr, 32);
                            }
                        }
                    }
                }
                // With download sources found, this adds a /8 route for every first octet from 1
                // to 223 except 10, 127, 172 and 192, so all of 172.x and 192.x stays outside the
                // tunnel. addAllowedApplication then limits the tunnel to the filtered package.
                if (DownloadInfoFetcher.INSTANCE.getSourcesFound()) {
                    for (int i = 1; i <= 223; i++) {
                        if (i != 10 && i != 127 && i != 172 && i != 192)
                            builder.addRoute(i + ".0.0.0", 8);
                    }
                    builder.addAllowedApplication(filteredPackageName);
                }
                if (SpecialModelUtils.isAsusDevice() || AccModeManager.isSpecialAccMode(VpnStaticVariable.sRealAccType)) {
                    return builder;
                }
                return builder;
            } else {
                Logger.logDebug("establishVpnBuilder mFilterVIPList == null");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                }

                builder.addRoute("0.0.0.0", 0); // all ipv4

                // DNS servers come from cloud config as a semicolon-separated list. In debug
                // builds a non-empty DebugRoutedDnsServer replaces it, and invalid entries are
                // skipped.
                String routedDnsServer = AccConfigManager.INSTANCE.getWiFiAccConfig().getRoutedDnsServer();
                if (MnaContext.INSTANCE.isDebug()) {
                    String routedDnsServerDebug = Config.readConfig("DebugRoutedDnsServer", "");
                    if (!TextUtils.isEmpty(routedDnsServerDebug)) {
                        routedDnsServer = routedDnsServerDebug;
                    }
                }

                if (routedDnsServer != null) {
                    String dnsServers[] = routedDnsServer.split(";");
                    for (String routedDnsServerTmp : dnsServers) {
                        if (IpUtils.isValidIpv4Address(routedDnsServerTmp)) {
                            Logger.logDebug("establishVpnBuilder routedDnsServerTmp:" + routedDnsServerTmp);
                            builder.addDnsServer(routedDnsServerTmp);
                        }
                    }
                }
                return builder;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 请求代理配置并建立VPN接口。
     *
     * @throws Exception
     */
    final void establishVpn() throws Exception {
        // Requests proxy configuration, builds the tunnel and starts capture. Any open interface
        // is closed first, so a rebuild does not leave the old tunnel fd open.
        Logger.logDebug(LOG_TAG + "establish ...");
        if (vpnInterface != null) {
            vpnInterface.close();
            vpnInterface = null;
        }
        if (vpnInterface == null) {
            // The native layer needs this handler for protect and bind callbacks, so it is
            // installed before proxy configuration runs.
            VpnComm.setVpnCommHandler(new VpnFdHandler(this));
            ConfigComparator configComparator = new ConfigComparator(this);
            Logger.logDebug(LOG_TAG + " requestMutiProxyIp BEGIN");
            // 0 means success. Any other value is sent to the handlers as a string with message 1,
            // and the tunnel is not built.
            int reqMutiProxyIpErrno = AccelerateManager.getInstance().prepareAccConfig(mAppId, mIsNoNeed2RequestMobile, configComparator);
            Logger.logDebug(LOG_TAG + " requestMutiProxyIp END reqErrno = " + reqMutiProxyIpErrno);

            if (reqMutiProxyIpErrno == 0) {

                // Runs before the interface is built: it sets VpnStaticVariable.sDecrease, which
                // measureNetworkDelay reads, and starts the game-status judger.
                prepareNetStd();

                Logger.logDebug(LOG_TAG + " establishVpnBuilder BEGIN");
                // Builder.establish() returns null when the app is not prepared for VPN use. In
                // that case message 12 is posted and capture never starts.
                vpnInterface = establishVpnBuilder().establish();
                Logger.logDebug(LOG_TAG + " establishVpnBuilder END");
                if (vpnInterface == null) {
                    sendEmptyMessage(12);
                } else {
                    int socketFd = vpnInterface.getFd();
                    Logger.logDebug(LOG_TAG + "the socket fd is: " + socketFd);
                    Logger.logDebug(LOG_TAG + " setNativeParameters BEGIN");
                    startCapture(socketFd);
                    Logger.logDebug(LOG_TAG + " setNativeParameters END");
                }
            } else {
                Logger.logFatal("updateUIMsg MSG_SPEED_FAILED");
                sendMessage(1, String.valueOf(reqMutiProxyIpErrno));
            }
        } else {
            sendEmptyMessage(8);
        }
    }

    /**
     * 准备必要的环境
     */
    private void prepareNetStd() {
        // Reads the speed-test endpoint from the Wi-Fi cloud config, uses it for the
        // network-standard request, then starts game judging against the same endpoint.
        AccConfigFromCloud accConfigFromCloud = AccConfigManager.INSTANCE.getWiFiAccConfig();
        String speedIp = accConfigFromCloud.getSpeedIp();
        int speedPort = accConfigFromCloud.getSpeedPort();
        Logger.logDebug(LOG_TAG + "getNetStd BEGIN");
        fetchDecreaseConfig(speedIp, speedPort);
        Logger.logDebug(LOG_TAG + "getNetStd END");
        Logger.logDebug(LOG_TAG + "startJudgeGameStatus BEGIN");
        startJudgeGameStatus(speedIp, speedPort);
        Logger.logDebug(LOG_TAG + "startJudgeGameStatus END");
    }

    /**
     * The text must be a JSON object. A parse error, or any other failure, is logged and nothing
     * is reported. Empty or null input is ignored.
     */
    private static void reportFlowSavingEffect(String effect) {
        if (effect != null && effect.length() > 0) {
            try {
                String[] setIdAndProxySeq = AccReportUtils.getSetAndProxyIds();
                JSONObject effectJson = new JSONObject(effect);
                FlowSavingEffectReporter.report(ReportEntity.sStartTime, ReportEntity.sAccStartTime, ReportEntity.sPvpStartTime,
                        ReportEntity.sPvpEndTime, ReportEntity.sGameAppid, ReportEntity.sAccSpeedMode, "0", "-1000",
                        ReportEntity.sWifi_packet, ReportEntity.s4g_packet, "-1000", ReportEntity.sKartinDecr,
                        ReportEntity.sDirectAvg, ReportEntity.sForwardAvg, ReportEntity.sAccEffect,
                        ReportEntity.sNetEffect, ReportEntity.sSpeedIp, effectJson, setIdAndProxySeq[0], setIdAndProxySeq[1], "-1000", "-1000", "-1000",
                        "-1000", ReportEntity.sQosFlag);
            } catch (Exception e) {
                Logger.logFatal("reportFlowSavingEffect failed:" + e.getMessage());
            }
        }
    }

    /**
     * Configures the native capture layer, starts it on the tunnel fd, then starts the probe timer
     * and the HTTP proxy. The client key is the device id followed by the current milliseconds;
     * for example, id "dev" at 1000 ms gives "dev1000".
     */
    private void startCapture(int socketFd) {
        try {
            String id = PhoneUtil.getDeviceId();
            String currentTime = String.valueOf(System.currentTimeMillis());

            String clientKey = id + currentTime;
            Logger.logDebug("deviceId = " + id + " currentTime = " + currentTime + " clientKey = " + clientKey);

            AccConfigFromCloud accConfigFromCloud = AccConfigManager.INSTANCE.getWiFiAccConfig();

            String speedIp = accConfigFromCloud.getSpeedIp();
            int speedPort = accConfigFromCloud.getSpeedPort();

            // Recorded as "ip:port" for later reports, such as reportClientKey and
            // reportFlowSavingEffect.
            ReportEntity.sSpeedIp = speedIp + ":" + speedPort;
            Logger.logDebug(" speedIp = " + speedIp + " speedPort = " + speedPort);

            // VpnComm.prepare runs before the setters below and before VpnComm.startCapture.
            VpnComm.prepare(clientKey, true, true, Logger.isDebugEnabled(), false, mCurrentAccAppInfo.getMaxChangeMultisetIdByProxyCount(), VpnStaticVariable.sIsL2cap);
            // Only accType 2 starts CaptureReleaseTask on the shared thread pool.
            if (2 == mAccType) {
                ThreadManager.getInstance().execute(new CaptureReleaseTask(this));
            }
            // In debug builds DebugSpeedTest, written "ip:port", overrides the cloud speed
            // endpoint. A missing or non-numeric port falls back to 0.
            if (MnaContext.INSTANCE.isDebug() && !TextUtils.isEmpty(Config.readConfig("DebugSpeedTest", ""))) {
                String speedInfo = Config.readConfig("DebugSpeedTest", "");
                String ip = ConvertUtils.getSafeValueFromArray(speedInfo.split(":"), 0, "");
                int port = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(speedInfo.split(":"), 1, ""), 0);
                VpnComm.setSpeedIp(ip, port);
            } else {
                VpnComm.setSpeedIp(accConfigFromCloud.getSpeedIp(), accConfigFromCloud.getSpeedPort());
            }

            // Format is "a_b_c". Index 0 is ignored, and indices 1 and 2 give the two double-send
            // intervals, with defaults 2 and 10. For example, "1_3_20" gives 3 and 20, while "1"
            // gives 2 and 10.
            String sendIntervalConfig = Config.readConfig("DualSendInterval", "1_2_10");
            String sendInterval[] = sendIntervalConfig.split("_");
            int sendInterval1 = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(sendInterval, 1, ""), 2);
            int sendInterval2 = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(sendInterval, 2, ""), 10);
            VpnComm.setDoubleSendConfig(sendInterval1, sendInterval2);

            AccConfigFromCloud accConfig = AccConfigManager.INSTANCE.getWiFiAccConfig();
            VpnComm.setChangeClientkeyConfig(accConfig.isCckSwitch(), accConfig.getCckMinSendPkg(), accConfig.getCckMaxNoRecvSeconds());
            VpnComm.setUseWhiteUserDomainSet(RightAccConfig.INSTANCE.getYDZYRegisterAccAppid().equals(mCurrentAccAppInfo.getAppId()));
            VpnComm.setDnsResolver(AccConfigManager.INSTANCE.getWiFiAccConfig().getRegisterWhiteIP());
            VpnComm.setPcksConfig(accConfig.getPcksInterval(), accConfig.getPcksMaxItems());
            VpnComm.setBluetoothConfig(accConfig.getBtHeartbeatMaxFailCount());
            VpnComm.setAccMode(mAccType);
            VpnComm.setDetailLogSwitch(accConfig.isDetailLogSwitch());
            Logger.logDebug("currentAccAppName:" + mCurrentAccAppInfo.getAppName() + ",filterport:" + accConfig.getFilterPort() +
                    ",isUsePackageFilter():" + mCurrentAccAppInfo.isUsePackageFilter());
            // When download sources are found, TCP ports 80 and 443 are kept off the proxy and
            // downloads are redirected using the gateway IP. Otherwise the cloud filter ports
            // apply and the redirect config is empty.
            if (DownloadInfoFetcher.INSTANCE.getSourcesFound()) {
                VpnComm.setProxyTcpBlackListPortGroup("80;443");
                VpnComm.setDownloadRedirectConfig(DownloadInfoFetcher.INSTANCE.getSourcePaths(), WifiUtil.getGatewayIp(this), "/INO/");
            } else {
                VpnComm.setProxyTcpBlackListPortGroup(accConfig.getFilterPort());
                VpnComm.setDownloadRedirectConfig("", "", "/INO/");
            }
            VpnComm.setIsReportDnsDomain(accConfig.needReportDnsDomain());
            VpnComm.setSmartTrafficSwitcherConfig(accConfig.getKartinThreshold());

            // Capture starts only after every setter has run. The Bluetooth fd is handed over
            // afterwards, and only in accType 5.
            VpnComm.startCapture(socketFd);
            if (mAccType == 5) {
                VpnComm.postBluetoothInThread(BluetoothService.getInstance().getConnectedFd());
            }
            // Success posts message 0 and status 150. If the HTTP proxy fails to start, message 1
            // carries code 81026 even though capture and the timer are already running.
            startTimer(speedIp, speedPort);
            if (startHttpProxy()) {
                sendEmptyMessage(0);
                sendSpeedStatus(150);
            } else {
                sendMessage(1, String.valueOf(ErrorCodes.CODE_81026));
            }
        } catch (Exception e) {
            sendMessage(1, String.valueOf(444));
        }
    }

    /**
     * 打开测延时用的fd，并启动每秒执行一次的定时任务。
     *
     * @param speedIp
     * @param speedPort
     */
    private void startTimer(String speedIp, int speedPort) {
        // Opens a direct probe fd with timeout 500. A second fd, with timeout 300, is opened and
        // bound to mobile only for package-filter apps in mobile, direct or dual-Wi-Fi modes. The
        // initial delay of 0 means the first tick fires immediately, and the rest follow every
        // 1000 ms.
        mTickCount = 0;
        mDirectFd = NetComm.getFd(500);
        if (mCurrentAccAppInfo.isUsePackageFilter() && (AccModeManager.isMobileAccMode(mAccType) || AccModeManager.isDirectAccMode(mAccType) || AccModeManager.isDualWifiAccMode(mAccType))) {
            int timeOut = 300;
            mMobileFd = NetComm.getFd(timeOut);
            bindFdToMobile(mMobileFd);
            mMobileKey = (PhoneUtil.getDeviceId() + String.valueOf(mMobileFd) +
                    String.valueOf(System.currentTimeMillis())).hashCode();
        }
        mSequence = 0;
        mDirectKey = (PhoneUtil.getDeviceId() + String.valueOf(mDirectFd) +
                String.valueOf(System.currentTimeMillis())).hashCode();
        // Records the current mobile IP as the baseline that updateProxyAfterSimCardChanged
        // compares against.
        mLastLocalIp = NetworkHelper.getInstance().getMobileIp(MnaContext.INSTANCE.getApplicationContext());
        Logger.logDebug(LOG_TAG + "startTimer start");
        CaptureTimerTask task = new CaptureTimerTask(this, speedIp, speedPort);
        timer = new TimerScheduler();
        timer.schedulePeriodic(task, 0L, 1000L, TimeUnit.MILLISECONDS);
    }

    /**
     * 关闭并释放：停止定时器和游戏状态检测，
     * 断开VPNInterface 绑定。
     */
    public void closeAndRelease() {
        // Shutdown order: unregister the receiver, post message 2 while the handlers still exist,
        // cancel notifications, stop the timer and its probe fds, stop game judging, flag the
        // network loop to stop, close the tunnel, clear the handlers, then stopSelf. The final
        // native stop is posted to the VPN thread.
        if (isClosing) {
            return;
        }
        Logger.logDebug("CapCapture:::start to close now... ");
        isClosing = true;
        try {
            // stopReceiver is null or unregistered when onStartCommand returned early. The
            // resulting exception is logged, and the finally block still runs the rest of the
            // shutdown.
            unregisterReceiver(stopReceiver);
        } catch (Exception e) {
            Logger.logFatal("CapCapture:::closeAndRelease unregisterReceiver:" + e.getMessage());
        } finally {
            sendStopMessage();
            if (mNotificationManager != null) {
                mNotificationManager.cancel(1001);
                mNotificationManager.cancelAll();
            }
            stopTimer();
            stopJudgeGameStatus();
            VpnStaticVariable.sIsPrepareNetworkForeachShouldStopped = true;
            try {
                if (vpnInterface != null) {
                    vpnInterface.close();
                    vpnInterface = null;
                }
            } catch (Exception e) {
                Logger.logFatal("CapCapture:::closeAndRelease mInterface.close():" + e.getMessage());
            } finally {
                if (serviceHandler != null) {
                    // Clearing the static handlers means a later start needs setServiceHandler or
                    // setClientHandler to be called again, or it shuts down at once.
                    serviceHandler = null;
                }

                if (clientHandler != null) {
                    clientHandler = null;
                }
                stopSelf();
                Logger.logDebug("CapCapture:::closed. ");
            }
            HandlerThreads.postVpn(new StopCaptureTask(this));
        }
    }

    // 事件格式：类型_事件码_附加信息
    private static String formatEvent(String clickEvent) {
        // Parses "type_event_info". For example, "1_999_x" gives "[1] type:999 [x]", "2_999" gives
        // "[2] type:999 []", and "3_" gives event -1. A missing or leading underscore returns the
        // parse-failure text. Non-numeric type or event parts throw NumberFormatException.
        int pos = clickEvent.indexOf("_");
        if (pos <= 0) {
            return "解析失败";
        }
        int type = Integer.parseInt(clickEvent.substring(0, pos));
        int event;
        String info = "";

        int posEvent = pos + 1;
        if (posEvent < clickEvent.length()) {
            int posInfo = clickEvent.indexOf("_", posEvent);
            if (posInfo < 0) {
                posInfo = clickEvent.length();
            }
            event = Integer.parseInt(clickEvent.substring(posEvent, posInfo));

            int posInfoEnd = posInfo + 1;
            if (posInfoEnd < clickEvent.length()) {
                info = clickEvent.substring(posInfoEnd);
            }
        } else {
            event = -1;
        }
        return "[" + type + "] " + describeEventCode(event) + " [" + info + "]";
    }

    /**
     * Maps known event codes to fixed labels. Any other code, including the -1 that formatEvent
     * uses when the event is missing, becomes "type:" plus the number.
     */
    private static String describeEventCode(int event) {
        String ret = "";
        switch (event) {
            case 202:
                ret = "英雄出生";
                break;
            case 201:
                ret = "匹配成功";
                break;
            case 205:
                ret = "好友邀请";
                break;
            case 206:
                ret = "游戏模式";
                break;
            case 203:
                ret = "复活时间(毫秒):";
                break;
            case 204:
                ret = "敌方到达4级";
                break;
            case 207: {
                ret = "地图加载 OPENID";
                break;
            }
            case 208: {
                ret = "匹配时 USER_ID";
                break;
            }
            case 209: {
                ret = "开房间时 USER_ID";
                break;
            }
            case 104: {
                ret = "地图加载";
                break;
            }
            case 105: {
                ret = "切到前台";
                break;
            }
            case 106: {
                ret = "切到后台";
                break;
            }
            case 107: {
                ret = "程序退出";
                break;
            }
            case 108: {
                ret = "设置OPENID";
                break;
            }
            case 109: {
                ret = "设置OPENID+USER_ID";
                break;
            }
            default: {
                ret = "type:" + event;
                break;
            }
        }
        return ret;
    }

    /**
     * 刷新通知栏中的收发流量信息
     */
    final void reportTrafficStats() {
        // Runs once per timer tick, so each delta is bytes per second. For example, totals of
        // 10000 then 12048 show getPacketSize(2048) + "/s". On the first call the previous total
        // is 0, so the whole running total appears as one interval.
        udpRecvSize = VpnComm.getUdpRecvSize();
        int offset = udpRecvSize - lastUdpRecvSize;
        String recvRate = DomainAndIPUtils.getPacketSize(offset) + "/s";
        lastUdpRecvSize = udpRecvSize;
        udpSendSize = VpnComm.getUdpSendSize();
        offset = udpSendSize - lastUdpSendSize;
        String sendRate = DomainAndIPUtils.getPacketSize(offset) + "/s";
        lastUdpSendSize = udpSendSize;
        String sentLine = "Send: totalCount(WiFi/4G):" + VpnComm.getTotalWifiUdpSendCount() +
                "/" + VpnComm.getTotalMobileUdpSendCount()
                + " || " + sendRate;
        String recvLine = "Recv: totalCount(WiFi/4G):" + VpnComm.getFirstWifiUdpRecvCount() +
                "/" + VpnComm.getFirstMobileUdpRecvCount()
                + " || " + recvRate;
        updateNotification(sentLine, recvLine);
    }

    /**
     * 向界面发送 下载速度 和 加速百分比 的信息。
     */
    final void sendAccStatus() {
        // A null result is replaced with an empty DownloadDisplayText, so message 30 always
        // carries an object.
        DownloadDisplayText downloadDisplayText = DownloadSpeedHelper.INSTANCE.calcDownloadSpeed();
        if (downloadDisplayText == null) {
            downloadDisplayText = new DownloadDisplayText();
        }
        sendMessage(30, downloadDisplayText);
    }

    /**
     * 测量网络延时，并把延时和加速效果数据发送给界面。
     *
     * @param speedIp
     * @param speedPort
     */
    final void measureNetworkDelay(String speedIp, int speedPort) {
        // Probes only while the direct fd is open and the app is not in the background, then sends
        // message 16 as "delay_dup_loss".
        Logger.logWarn("getNetworkDelay VpnStaticVariable.sIsBackground:" + VpnStaticVariable.sIsBackground);
        if (mDirectFd > 0 && !VpnStaticVariable.sIsBackground) {
            int networkDelay;
            // 测延时
            if (mCurrentAccAppInfo.isUsePackageFilter() && !mCurrentAccAppInfo.getPackageName().equals(getPackageName())) {
                networkDelay = NetComm.getMcForwardDelay(mDirectFd, 0, mDirectKey, mSequence,
                        IpUtils.ips2h(speedIp), speedPort, 400, 1, "C");
                if (AccModeManager.isMobileAccMode(VpnStaticVariable.sRealAccType) || AccModeManager.isDualWifiAccMode(VpnStaticVariable.sRealAccType)) {
                    int mobileNetworkDelay = NetComm.getMcForwardDelay(0, mMobileFd, mMobileKey, mSequence,
                            IpUtils.ips2h(speedIp), speedPort, 400, 1, "C");
                    Logger.logWarn("isUsePackageFilter networkDelay:" + networkDelay + ",mobileNetworkDelay:" + mobileNetworkDelay);
                    if (networkDelay > 0 && mobileNetworkDelay > 0) {
                        networkDelay = Math.min(networkDelay, mobileNetworkDelay);
                    } else if (networkDelay <= 0 && mobileNetworkDelay > 0) {
                        //wifi延时探测失败时，直接取移动网络延时值
                        networkDelay = mobileNetworkDelay;
                    }
                }
                mSequence++;
                Logger.logWarn("isUsePackageFilter networkDelay:" + networkDelay);
            } else {
                // The plain path sends one direct probe and, if it reads 500 or more, one retry.
                // mSequence advances once for each probe sent.
                networkDelay = NetComm.getDirectDelay(mDirectFd, IpUtils.ips2h(speedIp), speedPort, mSequence++, "C", 500);
                Logger.logWarn("networkDelay:" + networkDelay);
                if (networkDelay >= 500) {
                    networkDelay = NetComm.getDirectDelay(mDirectFd, IpUtils.ips2h(speedIp), speedPort, mSequence++, "C", 500);
                }
            }

            // The app's Wi-Fi offset is added, then the result is clamped to 0..500. For example,
            // 480 + 30 gives 500.
            networkDelay += mCurrentAccAppInfo.wifiDelayOffset;
            if (networkDelay >= 500) {
                networkDelay = 500;
            }
            if (networkDelay <= 0) {
                networkDelay = 0;
            }
            int baseDup = 7;
            int dupRange = 10;
            int lossRange = 8;
            int baseLoss = 80;
            String decreaseStr;
            // Delay bands choose the duplicate and loss ranges. Under 150 ms uses the cloud
            // sDecrease, then 150–199, 200–299 and 300–498 use fixed strings. Since the value is
            // clamped at 500, only 499 and 500 get "0_0_0_0".
            if (networkDelay < 150) {
                decreaseStr = VpnStaticVariable.sDecrease;
            } else if (networkDelay < 200) {
                if (AccModeManager.isSwitchableAccMode(mAccType)) {
                    decreaseStr = "3_5_65_10";
                } else {
                    decreaseStr = "1_4_45_10";
                }
            } else if (networkDelay < 300) {
                if (AccModeManager.isSwitchableAccMode(mAccType)) {
                    decreaseStr = "3_5_55_10";
                } else {
                    decreaseStr = "1_4_35_10";
                }
            } else if (networkDelay < 499) {
                decreaseStr = "0_0_1_25";
            } else {
                decreaseStr = "0_0_0_0";
            }
            // Format is baseDup_dupRange_baseLoss_lossRange. Fewer than four fields keeps the
            // defaults 7, 10, 80 and 8. A parse error partway through keeps whatever fields were
            // already parsed.
            String decreaseArr[] = decreaseStr.split("_");
            if (decreaseArr != null) {
                try {
                    if (decreaseArr.length >= 4) {
                        baseDup = Integer.parseInt(decreaseArr[0]);
                        dupRange = Integer.parseInt(decreaseArr[1]);
                        baseLoss = Integer.parseInt(decreaseArr[2]);
                        lossRange = Integer.parseInt(decreaseArr[3]);
                    }
                } catch (Exception e) {
                    Logger.logFatal("MSG_GET_NETWORK_DELAY failed:" + e.getMessage());
                }
            }

            Random rng = new Random();
            // nextInt(range + 1) includes both ends. For example, "1_4_45_10" gives dup in 1..5
            // and loss in 45..55. dup is floored at 0 and loss capped at 99, giving output such as
            // "120_3_50".
            int dup = rng.nextInt(dupRange + 1) + baseDup;
            if (dup < 0) {
                dup = 0;
            }

            int loss = rng.nextInt(lossRange + 1) + baseLoss;
            if (loss > 99) {
                loss = 99;
            }
            sendMessage(16, networkDelay + "_" + dup + "_" + loss);
        }
    }

    /**
     * Resets mDirectFd to 0, which makes measureNetworkDelay skip any later call. The mobile probe
     * fd is closed and then unbound. The download speed calculation stops only for the switch app
     * id.
     */
    private void stopTimer() {
        Logger.logDebug(LOG_TAG + "stopTimer start");
        mTickCount = 0;

        if (timer != null) {
            timer.stop();
            timer = null;
        }
        if (mDirectFd > 0) {
            NetComm.closeFd(mDirectFd);
            mDirectFd = 0;
        }
        if (mMobileFd > 0) {
            NetComm.closeFd(mMobileFd);
            unbindFd(mMobileFd);
            mMobileFd = 0;
        }
        if (mCurrentAccAppInfo != null && RightAccConfig.INSTANCE.getSwitchAccAppid().equals(mCurrentAccAppInfo.getAppId())) {
            DownloadSpeedHelper.INSTANCE.stopCalc();
        }
    }

    /**
     * Only the switch app id starts the native HTTP proxy, using its numeric app id, a device-id
     * hash as key, and the proxy ip and port from cloud config. Every other app returns true
     * without starting anything.
     */
    private boolean startHttpProxy() {
        boolean ok;
        if (mCurrentAccAppInfo != null && RightAccConfig.INSTANCE.getSwitchAccAppid().equals(mCurrentAccAppInfo.getAppId())) {
            AccConfigFromCloud wiFiAccConfig = AccConfigManager.INSTANCE.getWiFiAccConfig();
            String ip = wiFiAccConfig.getHttpProxyIp();
            int port = wiFiAccConfig.getHttpProxyPort();
            int devkey = MnaContext.INSTANCE.getDeviceId().hashCode();

            Logger.logWarn("startHttpProxy http_proxyip:" + ip + ",http_proxyport:" + port + ",devkey:" + devkey);

            ok = ProxyControl.INSTANCE.doStartByNative(ConvertUtils.parseInt(mCurrentAccAppInfo.getAppId()), devkey, ip, port);
            Logger.logWarn("startHttpProxy suc:" + ok);
        } else {
            ok = true;
        }
        return ok;
    }

    /**
     * Stops the native HTTP proxy, again only for the switch app id.
     */
    final void stopHttpProxy() {
        if (mCurrentAccAppInfo != null && RightAccConfig.INSTANCE.getSwitchAccAppid().equals(mCurrentAccAppInfo.getAppId())) {
            ProxyControl.INSTANCE.doStopByNative();
        }
    }

    /**
     * A new judger is created on each call, with a 1000 interval, a weak reference to this
     * service, and a PvpEventForwarder that relays game events to the handlers.
     */
    private void startJudgeGameStatus(String speedIp, int speedPort) {
        Logger.logDebug(LOG_TAG + "startJudgeGameStatus start");
        mGameStatusJudger = new JudgeGameStatus(mCurrentAccAppInfo, new WeakReference<>(this), new PvpEventForwarder(this));
        mGameStatusJudger.startTimer(speedIp, speedPort, 1000);
    }

    /**
     * Safe to call when no judger exists. Setting the field to null lets a later start create a
     * fresh one.
     */
    private void stopJudgeGameStatus() {
        Logger.logDebug(LOG_TAG + "stopJudgeGameStatus start");
        if (mGameStatusJudger != null) {
            mGameStatusJudger.stopTimer();
            mGameStatusJudger = null;
        }
    }

    /**
     * 在后台线程中建立VPN。
     */
    private void startBackgroundTask() {
        // Posts EstablishCaptureTask, together with a timer built by TimerHelper, to the VPN
        // handler thread. onStartCommand therefore never blocks on network requests or on
        // establishing the tunnel.
        TimerScheduler connectTimerScheduler = TimerHelper.createTimer(5, 10, 400L, 1);
        HandlerThreads.postVpn(new EstablishCaptureTask(this, connectTimerScheduler));
    }

    /**
     * The error "ENJOY" is ignored. Debug builds prepend each error to queryContent, adding the
     * PVP time range when a start time is recorded; stored times are seconds, multiplied by 1000
     * for formatting. The text is then passed on as flow-saving JSON, and non-JSON text is logged
     * there.
     */
    public static void reportError(String error) {
        Logger.logWarn("report error = " + error);
        try {
            if ("ENJOY".equals(error)) {
                return;
            }
            if (MnaContext.INSTANCE.isDebug()) {
                if (!"-1000".equals(ReportEntity.sPvpStartTime)) {
                    String pvpTime = DateUtil.getDateEN(Long.parseLong(ReportEntity.sPvpStartTime) * 1000L) + "---"
                            + DateUtil.getDateEN(Long.parseLong(ReportEntity.sPvpEndTime) * 1000L);
                    queryContent = pvpTime + "\n" + error + "\n\n" + queryContent;
                } else {
                    queryContent = error + "\n\n" + queryContent;
                }
                Config.writeConfig("KEY_QUERY_CONTENT", queryContent);
            }
            reportFlowSavingEffect(error);
        } catch (Exception e) {
            Logger.logFatal("reportError failed:" + e.getMessage());
        }
    }

    /**
     * Exceptions from shutdown are swallowed so onDestroy always returns. If closeAndRelease
     * already ran, isClosing makes this call do nothing.
     */
    @Override
    public void onDestroy() {
        Logger.logDebug(LOG_TAG + "service destroied... " + "CapCapture onDestroy");
        try {
            closeAndRelease();
        } catch (Exception e) {
        }
    }

    /**
     * Called when the system takes the VPN away. It marks the VPN as occupied, sets reporter
     * status 1 and records sVpnStop "0" before the normal shutdown runs.
     */
    @Override
    public void onRevoke() {
        Logger.logDebug(LOG_TAG + "service closed by system... " + "CapCapture onRevoke");

        VpnStaticVariable.sIsVpnOccupied = true;
        AccStatusReporter.INSTANCE.setCurrentStatusRaw(1);
        ReportEntity.sVpnStop = "0";
        closeAndRelease();
    }

    /**
     * Callback object given to the native layer. Holding the service through a WeakReference means
     * the handler alone does not keep it alive.
     */
    public static class VpnFdHandler implements VpnCommHandler {
        WeakReference<VpnService> service;

        public VpnFdHandler(VpnService service) {
            this.service = new WeakReference<VpnService>(service);
        }

        /**
         * Returns 0 when protected, -1 when protect fails, and -2 when the service is already
         * gone.
         */
        @Override
        public int protectFdFromVpn(int fd) {
            VpnService reference = service.get();
            if (reference != null) {
                return reference.protect(fd) ? 0 : -1;
            } else {
                Logger.logFatal("CapCapture:::protectFdFromVpn error, vpn service is null");
                return -2;
            }
        }

        @Override
        public int bindFdToMobile(int fd) {
            return CapCapture.bindFdToMobile(fd);
        }

        @Override
        public int unbindFd(int fd) {
            return CapCapture.unbindFd(fd);
        }

        /**
         * Native messages are posted to the background thread through MessageDispatchTask, so the
         * calling thread does not wait for the handling.
         */
        @Override
        public void onMessage(int type, String msg) {
            HandlerThreads.postBg(new MessageDispatchTask(this, type, msg));
        }
    }

    /**
     * Captures the network baselines for updateProxyAfterBssidChanged. The MAC is read only when
     * the BSSID is empty or is 02:00:00:00:00:00, the value Android reports when the real address
     * is withheld. On non-Wi-Fi networks both baselines are cleared.
     */
    final void initData() {
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        if (DeviceInfo.isWiFiNetWork(netType)) {
            mLastBssid = WifiManagerWrapper.Companion.getInstance().getWiFiBssID();
            if (mLastBssid == null || mLastBssid.length() <= 0 || "02:00:00:00:00:00".equals(mLastBssid)) {
                mLastMacAddr = WifiManagerWrapper.Companion.getInstance().getWifiMacAddr();
            }
        } else {
            mLastBssid = "";
            mLastMacAddr = "";
        }
        mLastNetType = netType;
        Logger.logDebug(LOG_TAG + "initData");
    }

    /**
     * Builds the main and mobile proxy endpoints. The main channel takes its index and address
     * from wifiConfig, and the mobile channel takes them from mobileConfig. Overrides are then
     * applied in a fixed order: order status, global app, TCloud proxy, debug settings. After that
     * VpnComm.mcPrepare runs. Returns 0 on success and 80404 if anything throws. Otherwise it
     * returns the native error plus 90000, so 12 becomes 90012.
     */
    private int prepareMcProxy(AccConfigFromCloud wifiConfig, AccConfigFromCloud mobileConfig) {
        int errno;
        try {
            // Each config picks its own main-channel index, and the IP and port for that channel
            // are read at that index.
            int mainIndex = wifiConfig.getMutiProxyValueIndex(false, wifiConfig.getMainChannelClbIndex());
            int mobileIndex = mobileConfig.getMutiProxyValueIndex(false, mobileConfig.getMainChannelClbIndex());

            String proxyIp = wifiConfig.getMutiProxyIP(mainIndex);
            String proxyIp_mobile = mobileConfig.getMutiProxyIP(mobileIndex);
            int proxyPort = wifiConfig.getMutiProxyPort(mainIndex);
            int proxyPort_mobile = mobileConfig.getMutiProxyPort(mobileIndex);
            int setId = wifiConfig.getMutisetID();
            // The free-flow address and the QoS server both come from the mobile config.
            String mSpecialIp = mobileConfig.getFreeFlowCLBIp();
            int mSpecialPort = mobileConfig.getFreeFlowCLBPort();
            String qossvrip = mobileConfig.getQossvrip();

            int devkey = MnaContext.INSTANCE.getDeviceId().hashCode();

            List<MutiProxyNewIpConfig> wifiProxyNewIpList = wifiConfig.getMutiProxyNewIP();
            List<MutiProxyNewIpConfig> mobileProxyNewIpList = mobileConfig.getMutiProxyNewIP();
            Logger.logDebug(LOG_TAG + "mc_prepare after proxy1ip_main = " + proxyIp
                    + " proxy1ip_mobile = " + proxyIp_mobile
                    + " proxy1port_main = " + proxyPort + " proxy1port_mobile = " + proxyPort_mobile + ",mutisetId = " + setId);

            // This local follows AccAppInfo.isGlobalApp(), which is separate from isTabTypeOne,
            // the flag behind mIsTabTypeOne and the static isGlobalApp.
            boolean isGlobalapp = mCurrentAccAppInfo.isGlobalApp();

            if (AccModeManager.isValidAccMode(mAccType)) {
                // The config value is "prefix:status", with default "0:-1_-1". The prefix is
                // written back unchanged here, while updateProxyAfterSimCardChanged writes the
                // current local IP there instead.
                String unicomOrderStatusConfig = Config.readConfig("KEY_UNICOM_ORDER_STATUS", "0:-1_-1");
                String unicomServiceOrderStatusTmp = ConvertUtils.getSafeValueFromArray(unicomOrderStatusConfig.split(":"), 0, "0");

                mUnicomOrderStatus = ConvertUtils.getSafeValueFromArray(unicomOrderStatusConfig.split(":"), 1, "0");
                // An unknown stored status is queried from UnicomOrderService. A known one is
                // saved and posted to the LiveData, and it is sent as message 26 below either way.
                if (!UnicomOrderService.isOrderStatusKnown(mUnicomOrderStatus)) {
                    mUnicomOrderStatus = UnicomOrderService.getUnicomOrderStatus(getApplicationContext());
                }
                if (UnicomOrderService.isOrderStatusKnown(mUnicomOrderStatus)) {
                    Config.writeConfig("KEY_UNICOM_ORDER_STATUS", (unicomServiceOrderStatusTmp + ":" + mUnicomOrderStatus));
                    UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().postValue(mUnicomOrderStatus);
                }
                MnaReportHelper.reportUnicomOrder(ReportEntity.sGameAppid, ReportEntity.sAccStartTime, "2",
                        ReportEntity.sMobileNumber, ReportEntity.sPrivateIp, ReportEntity.sUnicomErrno, ReportEntity.sUnicomResult, mSpecialIp + ":" + mSpecialPort);

                // Status 3 maps to 2, status 2 maps to 1, and anything else maps to 0.
                if (UnicomOrderService.isOrderStatus3(mUnicomOrderStatus)) {
                    VpnStaticVariable.sUnicomOrderStatus = 2;
                } else if (UnicomOrderService.isOrderStatus2(mUnicomOrderStatus)) {
                    VpnStaticVariable.sUnicomOrderStatus = 1;
                } else {
                    VpnStaticVariable.sUnicomOrderStatus = 0;
                }
                sendMessage(26, mUnicomOrderStatus);

                int mobileSetId = DeviceInfoManager.getInstance().getMobileMutisetId();
                Logger.logDebug(LOG_TAG + "mc_prepare unicomServiceOrderStatus:" + mUnicomOrderStatus + ",isGlobalapp:" + isGlobalapp + ",mobileSetId:" + mobileSetId);
                // Override precedence: free-flow (status 3 with mobile set id 2), then global app,
                // then TCloud with status 2 and mobile set id 2, then TCloud alone. If the
                // free-flow address is invalid, the defaults stay and the global override is not
                // tried.
                if (UnicomOrderService.isOrderStatus3(mUnicomOrderStatus) && mobileSetId == 2) {
                    Logger.logDebug(LOG_TAG + "mc_prepare freeFlowCLBIp:" + mSpecialIp + ",freeFlowCLBPort:" + mSpecialPort);
                    if (IpUtils.isValidIpv4Address(mSpecialIp) && mSpecialPort > 0) {
                        // In 4G mode both channels use the free-flow address and mAccType becomes
                        // 9. Otherwise only the mobile channel switches to it.
                        if (VpnStaticVariable.sIs4gMode) {
                            // 4g场景主副通道均使用同一地址
                            mAccType = 9;
                            proxyIp = mSpecialIp;
                            proxyIp_mobile = proxyIp;
                            proxyPort = mSpecialPort;
                            proxyPort_mobile = mSpecialPort;
                        } else {
                            proxyIp_mobile = mSpecialIp;
                            proxyPort_mobile = mSpecialPort;
                        }
                    }
                } else if (isGlobalapp) {
                    proxyIp = wifiConfig.getGlobalProxyIp();
                    proxyIp_mobile = mobileConfig.getGlobalProxyIp();
                    proxyPort = wifiConfig.getGlobalProxyPort();
                    proxyPort_mobile = mobileConfig.getGlobalProxyPort();
                    setId = wifiConfig.getGlobalsetID();
                } else if (UnicomOrderService.isOrderStatus2(mUnicomOrderStatus) && mobileSetId == 2) {
                    String tCloudProxyIp = AccConfigManager.INSTANCE.getWiFiAccConfig().getTCloudProxyIp();
                    int tCloudProxyPort = AccConfigManager.INSTANCE.getWiFiAccConfig().getTCloudProxyPort();
                    Logger.logDebug(LOG_TAG + "mc_prepare tCloudProxyIp:" + tCloudProxyIp + ",tCloudProxyPort:" + tCloudProxyPort + ",mutisetId:" + setId);
                    // TCloud applies only when the app is not tab type one, set id is 3, the IP is
                    // a valid IPv4 address and the port is above 0. Both channels then use it, and
                    // sIsSwitch2TCloudProxy is set.
                    if (!mIsTabTypeOne && 3 == setId && IpUtils.isValidIpv4Address(tCloudProxyIp) && tCloudProxyPort > 0) {
                        VpnStaticVariable.sIsSwitch2TCloudProxy = true;
                        proxyIp = tCloudProxyIp;
                        proxyIp_mobile = tCloudProxyIp;
                        proxyPort = tCloudProxyPort;
                        proxyPort_mobile = tCloudProxyPort;
                    }
                    // In this branch 4G mode sets mAccType to 9 even when the TCloud conditions
                    // are not met.
                    if (VpnStaticVariable.sIs4gMode) {
                        mAccType = 9;
                    }
                } else {
                    String tCloudProxyIp = AccConfigManager.INSTANCE.getWiFiAccConfig().getTCloudProxyIp();
                    int tCloudProxyPort = AccConfigManager.INSTANCE.getWiFiAccConfig().getTCloudProxyPort();
                    Logger.logDebug(LOG_TAG + "mc_prepare tCloudProxyIp:" + tCloudProxyIp + ",tCloudProxyPort:" + tCloudProxyPort + ",mutisetId:" + setId);
                    if (!mIsTabTypeOne && 3 == setId && IpUtils.isValidIpv4Address(tCloudProxyIp) && tCloudProxyPort > 0) {
                        VpnStaticVariable.sIsSwitch2TCloudProxy = true;
                        proxyIp = tCloudProxyIp;
                        proxyIp_mobile = tCloudProxyIp;
                        proxyPort = tCloudProxyPort;
                        proxyPort_mobile = tCloudProxyPort;
                    }
                }
            } else {
                // For an invalid acceleration mode the order status is forced to 0. TCloud is
                // tried first, but only for non-global apps; global apps use the global proxy and
                // set id instead.
                VpnStaticVariable.sUnicomOrderStatus = 0;
                String tCloudProxyIp = AccConfigManager.INSTANCE.getWiFiAccConfig().getTCloudProxyIp();
                int tCloudProxyPort = AccConfigManager.INSTANCE.getWiFiAccConfig().getTCloudProxyPort();
                Logger.logDebug(LOG_TAG + "mc_prepare tCloudProxyIp:" + tCloudProxyIp + ",tCloudProxyPort:" + tCloudProxyPort + ",mutisetId:" + setId);
                if (!isGlobalapp && !mIsTabTypeOne && 3 == setId && IpUtils.isValidIpv4Address(tCloudProxyIp) && tCloudProxyPort > 0) {
                    // 主副通道使用同一代理地址
                    VpnStaticVariable.sIsSwitch2TCloudProxy = true;
                    proxyIp = tCloudProxyIp;
                    proxyIp_mobile = tCloudProxyIp;
                    proxyPort = tCloudProxyPort;
                    proxyPort_mobile = tCloudProxyPort;
                } else if (isGlobalapp) {
                    proxyIp = wifiConfig.getGlobalProxyIp();
                    proxyIp_mobile = mobileConfig.getGlobalProxyIp();
                    proxyPort = wifiConfig.getGlobalProxyPort();
                    proxyPort_mobile = mobileConfig.getGlobalProxyPort();
                    setId = wifiConfig.getGlobalsetID();
                }
            }

            // Debug builds read DebugMainProxy and DebugSubProxy as "ip:port", each parse falling
            // back to the value computed above. DebugMutisetId replaces the set id only when
            // ProxyIpHelper supports it.
            if (MnaContext.INSTANCE.isDebug()) {
                String mainProxy = Config.readConfig("DebugMainProxy", "");
                proxyIp = ConvertUtils.getSafeValueFromArray(mainProxy.split(":"), 0, proxyIp);
                proxyPort = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(mainProxy.split(":"), 1, ""), proxyPort);
                String subProxy = Config.readConfig("DebugSubProxy", "");
                proxyIp_mobile = ConvertUtils.getSafeValueFromArray(subProxy.split(":"), 0, proxyIp_mobile);
                proxyPort_mobile = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(subProxy.split(":"), 1, ""), proxyPort_mobile);
                int debugMutisetId = Config.readConfig("DebugMutisetId", -1);
                if (ProxyIpHelper.isSupportedNetType(debugMutisetId)) {
                    setId = debugMutisetId;
                }
                Logger.logDebug("CapCapture:::mc_prepare isDebug mutisetId:" + setId + ",debugMutisetId:" + debugMutisetId);
            }

            Logger.logDebug(LOG_TAG + "mc_prepare final proxy1ip_main = " + proxyIp
                    + " proxy1ip_mobile = " + proxyIp_mobile
                    + " proxy1port_main = " + proxyPort + " proxy1port_mobile = " + proxyPort_mobile + ",mutisetId = " + setId);

            // QoS starts with the final addresses before mcPrepare runs. The QosFlagListener
            // receives its results.
            ProxyQosController.INSTANCE.startQos(mAccType, proxyIp, proxyIp_mobile, qossvrip, new QosFlagListener(this));
            // A non-numeric mAppId throws here, which the catch turns into 80404. UPDATE_OK counts
            // as success: it is turned into 0 and the saved proxy IP is applied.
            errno = VpnComm.mcPrepare(Integer.parseInt(mAppId), devkey, proxyIp, proxyPort, proxyIp_mobile, proxyPort_mobile, setId);
            if (errno == VpnComm.UPDATE_OK) {
                ProxyIpHelper.applySavedProxyIp();
                errno = 0;
            }

            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "main_verify_version_errno", "1",
                    "-1000", String.valueOf(errno), "-1000", "-1000", "-1000");

            // The special group is set only when both new-IP lists are non-empty, their first
            // entries have valid IPv4 addresses and non-negative ports, and the oversea lobby list
            // is non-empty and not "0". In that case errno becomes the mcSetSpecialProxyGroup
            // result.
            if (mobileProxyNewIpList == null || wifiProxyNewIpList == null || mobileProxyNewIpList.size() <= 0 || wifiProxyNewIpList.size() <= 0) {
                VpnComm.setSpecialVipGroup("");
            } else {
                MutiProxyNewIpConfig config1 = wifiProxyNewIpList.get(0);
                MutiProxyNewIpConfig config2 = mobileProxyNewIpList.get(0);
                if (config1.getProxyPort() < 0 || !IpUtils.isValidIpv4Address(config1.getProxyIp()) || config2.getProxyPort() < 0 || !IpUtils.isValidIpv4Address(config2.getProxyIp())) {
                    VpnComm.setSpecialVipGroup("");
                } else {
                    String vipListTmp = AccConfigManager.INSTANCE.getWiFiAccConfig().getOverseaLobbyVipList();
                    if (vipListTmp == null || vipListTmp.length() <= 0 || "0".equals(vipListTmp)) {
                        VpnComm.setSpecialVipGroup("");
                    } else {
                        VpnComm.setSpecialVipGroup(vipListTmp);
                        errno = VpnComm.mcSetSpecialProxyGroup(config1.getIndex(), config1.getProxyIp(), config1.getProxyPort(), config2.getProxyIp(), config2.getProxyPort(), setId);
                        MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "vice_verify_version_errno", "1",
                                "-1000", String.valueOf(errno), "-1000", "-1000", "-1000");
                    }
                }

            }
            // Any non-zero errno, from the main prepare or the special group, triggers one more
            // mcPrepare with the same arguments, and its result is final. For example, a
            // special-group error followed by a successful retry returns 0.
            if (errno != 0) {
                errno = VpnComm.mcPrepare(Integer.parseInt(mAppId), devkey, proxyIp, proxyPort, proxyIp_mobile, proxyPort_mobile, setId);
            }
        } catch (Throwable throwable) {
            return ErrorCodes.CODE_80404;
        }
        if (errno != 0) {
            return errno + 90000;
        }
        // The main tunnel is enabled only on success. Error paths return before reaching it.
        VpnComm.setMainTunnelEnable(true);
        return errno;
    }

    /**
     * 网络类型或wifi信息变化后更新代理IP
     */
    final void updateProxyAfterBssidChanged() {
        // Compares the current network with the stored baselines and refreshes the proxy when the
        // net type, BSSID or MAC has changed.
        int curNetType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        // A change of network type refreshes the proxy: Wi-Fi passes true, and mobile types pass
        // false.
        if (curNetType != mLastNetType) {
            Logger.logDebug("CapCapture:::updateProxyAfterBssidChanged curNetType:" + curNetType + ",mLastNetType:" + mLastNetType);
            if (curNetType == NetworkUtil.NET_TYPE_WIFI) {
                ProxyIpHelper.updateProxyIp(VpnStaticVariable.sRealAccType, true, mCurrentAccAppInfo, AccSpeedAppInfoProvider.get(), null);
            } else if (DeviceInfo.isMobileNetWork(curNetType)) {
                ProxyIpHelper.updateProxyIp(VpnStaticVariable.sRealAccType, false, mCurrentAccAppInfo, AccSpeedAppInfoProvider.get(), null);
            }
        }
        // The net-type baseline always moves to the current type, even when no refresh happened or
        // the refresh failed.
        mLastNetType = curNetType;
        if (!DeviceInfo.isWiFiNetWork(curNetType)) {
            return;
        }
        // wifi bssid变化
        mCurrentBssid = WifiManagerWrapper.Companion.getInstance().getWiFiBssID();
        // A BSSID change counts only when both values are non-empty, the current one is not
        // 02:00:00:00:00:00, and they differ. Message 23 is posted before the refresh. The
        // baseline moves only if the refresh succeeds, so a failed one is retried on the next
        // call.
        if (!TextUtils.isEmpty(mCurrentBssid) && !TextUtils.isEmpty(mLastBssid)
                && !"02:00:00:00:00:00".equals(mCurrentBssid) && !mCurrentBssid.equals(mLastBssid)) {
            Logger.logDebug("CapCapture:::updateProxyAfterBssidChanged bssid changed curBssid:" + mCurrentBssid + ",mLastBssid:" + mLastBssid);
            if (!TextUtils.isEmpty(mLastBssid)) {
                sendEmptyMessage(23);
                boolean suc = ProxyIpHelper.updateProxyIp(VpnStaticVariable.sRealAccType, true, mCurrentAccAppInfo, AccSpeedAppInfoProvider.get(), null);
                if (suc) {
                    mLastBssid = mCurrentBssid;
                }
            } else {
                mLastBssid = mCurrentBssid;
            }
        } else {
            // When the BSSID shows no change, the MAC is compared instead. The first non-empty MAC
            // only becomes the baseline; later changes post message 23 and refresh, again moving
            // the baseline only on success.
            mCurrentMacAddr = WifiManagerWrapper.Companion.getInstance().getWifiMacAddr();
            if (!TextUtils.isEmpty(mCurrentMacAddr) && !mCurrentMacAddr.equals(mLastMacAddr)) {
                if (TextUtils.isEmpty(mLastMacAddr)) {
                    mLastMacAddr = mCurrentMacAddr;
                } else {
                    sendEmptyMessage(23);
                    Logger.logDebug("CapCapture:::updateProxyAfterBssidChanged MacAddr changed");
                    boolean success = ProxyIpHelper.updateProxyIp(VpnStaticVariable.sRealAccType, true, mCurrentAccAppInfo, AccSpeedAppInfoProvider.get(), null);
                    if (success) {
                        mLastMacAddr = mCurrentMacAddr;
                    }
                }
            }
        }
    }

    /**
     * Applies only to mobile or direct real modes. It refreshes the proxy when the mobile local IP
     * changes, which is treated as a SIM switch.
     */
    final void updateProxyAfterSimCardChanged() {
        if (!AccModeManager.isMobileAccMode(VpnStaticVariable.sRealAccType) && !AccModeManager.isDirectAccMode(VpnStaticVariable.sRealAccType)) {
            return;
        }
        int netType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        NetworkUtil.DtTypeInfo dtTypeInfo = NetworkUtil.getDtTypeInfo(MnaContext.INSTANCE.getApplicationContext());
        // In mobile mode on Wi-Fi, with no usable mobile data path and the mobile switch on, the
        // underlying network is prepared again.
        if (AccModeManager.isMobileAccMode(VpnStaticVariable.sRealAccType) && netType == NetworkUtil.NET_TYPE_WIFI && !NetworkUtil.checkDtTypeAvailable(dtTypeInfo.dtType, NetworkUtil.DT_MOBILE) && DeviceInfoManager.getInstance().isMobileSwitchOpened()) {
            // 重新准备底网
            AccSpeedState.preparedNetwork = false;
            // Marks the network unprepared and sets the bind type to WIFI_4G before prepareNetwork
            // runs again.
            VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_4G;
            Logger.logDebug("CapCapture:::updateProxyAfterSimCardChanged prepareNetwork again ret:" + AccelerateManager.getInstance().prepareNetwork());
        }
        String currentLocalIp = dtTypeInfo.mobileIp;
        Logger.logWarn("updateProxyAfterSimCardChanged mLastLocalIp:" + mLastLocalIp + ",currentLocalIp:" + currentLocalIp);
        if (!(AccModeManager.isMobileAccMode(VpnStaticVariable.sRealAccType) || AccModeManager.isDirectAccMode(VpnStaticVariable.sRealAccType))) {
            return;
        }
        if (!IpUtils.isValidIpv4Address(mLastLocalIp) || !IpUtils.isValidIpv4Address(currentLocalIp) || currentLocalIp.equals(mLastLocalIp)) {
            return;
        }
        Logger.logDebug("CapCapture:::updateProxyAfterSimCardChanged 切卡更换代理");
        String unicomServiceStatARes = Config.readConfig("KEY_UNICOM_ORDER_STATUS", "0:-1_-1");
        String unicomServiceStatCAee = ConvertUtils.getSafeValueFromArray(unicomServiceStatARes.split(":"), 1, "0");
        if (!UnicomOrderService.isOrderStatusKnown(unicomServiceStatCAee)) {
            unicomServiceStatCAee = UnicomOrderService.getUnicomOrderStatus(getApplicationContext());
        }
        if (UnicomOrderService.isOrderStatusKnown(unicomServiceStatCAee)) {
            // Stores the new local IP as the prefix of KEY_UNICOM_ORDER_STATUS, together with the
            // resolved status.
            Config.writeConfig("KEY_UNICOM_ORDER_STATUS", (currentLocalIp + ":" + unicomServiceStatCAee));
            UnicomOrderLiveDataHolder.getInstance().getOrderStatusLiveData().postValue(unicomServiceStatCAee);
        }
        boolean success = false;
        // Mobile mode on Wi-Fi refreshes with true and a mobile network refreshes with false. Any
        // other combination leaves success false, so the baseline stays and the check repeats on
        // the next call.
        if (AccModeManager.isMobileAccMode(VpnStaticVariable.sRealAccType) && netType == NetworkUtil.NET_TYPE_WIFI) {
            success = ProxyIpHelper.updateProxyIp(VpnStaticVariable.sRealAccType, true, mCurrentAccAppInfo, AccSpeedAppInfoProvider.get(), null);
        } else if (DeviceInfo.isMobileNetWork(netType)) {
            success = ProxyIpHelper.updateProxyIp(VpnStaticVariable.sRealAccType, false, mCurrentAccAppInfo, AccSpeedAppInfoProvider.get(), null);
        }
        if (success) {
            mLastLocalIp = currentLocalIp;
        }
    }

    /**
     * Static so native callbacks and static reporters can post without an instance. Each handler
     * gets its own Message from obtainMessage, because one Message cannot be queued twice. It does
     * nothing after closeAndRelease clears both handlers.
     */
    public static void sendEmptyMessage(int msgNumber) {
        if (serviceHandler == null && clientHandler == null) {
            return;
        }
        if (serviceHandler != null) {
            Message msg = serviceHandler.obtainMessage();
            msg.what = msgNumber;
            serviceHandler.sendMessage(msg);
        }
        if (clientHandler != null) {
            Message msg = clientHandler.obtainMessage();
            msg.what = msgNumber;
            clientHandler.sendMessage(msg);
        }
    }

    /**
     * Same as sendEmptyMessage, except both handlers receive the same obj reference.
     */
    public static void sendMessage(int msgNumber, Object msgObj) {
        if (serviceHandler == null && clientHandler == null) {
            return;
        }
        if (serviceHandler != null) {
            Message msg = serviceHandler.obtainMessage();
            msg.what = msgNumber;
            msg.obj = msgObj;
            serviceHandler.sendMessage(msg);
        }
        if (clientHandler != null) {
            Message msg = clientHandler.obtainMessage();
            msg.what = msgNumber;
            msg.obj = msgObj;
            clientHandler.sendMessage(msg);
        }
    }

    /**
     * 发送模块加速状态
     *
     * @param status
     */
    public static void sendSpeedStatus(int status) {
        // Status updates use message 6 with the status boxed as an Integer.
        sendMessage(6, Integer.valueOf(status));
    }

    /**
     * 请求网络标准配置，更新VpnStaticVariable.sDecrease
     *
     * @param speedIp
     * @param speedPort
     */
    private void fetchDecreaseConfig(String speedIp, int speedPort) {
        // The notify port is 31002 on official builds and 31001 otherwise. The reported acc type
        // is 0 in 4G mode; otherwise modes 5 and 11 are sent as 2 and every other mode as itself.
        // For example, mAccType 11 off 4G sends 2.
        String wifiDnsIp = IpUtils.getDomainFirstIp("ino.example");
        int notifyPort = MnaContext.INSTANCE.isOfficial() ? 31002 : 31001;
        int accType = !VpnStaticVariable.sIs4gMode ? (5 != mAccType && 11 != mAccType ? mAccType : 2) : 0;

        String response = NetStdRequester.requestNetStd(mLastNetType, accType, 0,
                speedIp, speedPort, wifiDnsIp,
                notifyPort, mAppId, mGlobalFlag, "0", mCurrentAccAppInfo.isUsePackageFilter());

        try {
            // A non-empty response must contain "decrease". If it is missing, JSONException is
            // caught and sDecrease keeps its old value. A null or empty response falls back to the
            // cloud value for mAccType.
            if (response != null && response.length() > 0) {
                JSONObject netStdResponse = new JSONObject(response);
                VpnStaticVariable.sDecrease = netStdResponse.getString("decrease");
            } else {
                VpnStaticVariable.sDecrease = AccConfigManager.INSTANCE.getWiFiAccConfig().getModeNetStd(mAccType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Relays game-judger events to the UI through the static senders: status as message 20,
     * abnormal delay as 21, effect text as 22, PVP info as 27 and clicks as 28.
     */
    public static class PvpEventForwarder implements PvpEventCallback {
        WeakReference<VpnService> service;

        public PvpEventForwarder(VpnService service) {
            this.service = new WeakReference<VpnService>(service);
        }

        @Override
        public void onPvpEffectStatus(int status) {
            Logger.logDebug("OnPvpClickListener onPvpEffectCallbask status = " + status);
            sendMessage(20, String.valueOf(status));
        }

        @Override
        public void onPvpExceptionDelay(int result) {
            Logger.logWarn("OnPvpClickListener onPvpExceptionDelayCallbask delay = " + result);
            sendMessage(21, String.valueOf(result));
        }

        @Override
        public void onPvpEffectText(final String effect) {
            Logger.logDebug("OnPvpClickListener onPvpEffectCallbask effect = " + effect);
            sendMessage(22, effect);
        }

        /**
         * 对局信息上报
         *
         * @param pvpInfo
         */
        @Override
        public void onPvpInfo(PvpInfoForExternal pvpInfo) {
            // The PvpInfoForExternal object itself is sent as the message obj, without being
            // converted to a string.
            sendMessage(27, pvpInfo);
        }

        @Override
        public void onPvpClick() {
            sendEmptyMessage(28);
        }
    }

    /**
     * Callbacks JudgeGameStatus can make for game events. startJudgeGameStatus passes a
     * PvpEventForwarder as the implementation.
     */
    public interface PvpEventCallback {
        void onPvpEffectStatus(int result);

        void onPvpExceptionDelay(int result);

        void onPvpEffectText(String result);

        void onPvpInfo(PvpInfoForExternal pvpInfo);

        void onPvpClick();
    }

    /**
     * Non-static inner class, so it can reach the owning service. Any broadcast delivered to it
     * closes the VPN through closeAndRelease.
     */
    public class StopVPNReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.logDebug("CapCapture:::StopVPNReceiver onReceive");
            CapCapture.this.closeAndRelease();
        }
    }
}
