/*
 * Starts, stops and prepares a VPN-based acceleration service for one selected app, and probes
 * whether the networks it uses can reach the internet. A caller usually checks status and VPN
 * permission first, then calls startAccelerateService or startAccelerateWithType, which reset
 * shared static state in VpnStaticVariable and ReportEntity and start CapCapture as a service.
 * Each start method returns the Intent that stopAccelerate needs to stop that service.
 * prepareAccConfig fetches the cloud config and hands it to prepareChannels, which marks the main
 * (Wi-Fi) and vice (mobile) paths up or down through two static status flags and stores the chosen
 * configs before asking a comparator for the result. Most state lives in static fields of other
 * classes, so the order of these calls matters.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.VpnService;
import android.os.Build;
import android.provider.Settings;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.SparseArray;

import com.tencent.mna.api.cloud.acc.AccConfigFromCloud;
import com.tencent.mna.api.cloud.acc.AccConfigManager;
import com.tencent.mna.api.cloud.acc.MutiProxyNewIpConfig;
import com.tencent.mna.lib.devices.DeviceInfoManager;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.ui.utils.ToastUtil;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.user.api.UserNetWorkApi;
import com.tencent.mna.user.api.entity.TaskInfo;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mnavpncomm.wrapper.NetComm;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.LoginManager;
import com.tencent.mocmna.service.AccSpeedService;
import com.tencent.vpn.ui.ConfirmDialog;
import com.tencent.mocmna.vpn.VpnStaticVariable;
import com.tencent.mocmna.vpn.service.CapCapture;

import java.util.ArrayList;
import java.util.List;

/**
 * The class has no instance fields; every start, stop and prepare call reads and writes static
 * fields of other classes, so any instance behaves the same as the one handed out by getInstance.
 */
public class AccelerateManager {
    private static final String LOG_TAG = "AccelerateManager:::";
    /**
     * volatile is what makes the double-checked locking in getInstance correct: without it,
     * another thread could see a non-null reference to an object whose construction is not yet
     * visible to it.
     */
    private static volatile AccelerateManager instance;
    /**
     * Compared against the errno of cloud configs, the channel-preparation results and the TCP
     * connect results; any other value is handled as an error code.
     */
    public static final int SUCCESS_CODE = 0;
    /**
     * getAccAppList keeps only apps whose id equals one of these two strings; the comparison is
     * exact string equality.
     */
    public static final String GAME_APP_ID_A = "1104466820";
    public static final String GAME_APP_ID_B = "1106467070";


    /**
     * Resolved by both probe methods, and the first IPv4 result is then connected to on
     * HTTPS_PORT.
     */
    public static final String PROBE_DOMAIN = "www.baidu.com";

    //标准https端口
    public static final int HTTPS_PORT = 443;

    /**
     * The first null check skips the lock once the instance exists; the second one, inside the
     * lock, stops two threads that both saw null from each creating an instance.
     */
    public static AccelerateManager getInstance() {
        if (instance == null) {
            synchronized (AccelerateManager.class) {
                if (instance == null) {
                    instance = new AccelerateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns a status code chosen by network type: mobile gives 9 for tab type one and 0
     * otherwise, Wi-Fi with the mobile switch closed gives 7 or 8, and every other online case
     * gives 2, including Wi-Fi with the switch open. The offline check runs before the null check,
     * so an offline call with a null appInfo reports offline.
     */
    public int getAccStatus(int networkType, final AccAppInfo appInfo) {
        if (DeviceInfo.isNetWorkOffline(networkType)) {
            throw new IllegalStateException(LOG_TAG + "network offline");
        }

        if (appInfo == null) throw new IllegalStateException(LOG_TAG + "appInfo == null");

        final boolean isTabTypeOne = appInfo.isTabTypeOne();
        // Read before the branches even though only the Wi-Fi branch uses it.
        final boolean isMobileSwitchCanUse = DeviceInfoManager.getInstance().isMobileSwitchOpened();

        if (DeviceInfo.isMobileNetWork(networkType)) {
            return isTabTypeOne ? 9 : 0;
        }
        if (DeviceInfo.isWiFiNetWork(networkType) && !isMobileSwitchCanUse) {
            return isTabTypeOne ? 7 : 8;
        }

        return 2;
    }

    /**
     * Throws when the context is not an Activity or the callback is null. When offline it only
     * shows a toast and returns, so the callback is not called. VpnService.prepare returns null
     * once the user has granted VPN access, and only in that case is onGranted called,
     * synchronously on this thread.
     */
    public void requestVpnPermission(int networkType, final Context context, final VpnRequestCallback vpnRequestCb) {
        if (context == null || !(context instanceof Activity)) {
            throw new IllegalStateException(LOG_TAG + "context == null");
        }

        if (vpnRequestCb == null) {
            throw new IllegalStateException(LOG_TAG + "vpnRequestCb == null");
        }

        if (DeviceInfo.isNetWorkOffline(networkType)) {
            ToastUtil.showLong(context, context.getString(R.string.network_blocked_tips));
            return;
        }

        // Any exception from prepare or from building the dialog is logged and swallowed, so the
        // caller gets neither an error nor a callback.
        try {
            Intent intentVpn = VpnService.prepare(context);
            Logger.logError(LOG_TAG + "intentVpn: " + intentVpn);
            //未获得vpn权限，则弹出vpn授权窗
            if (intentVpn != null) {
                String titleVpn = context.getString(R.string.vpn_authorization_title);
                String tips = context.getString(R.string.vpn_authorization_content);
                String subTip = context.getString(R.string.vpn_authorization_content_tips);
                // 整段文本，将可变长度开始位置到整个文本结尾的文字style置为粗体
                SpannableString content = new SpannableString(tips + subTip);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                // The bold span starts where tips ends: with a 10-char tips and a 5-char subTip
                // the span covers indices 10 to 15, so only subTip is bold. EXCLUSIVE_EXCLUSIVE
                // keeps text inserted at either edge from being bolded.
                content.setSpan(styleSpan, tips.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                String confirmTextVpn = context.getString(R.string.start_vpn_granted);
                showAuthorizationDialog(context, titleVpn, content, confirmTextVpn, intentVpn);
            } else {
                vpnRequestCb.onGranted();//已授权，则回调
            }
        } catch (Exception e) {
            Logger.logWarn(LOG_TAG + "VpnService.prepare failed" + e.getMessage());
        }
    }

    //开始加速
    public Intent startAccelerateService(final AccAppInfo appInfo, final Context context) {
        // Starts acceleration with the network type read here and with accType and isSingleWiFiAcc
        // derived from it. It throws on a null appInfo or a non-Activity context, and returns null
        // after a toast when offline.
        if (appInfo == null) {
            throw new IllegalStateException(LOG_TAG + "appInfo == null");
        }

        if (context == null || !(context instanceof Activity)) {
            throw new IllegalStateException(LOG_TAG + "context == null");
        }

        // Task id 2 is looked up in the user's mission status; the score action is sent only when
        // that task exists and has not been finished yet. This runs before the offline check, so
        // it also fires on calls that end up returning null.
        final SparseArray<TaskInfo> accTaskInfoSparseArray = MnaUser.INSTANCE.getLoginUserInfo().getMissonStatus();
        int accTaskId = 2;
        TaskInfo accTaskInfo = accTaskInfoSparseArray.get(accTaskId);
        if (accTaskInfo != null && accTaskInfo.getFinishedTimes() <= 0) {
            Logger.logDebug(LOG_TAG + "doUserScoreAction SCORE_ACTION_ACC");
            UserNetWorkApi.INSTANCE.doUserScoreAction(LoginManager.INSTANCE.getLoginRet(), "acc");
        }


        // Unlike startAccelerateWithType, the network type is read here from the application
        // context rather than passed in.
        int networkType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        if (DeviceInfo.isNetWorkOffline(networkType)) {
            ToastUtil.showLong(context, context.getString(R.string.network_blocked_tips));
            return null;
        }

        //保存当前加速的游戏包名
        VpnStaticVariable.sAppName = appInfo.appName;
        // Current app identity and run flags are written to static fields before the service
        // Intent is sent.
        VpnStaticVariable.sGamePackageName = appInfo.packageName;
        VpnStaticVariable.sGameAppid = appInfo.appId;
        // Both request statuses are reset to 0 here; prepareChannels only ever raises them to 1
        // and relies on them starting at 0 for each run.
        VpnStaticVariable.sWifiRequestCloudStatus = 0;
        VpnStaticVariable.sDataRequestCloudStatus = 0;
        VpnStaticVariable.sIsPrepareNetworkForeachShouldStopped = false;

        VpnStaticVariable.sIsAcc = true;//正在加速，保存当前为加速状态
        VpnStaticVariable.sIsVpnOccupied = false;
        VpnStaticVariable.sIsSwitch2TCloudProxy = false;
        VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_4G;

        // Both timestamps are the same moment in milliseconds, while sAccStartTime below is whole
        // seconds: 12345678 ms becomes "12345".
        VpnStaticVariable.sStartVpnTime = System.currentTimeMillis();
        VpnStaticVariable.sLongTimeUseCloseVpnTime = System.currentTimeMillis();

        ReportEntity.sAccStartTime = String.valueOf(System.currentTimeMillis() / 1000);
        ReportEntity.sSpeedErrcode = 0;
        //设置上报参数
        ReportEntity.sGameAppid = appInfo.appId;

        // Pre-download is stopped for the duration of acceleration; stopAccelerate restarts it.
        PreDownloadManager.INSTANCE.stop2();


        // These defaults hold for a network that is neither Wi-Fi nor mobile: accType 2, not
        // single Wi-Fi, and sNetWorkType and sIs4gMode keep their previous values.
        int accType = 2;
        boolean isSingleWiFiAcc = false;
        
        if (DeviceInfo.isWiFiNetWork(networkType)) {//连接至wifi
            //wifi网络
            VpnStaticVariable.sNetWorkType = "0";
            //保存标志，当前网络是否为4G
            VpnStaticVariable.sIs4gMode = false;
            // On Wi-Fi the type comes from the UI click mode, and the run is single Wi-Fi when the
            // mobile switch is closed.
            accType = VpnStaticVariable.sUIClickMode;
            isSingleWiFiAcc = !DeviceInfoManager.getInstance().isMobileSwitchOpened();
        } else if (DeviceInfo.isMobileNetWork(networkType)) {
            //移动网络
            VpnStaticVariable.sNetWorkType = "1";
            //保存标志，当前网络是否为4G
            VpnStaticVariable.sIs4gMode = true;
            // Uses the same 9 or 0 codes that getAccStatus returns for mobile networks.
            accType = appInfo.isTabTypeOne() ? 9 : 0;
        }

        // The service side reads these extras by these exact key names, so renaming a key breaks
        // the hand-off.
        Intent intent = new Intent(context, CapCapture.class).putExtra("currentAccAppInfo", appInfo).putExtra("accType", accType).putExtra("isSingleWiFiAcc", isSingleWiFiAcc);

        // From API 26 a service started this way has to be started with startForegroundService,
        // and the platform then expects it to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        // The caller keeps this Intent and passes it to stopAccelerate, which uses it to stop the
        // service.
        return intent;
    }

    /**
     * Same sequence as startAccelerateService, but the caller supplies networkType, accType and
     * isSingleWiFiAcc, so neither the UI click mode nor the mobile switch is read and accType is
     * passed through unchanged for every network type.
     */
    public Intent startAccelerateWithType(int networkType, int accType, final AccAppInfo appInfo, final Context context, boolean isSingleWiFiAcc) {

        if (appInfo == null) {
            throw new IllegalStateException(LOG_TAG + "appInfo == null");
        }

        if (context == null || !(context instanceof Activity)) {
            throw new IllegalStateException(LOG_TAG + "context == null");
        }

        final SparseArray<TaskInfo> accTaskInfoSparseArray = MnaUser.INSTANCE.getLoginUserInfo().getMissonStatus();
        int accTaskId = 2;
        TaskInfo accTaskInfo = accTaskInfoSparseArray.get(accTaskId);
        if (accTaskInfo != null && accTaskInfo.getFinishedTimes() <= 0) {
            Logger.logDebug(LOG_TAG + "doUserScoreAction SCORE_ACTION_ACC");
            UserNetWorkApi.INSTANCE.doUserScoreAction(LoginManager.INSTANCE.getLoginRet(), "acc");
        }

        if (DeviceInfo.isNetWorkOffline(networkType)) {
            ToastUtil.showLong(context, context.getString(R.string.network_blocked_tips));
            return null;
        }

        //保存当前加速的游戏包名
        VpnStaticVariable.sAppName = appInfo.appName;
        VpnStaticVariable.sGamePackageName = appInfo.packageName;
        VpnStaticVariable.sGameAppid = appInfo.appId;
        VpnStaticVariable.sWifiRequestCloudStatus = 0;
        VpnStaticVariable.sDataRequestCloudStatus = 0;
        VpnStaticVariable.sIsPrepareNetworkForeachShouldStopped = false;

        VpnStaticVariable.sIsAcc = true;//正在加速，保存当前为加速状态
        VpnStaticVariable.sIsVpnOccupied = false;
        VpnStaticVariable.sIsSwitch2TCloudProxy = false;
        VpnStaticVariable.sBindNetType = AccSpeedState.WIFI_4G;

        VpnStaticVariable.sStartVpnTime = System.currentTimeMillis();
        VpnStaticVariable.sLongTimeUseCloseVpnTime = System.currentTimeMillis();

        ReportEntity.sAccStartTime = String.valueOf(System.currentTimeMillis() / 1000);
        ReportEntity.sSpeedErrcode = 0;
        //设置上报参数
        ReportEntity.sGameAppid = appInfo.appId;

        PreDownloadManager.INSTANCE.stop2();

        // Only Wi-Fi and mobile update sNetWorkType and sIs4gMode; any other online type leaves
        // the values from an earlier run.
        if (DeviceInfo.isWiFiNetWork(networkType)) {//连接至wifi
            //wifi网络
            VpnStaticVariable.sNetWorkType = "0";
            //保存标志，当前网络是否为4G
            VpnStaticVariable.sIs4gMode = false;

        } else if (DeviceInfo.isMobileNetWork(networkType)) {
            //移动网络
            VpnStaticVariable.sNetWorkType = "1";
            //保存标志，当前网络是否为4G
            VpnStaticVariable.sIs4gMode = true;
        }

        Intent intent = new Intent(context, CapCapture.class).putExtra("currentAccAppInfo", appInfo).putExtra("accType", accType).putExtra("isSingleWiFiAcc", isSingleWiFiAcc);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        return intent;
    }

    //停止加速
    public void stopAccelerate(final Intent currentAccIntent, final Context context) {
        // Sends the "<package>.STOPVPN" broadcast first, then stops the service when an Intent is
        // given; with a null Intent only the broadcast is sent. Afterwards it restarts
        // pre-download, releases screen recording and clears the run flags that the start methods
        // set.
        if (context == null || !(context instanceof Activity)) {
            throw new IllegalStateException(LOG_TAG + "context == null");
        }

        Intent stopIntent = new Intent(context.getPackageName() + ".STOPVPN");
        context.sendBroadcast(stopIntent);

        if (currentAccIntent != null) {
            Logger.logDebug(LOG_TAG + "stopVpnService stopService");
            context.stopService(currentAccIntent);
        }

        PreDownloadManager.INSTANCE.restartPreDownload();

        // This context is only null-checked there; the broadcast goes out through the application
        // context.
        releaseScreenRecord(context);
        VpnStaticVariable.sIs4gMode = false;//标志当前不在4g网络
        VpnStaticVariable.sIsAcc = false;//加速状态回归为未加速
        VpnStaticVariable.sGameNum = 0;//游戏数量

        VpnStaticVariable.sHasSyncDarkLighterUI = false;
        
        AccSpeedService.sIsAccSuccess = false;

        AccStatusReporter.INSTANCE.clearSystemKilledFlag();
    }

    /**
     * Sends a broadcast only while sIsServiceAlive is set. The action is the package name followed
     * directly by "ReleaseScreenRecord", with no dot, so a receiver has to register exactly that
     * string.
     */
    private void releaseScreenRecord(Context context) {
        if (context == null)
            throw new IllegalStateException(LOG_TAG + "context == null");

        if (VpnStaticVariable.sIsServiceAlive) {
            //若录屏进程存在，则向其发送停止广播
            String releaseAction = MnaContext.INSTANCE.getApplicationContext().getPackageName() + "ReleaseScreenRecord";
            //Send stop service broadcast
            Intent stopIntent = new Intent(releaseAction);
            MnaContext.INSTANCE.getApplicationContext().sendBroadcast(stopIntent);
        }
    }

    /**
     * 显示授权弹窗
     */
    private void showAuthorizationDialog(final Context context, final String titleVpn,
                                         final SpannableString contentVpn, final String confirmVpnText, final Intent intentVpn) {
        // setAutoDismiss(false) keeps the dialog open after a button press; VpnPermissionCallback
        // receives the dialog and the VPN Intent.
        if (context == null || !(context instanceof Activity)) {
            throw new IllegalStateException(LOG_TAG + "context illegal");
        }
        final ConfirmDialog mConfirmDialog = new ConfirmDialog(context);
        mConfirmDialog.setMessageSpannable(contentVpn).setTitleText(titleVpn).setPositiveText(confirmVpnText).setAutoDismiss(false).setListener(new VpnPermissionCallback(this, mConfirmDialog, context, intentVpn)).show();
    }

    /**
     * Filters the already filtered app list down to the two app ids above, keeping the source
     * order; an empty source gives an empty list.
     */
    public List<AccAppInfo> getAccAppList() {
        List<AccAppInfo> allAppInfoList = AppListManager.INSTANCE.getFilteredAppList();

        List<AccAppInfo> accList = new ArrayList<>();
        for (AccAppInfo appInfo : allAppInfoList) {
            if (GAME_APP_ID_A.equals(appInfo.getAppId()) || GAME_APP_ID_B.equals(appInfo.getAppId())) {
                accList.add(appInfo);
            }
        }
        return accList;
    }

    /**
     * 预初始化mna加速
     */
    public int prepareAccConfig(String appId, boolean isSingleWiFiAcc, AccConfigComparator accConfigComparator) {
        // 生成accConfig
        AccConfigFromCloud accConf = AccConfigManager.INSTANCE.getAccConf(ConvertUtils.parseInt(appId), 0);

        // Fetches the cloud config for appId, records the main-path result for reporting, then
        // hands the config to prepareChannels. Code 81015 returns before any channel work; any
        // other error marks Wi-Fi down but still continues, so the mobile path can carry the run.
        // prepareChannels is called with Integer.parseInt(appId), which throws
        // NumberFormatException for a non-decimal appId.
        int ret = accConf.errno;
        Logger.logVerbose(LOG_TAG + "getAccConf main END ret:" + ret);
        if (ret != SUCCESS_CODE) {
            ReportEntity.sMainClientIp = String.valueOf(ret);
            ReportEntity.sSpeedErrcode = ret;
            if (ret == 81015) {
                //提示网络不可用
                return ret;
            }
            ReportEntity.sMainChannelSpeedErrcode = ReportEntity.sSpeedErrcode;
            // WIFI通路不通
            VpnStaticVariable.sWifiRequestCloudStatus = 1;
        } else {
            ReportEntity.sMainChannelSpeedErrcode = SUCCESS_CODE;
            // On success the client IP is read from the config AccConfigManager holds for Wi-Fi,
            // not from accConf.
            final AccConfigFromCloud wifiConfig = AccConfigManager.INSTANCE.getWiFiAccConfig();
            ReportEntity.sMainClientIp = wifiConfig.getClientip();
        }
        // 准备通路（setId）
        ret = prepareChannels(Integer.parseInt(appId), accConf, isSingleWiFiAcc, accConfigComparator);
        Logger.logError(LOG_TAG + "prepareRet：" + ret);
        return ret;
    }

    /**
     * 预加速准备通路
     */
    public int prepareChannels(int appid, AccConfigFromCloud wifiConfig, boolean isSingleWiFiAcc, AccConfigComparator accConfigComparator) {
        // Works out which paths are usable from sWifiRequestCloudStatus and
        // sDataRequestCloudStatus (1 means down), then returns an error code or the comparator's
        // verdict. These flags must already have been reset by a start method, because this method
        // only sets them to 1.
        int ret;
        // Read once for prepareMultipleChannel; the blocked check below reads the static field
        // again.
        final int bindNetType = VpnStaticVariable.sBindNetType;// 指定绑定通路

        // The main proxy comes from the entry that getMutiProxyValueIndex picks for the main
        // channel index.
        final int mainIndex = wifiConfig.getMutiProxyValueIndex(false, wifiConfig.getMainChannelClbIndex());
        String proxy1Ip_Main = wifiConfig.getMutiProxyIP(mainIndex);
        int proxy1Port_Main = wifiConfig.getMutiProxyPort(mainIndex);
        int mutisetID_Main = wifiConfig.getMutisetID();

        // An empty config stays here unless the mobile path succeeds or it is later replaced by a
        // copy of wifiConfig.
        AccConfigFromCloud mobileConfig = new AccConfigFromCloud();

        // Starting with an invalid address and port 0 means the validity check after the branches
        // marks mobile down unless a real proxy was found.
        String proxy1Ip_Mobile = "0.0.0.0";
        int proxy1Port_Mobile = 0;

        // An invalid main proxy sets error 81002 and marks Wi-Fi down, but the run continues so
        // that mobile can replace it.
        boolean isMainProxyInvalid = !(proxy1Port_Main > 0 && IpUtils.isValidIpv4Address(proxy1Ip_Main));
        if (isMainProxyInvalid) {
            ReportEntity.sSpeedErrcode = 81002;
            VpnStaticVariable.sWifiRequestCloudStatus = 1;
        }

        wifiConfig.getMutiProxyNewIP();

        List<MutiProxyNewIpConfig> mobileProxyNewIpConfig = null;
        // Single Wi-Fi skips mobile preparation entirely. The mobile proxy stays at port 0, so the
        // later check marks mobile down in this mode every time, and the run ends in either the
        // both-down return or the Wi-Fi-only copy.
        if (isSingleWiFiAcc) {
            ReportEntity.sViceChannelSpeedErrcode = ReportEntity.sMainChannelSpeedErrcode;//蜂窝线路与Wi-Fi线路一致
            if (VpnStaticVariable.sWifiRequestCloudStatus == 1) {
                VpnStaticVariable.sDataRequestCloudStatus = 1;// 此时Wi-Fi线路设置失败,蜂窝线路也是失败的
            }
            ReportEntity.sViceClientIp = "-1000";
        } else {
            Logger.logVerbose(LOG_TAG + "prepareMultipleChannel BEGIN");
            // Binds the extra network for the mobile path; a nonzero result means no mobile
            // channel.
            ret = AccSpeedState.getInstance().prepareMultipleChannel(MnaContext.INSTANCE.getApplicationContext(), bindNetType);
            Logger.logVerbose(LOG_TAG + "prepareMultipleChannel END ret = " + ret);
            if (ret != SUCCESS_CODE) {
                // A blocked bind type returns at once with 80000 minus ret, stored as the vice
                // error; for ret 3 that is 79997. No event is reported and sSpeedErrcode is left
                // unchanged.
                if (checkBindNetTypeBlocked(VpnStaticVariable.sBindNetType)) {
                    return ReportEntity.sViceChannelSpeedErrcode = 80000 - ret;
                }
                //追加设置上报内容
                String clickTimeStr = String.valueOf(System.currentTimeMillis() / 1000);
                int errCode = 80000 - ret;
                String opCode = "get_netid_fail";
                String resultCode = String.valueOf(errCode);
                String finalClientip = "-1000";
                String channelCode = "-1000";
                String proxyIP = "-1000";
                String proxyPort = "-1000";
                String param = "-1000";
                // Reports the bind failure with "-1000" placeholders in every field that has no
                // value.
                MnaReportHelper.reportClickEvent(clickTimeStr, opCode, resultCode, finalClientip, channelCode, proxyIP, proxyPort, param);

                ReportEntity.sSpeedErrcode = errCode;
                ReportEntity.sViceChannelSpeedErrcode = errCode;// 报错码为：蜂窝bindId错误码
                VpnStaticVariable.sDataRequestCloudStatus = 1;// 蜂窝不通
                ReportEntity.sViceClientIp = "-1000";
            } else {
                Logger.logVerbose(LOG_TAG + "prepareMobileConfig BEGIN");
                mobileConfig = AccSpeedState.getInstance().prepareMobileConfig(appid, MnaContext.INSTANCE.getApplicationContext(), false);
                Logger.logVerbose(LOG_TAG + "prepareMobileConfig END");

                // Only a successful mobile config provides the vice proxy address and the new-IP
                // list used below.
                if (mobileConfig.errno == SUCCESS_CODE) {
                    ReportEntity.sViceClientIp = mobileConfig.getClientip();
                    ReportEntity.sViceChannelSpeedErrcode = SUCCESS_CODE;

                    final int viceIndex = mobileConfig.getMutiProxyValueIndex(false, mobileConfig.getMainChannelClbIndex());
                    proxy1Ip_Mobile = mobileConfig.getMutiProxyIP(viceIndex);
                    proxy1Port_Mobile = mobileConfig.getMutiProxyPort(viceIndex);
                    mobileProxyNewIpConfig = mobileConfig.getMutiProxyNewIP();
                } else {
                    Logger.logDebug(LOG_TAG + "prepareConfig prepareMobileConfig ret = " + mobileConfig.errno);
                    ReportEntity.sSpeedErrcode = mobileConfig.errno;
                    ReportEntity.sViceClientIp = String.valueOf(mobileConfig.errno);

                    // Error 81016 on a nubia or OPPO brand, or with WIFI_WIFI, returns at once.
                    // Other brands only report it, and sSpeedErrcode keeps the 81016 set above,
                    // because the chain below is skipped.
                    if (mobileConfig.errno == 81016) {
                        Logger.logVerbose(LOG_TAG + "MOBILE_UNAVAILABLE brand:" + Build.BRAND + ",isContains:" + Build.BRAND.contains("OPPO"));
                        if (Build.BRAND.contains("nubia") || Build.BRAND.contains("OPPO") ||
                                VpnStaticVariable.sBindNetType == AccSpeedState.WIFI_WIFI) {
                            Logger.logVerbose(LOG_TAG + "MOBILE_UNAVAILABLE");
                            return mobileConfig.errno;
                        }else {
                            String clickTimeStr = String.valueOf(System.currentTimeMillis() / 1000);
                            String opCode = "prepare_mobile_config_fail";
                            String resultCode = String.valueOf(mobileConfig.errno);
                            String finalClientip = "-1000";
                            String channelCode = "-1000";
                            String proxyIP = "-1000";
                            String proxyPort = "-1000";
                            String param = "-1000";
                            MnaReportHelper.reportClickEvent(clickTimeStr, opCode, resultCode, finalClientip, channelCode, proxyIP, proxyPort, param);
                        }
                    } else if(mobileConfig.errno != ResultCodes.ERR_NO_FD && mobileConfig.errno != ResultCodes.ERR_BIND_FAILED){
                        // Other errors are stored negated: errno 5 becomes -5.
                        ReportEntity.sSpeedErrcode = -mobileConfig.errno;
                    } else {
                        // The no-fd and bind-failed codes are offset the same way as bind failures
                        // above: errno 3 becomes 79997.
                        ReportEntity.sSpeedErrcode = 80000 - mobileConfig.errno;
                    }
                    // The vice error mirrors whatever sSpeedErrcode ended up as in the three
                    // branches above.
                    ReportEntity.sViceChannelSpeedErrcode = ReportEntity.sSpeedErrcode;// 报错码为：蜂窝获取通路信息错误码
                    VpnStaticVariable.sDataRequestCloudStatus = 1;// 蜂窝不通
                    ReportEntity.sViceClientIp = "-1000";
                }
            }
        }
        // 蜂窝代理地址无效则视为蜂窝不通
        if (proxy1Port_Mobile > 0 && IpUtils.isValidIpv4Address(proxy1Ip_Mobile)) {}
        else {
            // Every path that did not yield a usable mobile proxy is marked down here, including
            // single Wi-Fi mode and each failure branch above.
            VpnStaticVariable.sDataRequestCloudStatus = 1;// 蜂窝不通
        }

        // 多线程都走不通
        if (VpnStaticVariable.sWifiRequestCloudStatus == 1 && VpnStaticVariable.sDataRequestCloudStatus == 1) {
            // When both paths are down, the last error stored in sSpeedErrcode is returned and no
            // config is saved.
            Logger.logVerbose(LOG_TAG + "通路情况：Wi-Fi不通，4G不通");
            return ReportEntity.sSpeedErrcode;//提示不可加速
        }else if (VpnStaticVariable.sWifiRequestCloudStatus == 1 && VpnStaticVariable.sDataRequestCloudStatus == 0) {
            Logger.logVerbose(LOG_TAG + "通路情况：Wi-Fi不通，4G通");
            // With Wi-Fi down, the main config becomes a copy of the mobile one and the set id is
            // re-read from it. proxy1Ip_Main and proxy1Port_Main are not refreshed and only feed
            // the log line below.
            wifiConfig = mobileConfig.copy();
            mutisetID_Main = wifiConfig.getMutisetID();
        }else if(VpnStaticVariable.sWifiRequestCloudStatus == 0 && VpnStaticVariable.sDataRequestCloudStatus == 1) {
            Logger.logVerbose(LOG_TAG + "通路情况：Wi-Fi通，4G不通");
            // With mobile down, both configs point at the Wi-Fi settings, so the comparator sees
            // two equal configs.
            mobileConfig = wifiConfig.copy();//不走4G通路
        }

        // Set only when mobile preparation returned a non-empty list; otherwise the static field
        // keeps its earlier value.
        if (mobileProxyNewIpConfig != null && mobileProxyNewIpConfig.size() > 0) {
            VpnStaticVariable.sMobileMutiProxyNewIpConfig = mobileProxyNewIpConfig.get(0);
        }
        // The set id is checked after any replacement above, and 81023 returns before either
        // config is stored.
        if (!ProxyIpHelper.isSupportedNetType(mutisetID_Main)) {
            return 81023;
        }

        Long devkey = MnaContext.INSTANCE.getDeviceKey();

        Logger.logVerbose(LOG_TAG + " mc_prepare proxy1ip_main = " + proxy1Ip_Main + " proxy1ip_mobile = " + proxy1Ip_Mobile + " proxy1port_main = " + proxy1Port_Main + " proxy1port_mobile = " + proxy1Port_Mobile + ",mutisetId = " + mutisetID_Main + ",devkey = " + devkey);
        Logger.logDebug("mc_prepare" + " devkey:" + devkey);

        // Only with a comparator are the two configs stored in AccConfigManager; a null comparator
        // returns 81005 and leaves the stored configs as they were.
        if (accConfigComparator != null) {
            // 更新用于加速的acc配置
            AccConfigManager.INSTANCE.setWiFiAccConfig(wifiConfig);
            AccConfigManager.INSTANCE.set4GAccConfig(mobileConfig);
            return accConfigComparator.compare(wifiConfig, mobileConfig);
        }else {
            return 81005;
        }
    }

    /**
     * 当前绑定通路类型是否不可用于蜂窝通路
     * @return 不可用时为true
     */
    private boolean checkBindNetTypeBlocked(int bindNetType) {
        // && binds tighter than ||. This reads as (API 23 and no write-settings permission) or
        // WIFI_WIFI or ETHERNET_WIFI.
        return Build.VERSION.SDK_INT == Build.VERSION_CODES.M && !Settings.System.canWrite(MnaContext.INSTANCE.getApplicationContext()) ||
                bindNetType == AccSpeedState.WIFI_WIFI || bindNetType == AccSpeedState.ETHERNET_WIFI;
    }

    /**
     * bindFd and unbindFd delegate to AccSpeedState and return its result code unchanged.
     */
    public int bindFd(int fd) {
        return AccSpeedState.getInstance().bindFd(fd);
    }

    public void releaseNetwork() {
        AccSpeedState.getInstance().release(MnaContext.INSTANCE.getApplicationContext());
    }

    public int unbindFd(int fd) {
        return AccSpeedState.getInstance().unbindFd(fd);
    }

    /**
     * Returns null when reflection setup fails, or when a single Wi-Fi run needs network
     * preparation and it fails. Network preparation runs only for single Wi-Fi and only while
     * preparedNetwork is false; in every other case the mobile config is fetched directly.
     */
    public AccConfigFromCloud getMobileAccConfig(int appId, boolean isSingleWiFiAcc) {
        final boolean prepareReflectionSuccess = AccSpeedState.getInstance().initReflection();
        Logger.logDebug( LOG_TAG + "get4GSetId prepareReflectionSuccess:" + prepareReflectionSuccess);
        if (!prepareReflectionSuccess) return null;

        Logger.logDebug( LOG_TAG + "get4GSetId sPrepareNetworkStatus:" + AccSpeedState.preparedNetwork);
        if (!AccSpeedState.preparedNetwork && isSingleWiFiAcc) {
            VpnStaticVariable.sIsPrepareNetworkForeachShouldStopped = false;
            final int transportType = AccSpeedState.getInstance().getTransportType(MnaContext.INSTANCE.getApplicationContext(), VpnStaticVariable.sBindNetType);
            final boolean prepareNetworkSuccess =  AccSpeedState.getInstance().prepareNetwork(MnaContext.INSTANCE.getApplicationContext(), transportType);
            Logger.logDebug( LOG_TAG + "get4GSetId prepareNetworkSuccess:" + prepareNetworkSuccess);
            if (prepareNetworkSuccess) {
                // Once set, this flag makes later calls here and in prepareNetwork skip
                // preparation.
                AccSpeedState.preparedNetwork = true;
            }else
            {
                AccSpeedState.preparedNetwork = false;
                return null;
            }
        }
        AccConfigFromCloud cloudProxy = AccSpeedState.getInstance().prepareMobileConfig(appId, MnaContext.INSTANCE.getApplicationContext(), false);
        Logger.logDebug( LOG_TAG + "get4GSetId ret:" + cloudProxy.errno);
        return cloudProxy;
    }

    // 预绑定网络
    public boolean prepareNetwork() {
        // Returns false if reflection setup fails. While preparedNetwork is already true it
        // returns true without binding again; otherwise it clears the stop flag, binds for the
        // transport type chosen by sBindNetType, and records the outcome.
        final boolean prepareReflectionSuccess = AccSpeedState.getInstance().initReflection();
        Logger.logDebug( LOG_TAG + "prepareNetwork prepareReflectionSuccess:" + prepareReflectionSuccess);
        if (!prepareReflectionSuccess) return false;

        Logger.logDebug( LOG_TAG + "prepareNetwork sPrepareNetworkStatus:" + AccSpeedState.preparedNetwork);
        // The success flag is kept in AccSpeedState.preparedNetwork, so later calls skip binding
        // until it is cleared.
        if (!AccSpeedState.preparedNetwork) {
            VpnStaticVariable.sIsPrepareNetworkForeachShouldStopped = false;
            final int transportType = AccSpeedState.getInstance().getTransportType(MnaContext.INSTANCE.getApplicationContext(), VpnStaticVariable.sBindNetType);
            final boolean prepareNetworkSuccess =  AccSpeedState.getInstance().prepareNetwork(MnaContext.INSTANCE.getApplicationContext(), transportType);
            Logger.logDebug( LOG_TAG + "prepareNetwork prepareNetworkSuccess:" + prepareNetworkSuccess);
            if (prepareNetworkSuccess) {
                AccSpeedState.preparedNetwork = true;
            }else
            {
                AccSpeedState.preparedNetwork = false;
                return false;
            }
        }
        return true;
    }

    // 预绑定网络成功时为fd绑定网络，并上报预绑定结果
    public String diagnoseBindFd(String domain) {
        // Every call reports a "diag_bindfd_error" event with code "1", and the prepare result "1"
        // or "0" goes into the fifth argument, the slot other callers fill with a channel code.
        final boolean isPrepareNetwork = prepareNetwork();
        final int ret = 1;
        final String clickTime = String.valueOf(System.currentTimeMillis() / 1000);
        final String prepareResult = isPrepareNetwork ? "1" : "0";
        final String opType = "diag_bindfd_error";
        final String opCode = String.valueOf(ret);
        final String netClientip = "-1000";
        final String netChannelCode = "-1000";
        final String netNetCode = "-1000";
        final String netWorkCode = "-1000";
        MnaReportHelper.reportClickEvent(clickTime, opType, opCode, netClientip, prepareResult, netChannelCode, netNetCode, netWorkCode);
        if (isPrepareNetwork) {
            // On success the domain is resolved through AccSpeedState's mobile path and that
            // result is returned instead of the domain.
            return AccSpeedState.getInstance().getMobileSpeedIp(domain);
        }
        // When prepare fails, the domain is returned unchanged.
        return domain;
    }

    /**
     * Passes 0 as the second argument, as prepareAccConfig does, and adds the key.
     */
    public AccConfigFromCloud getAccConfigWithKey(int appId, String key) {
        return AccConfigManager.INSTANCE.getAccConf(appId, 0, key);
    }

    // 主动探活接口，用于检测移动网络是否可用
    public int checkMobileAvailable(int fd, int netId) {
        // DNS is tried at most twice through the given netId. An empty result both times gives
        // 81016.
        int tryTimes = 2;
        // Resolves the probe domain through the given netId and returns 81016 if both tries come
        // back empty. A non-IPv4 answer skips the connect and counts as success. The caller's fd
        // is reused for each connect and is not closed here, so the caller keeps ownership of it.
        String ip = "";
        // Trace: tryTimes 2, an empty answer leaves 1, and a second empty answer leaves 0 and ends
        // the loop with ip still empty.
        while (ip.isEmpty() && tryTimes > 0) {
            ip = IpUtils.getNetDomainFirstIp(PROBE_DOMAIN, netId);
            Logger.logVerbose( LOG_TAG + "mobileIsAvailableCheck baiduIp:" + ip + ",netid:"+ netId +",tcpFd:" + fd);
            tryTimes--;
        }
        if (ip.isEmpty()) {
            return 81016;
        }
        if (IpUtils.isValidIpv4Address(ip)) {
            int ret = -1;
            int tryRetry = 2;
            //使用ipv4 去connect一次,如果ret等于0,则该移动网络可用
            while (ret != 0 && tryRetry > 0) {
                // At most two connects to port 443, stopping at the first result of 0, each with a
                // 3000 timeout passed through to NetComm.
                ret = NetComm.doTcpConnect(ip, HTTPS_PORT, fd, 3000);
                Logger.logVerbose(LOG_TAG + "mobileIsAvailableCheck ret:" + ret + ",tcpFd:" + fd);
                tryRetry--;
            }
            if (ret != 0) {
                return 81016;
            }
        }
        return SUCCESS_CODE;
    }

    // 主动探活接口，用于检测非移动网络是否可用
    public int checkNetworkAvailable() {
        // Opens its own TCP fd; a result of 0 returns ERR_NO_FD before any DNS work. result starts
        // at 81015, so two empty DNS answers return 81015, while a non-IPv4 answer counts as
        // success without a connect.
        int fd = NetComm.getTcpFd(0);
        Logger.logVerbose( LOG_TAG + "networkIsAvailableCheck tcpFd:" + fd);
        if (fd == 0 ) {
            return ResultCodes.ERR_NO_FD;
        }
        int tryTimes = 2;
        String ip = "";
        while (ip.isEmpty() && tryTimes > 0) {
            ip = IpUtils.getDomainFirstIp(PROBE_DOMAIN);
            Logger.logVerbose( LOG_TAG + "networkIsAvailableCheck baiduIp:" + ip + ",tcpFd:" + fd);
            tryTimes--;
        }
        int result = 81015;
        if (!ip.isEmpty()) {
            if (IpUtils.isValidIpv4Address(ip)) {
                int ret = -1;
                int tryRetry = 2;
                //使用ipv4 去connect一次,如果ret等于0,则该网络可用
                while (ret != 0 && tryRetry > 0) {
                    ret = NetComm.doTcpConnect(ip, HTTPS_PORT, fd, 3000);
                    Logger.logVerbose(LOG_TAG + "networkIsAvailableCheck ret:" + ret + ",tcpFd:" + fd);
                    tryRetry--;
                }
                if (ret == 0) {
                    result = SUCCESS_CODE;
                }
            } else {
                result = SUCCESS_CODE;
            }
        }
        // Unlike checkMobileAvailable, this fd is created here, so it is closed here; values of 0
        // or below are not closed.
        if (fd > 0) {
            NetComm.closeFd(fd);
        }
        return result;
    }

    public  int  getMutisetId() {
        final String queryInfoStr = VpnComm.getMutiSetIdAndProxyIp();
        Logger.logVerbose(LOG_TAG + "getMutisetId queryInfoStr:" + queryInfoStr);
        final String[] valueArray = queryInfoStr.split(",");
        String mutisetId = "-1000";
        if (valueArray != null && valueArray.length >= 1) {
            mutisetId = valueArray[0];
        }
        return ConvertUtils.parseInt(mutisetId);
    }

    // 按加速模式检查对应的dt类型是否可用
    public  boolean isDtTypeAvailableByMode(int ids, int mode) {
        // Maps the mode to the data type of its primary network: for WIFI_4G this checks Wi-Fi,
        // while isDtTypeAvailableByChannel checks mobile. Modes not listed return true.
        if (mode == AccSpeedState.ETHERNET_WIFI) {
            return NetworkUtil.checkDtTypeAvailable(ids, NetworkUtil.DT_ETHERNET);
        }

        if (mode == AccSpeedState.WIFI_4G) {
            return NetworkUtil.checkDtTypeAvailable(ids, NetworkUtil.DT_WIFI);
        }

        if (mode == AccSpeedState.BLUETOOTH_WIFI) {
            return NetworkUtil.checkDtTypeAvailable(ids, NetworkUtil.DT_BLUETOOTH);
        }

        if (mode == AccSpeedState.WIFI_BLUETOOTH) {
            return NetworkUtil.checkDtTypeAvailable(ids, NetworkUtil.DT_WIFI);
        }

        if (mode == AccSpeedState.WIFI_WIFI) {
            return NetworkUtil.checkDtTypeAvailable(ids, NetworkUtil.DT_WIFI);
        }
        return true;
    }

    // 按通路检查对应的dt类型是否可用
    public boolean isDtTypeAvailableByChannel(int ids, int channel) {
        // Maps the channel to the data type of its secondary network, using the auxiliary types
        // for WIFI_BLUETOOTH and WIFI_WIFI; channels not listed return true.
        if (channel == AccSpeedState.ETHERNET_WIFI) {
            return NetworkUtil.checkDtTypeAvailable(ids, NetworkUtil.DT_WIFI);
        }

        if (channel == AccSpeedState.WIFI_4G) {
            return NetworkUtil.checkDtTypeAvailable(ids, NetworkUtil.DT_MOBILE);
        }

        if (channel == AccSpeedState.BLUETOOTH_WIFI) {
            return NetworkUtil.checkDtTypeAvailable(ids, NetworkUtil.DT_WIFI);
        }

        if (channel == AccSpeedState.WIFI_BLUETOOTH) {
            return NetworkUtil.checkDtTypeAvailable(ids, NetworkUtil.DT_BLUETOOTH_AUXILIARY);
        }

        if (channel == AccSpeedState.WIFI_WIFI) {
            return NetworkUtil.checkDtTypeAvailable(ids, NetworkUtil.DT_WIFI_AUXILIARY);
        }
        return true;
    }

    /**
     * requestVpnPermission calls onGranted only when the permission is already held, on the
     * caller's thread.
     */
    public interface VpnRequestCallback {
        void onGranted();
    }
}
