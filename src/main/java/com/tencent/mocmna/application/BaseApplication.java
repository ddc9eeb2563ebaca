/*
 * Bootstraps the app process. onCreate finds this process's entry by pid and runs setup only when
 * the process name equals the package name. In that process it registers four module initializers
 * with MnaContext. initCoreModules then brings up the event bus, network and signal listeners,
 * database, login, start-up report, download and install services, Bluetooth receiver and
 * predownload. Last, the whitelist download is handed to ThreadManager. The receiver and listener
 * objects are kept in fields so onTerminate can unregister those same instances.
 */
package com.tencent.mocmna.application;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.mna.MnaApplication;
import com.tencent.mna.ext.Config;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.lib.devices.DualWifiUtils;
import com.tencent.mna.lib.devices.ManufacturerUtil;
import com.tencent.mna.lib.utils.device.OSUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.update.TmsCoreInstall;
import com.tencent.mna.utils.manufacturer.VendorUtils;
import com.tencent.mna.utils.network.MobileUtil;
import com.tencent.mna.zhixin.ZhixinInfo;
import com.tencent.mocmna.bluetooth.BluetoothService;
import com.tencent.mocmna.database.LocalDataHelper;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.framework.login.AppLoginCallback;
import com.tencent.mocmna.framework.login.LoginManager;
import com.tencent.mocmna.framework.login.WxLoginChecker;
import com.tencent.mocmna.framework.login.WxLoginRetStore;
import com.tencent.mocmna.mvp.accelerate.oversea.DownloadNotificationsManager;
import com.tencent.mocmna.predownload.appinfo.CdnAppInfoProvider;
import com.tencent.mocmna.utils.NetworkChangeReceiver;
import com.tencent.onekey.OKHelper;

import java.util.List;

import unnamed.DownloadListenerManager;
import unnamed.DownloadService;
import unnamed.InstallService;
import unnamed.Logger;
import unnamed.NetworkMonitor;
import unnamed.PreDownloadManager;
import unnamed.QosOrderService;
import unnamed.SignalStrengthListener;
import unnamed.HandlerThreads;
import unnamed.TimeoutExceptionFixer;

public class BaseApplication extends MnaApplication {
    /**
     * Set from LeakCanary.install in initCoreModules and public so other code can watch objects
     * with it. It stays null in processes that skip setup.
     */
    public RefWatcher refWatcher;
    /**
     * Kept so onTerminate can pass this same listener with LISTEN_NONE to stop signal-strength
     * callbacks.
     */
    private SignalStrengthListener phoneStateListener;
    private TelephonyManager telephonyManager;
    /**
     * The instance registered in registerNetworkReceiver; unregisterReceiver in onTerminate needs
     * this same object.
     */
    private BroadcastReceiver networkReceiver;

    public static String DEFAULT_ERROR_CODE = "-1000";


    public static boolean sInitialized = false;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("cmocm" + "naApplication", "BaseApplication onCreate start");
        // "activity" is the string value of Context.ACTIVITY_SERVICE.
        ActivityManager activityManager = (ActivityManager)this.getSystemService("activity");
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // Scans the running processes for the one whose pid is this process's, to learn the
        // current process name.
        for(ActivityManager.RunningAppProcessInfo process : processes) {
            if(	(process.pid == android.os.Process.myPid())) {
                // 存在进程
                if(process.processName!=null&&process.processName.contains(this.getPackageName())) {
                    Logger.logFatal("Application initCore process: name:"+process.processName+" and id:"+process.pid);
                    // Only a process whose name equals the package name, ignoring case, runs
                    // setup. For package a.b, a process named a.b:push passes the contains check
                    // above and is logged, but it is skipped here.
                    if(process.processName.equalsIgnoreCase(this.getPackageName())){
                        // Each initializer is a Function0 handed to MnaContext.initModule, which
                        // decides when to invoke it. The flag is true for the first three and
                        // false for UnicomOrderDetectorInitializer.
                        MnaContext.INSTANCE.initModule(new ReportAccAppInitializer(this),true);
                        MnaContext.INSTANCE.initModule(new RightListInitializer(this),true);
                        MnaContext.INSTANCE.initModule(new NoticeListInitializer(this),true);
                        MnaContext.INSTANCE.initModule(new UnicomOrderDetectorInitializer(this),false);
                        initCoreModules();
                        startWhiteListLoad();
                        TimeoutExceptionFixer.fixTimeoutException();
                    }
                }
            }
        }
        Log.d("cmocm" + "naApplication", "BaseApplication onCreate end");
    }


    /**
     * Submits WhiteListLoader to ThreadManager's executor instead of running its HTTP fetches
     * inside onCreate.
     */
    private void startWhiteListLoad() {
        ThreadManager.getInstance().execute(new WhiteListLoader(this));
    }

    private void initCoreModules() {
        // Creates the bus and the main Handler. The Handler takes this thread's Looper, so this
        // call has to stay in the onCreate path on the main thread.
        AppEventBus.initEventBus();
        NetworkMonitor.refreshNetworkState(getApplicationContext());
        // 注册网络监听事件
        registerNetworkReceiver();
        //wifi连接监听
        NetworkChangeReceiver.register(MnaContext.INSTANCE.getApplicationContext());
        registerMobileSignalListener();
        LocalDataHelper.initDB(getApplicationContext());
        initVersionInfo();
        refWatcher = LeakCanary.install(this);
        HandlerThreads.initThreads();
        // the in-game call/notification blocker reads its settings through this context
        OKHelper.getInstance().initContext(this);
        // sign-in: the login library with the app's callbacks and store, then the auto re-login
        // of the stored user
        LoginManager.INSTANCE.init(WxLoginChecker.INSTANCE, WxLoginRetStore.INSTANCE, AppLoginCallback.INSTANCE);
        LoginManager.INSTANCE.autoLogin();
        Logger.logWarn("BaseApplication onCreate");
        // The start time is whole seconds since the epoch as text; for example, 5999 ms gives "5".
        // Together with start mode "0", it fills the start report sent next.
        ReportEntity.sStartTime = String.valueOf(System.currentTimeMillis() / 1000);
        ReportEntity.sStartMode = "0";
        MnaReportHelper.reportAppStart(ReportEntity.sStartMode, ReportEntity.sStartTime, ReportEntity.sVpnStatus, ReportEntity.sFirstErrno, ReportEntity.sGetErrno, ReportEntity.sMessageErrno, ReportEntity.sApplistIsCache);
        Logger.logFatal("publish_channel = " + MnaContext.INSTANCE.getChannelID());
        DownloadService.initialize(this);
        InstallService.init(this);
        DownloadNotificationsManager.init(this);

        // 如果选用无界面升级方式，在启动的时候初始化TMS core
        if (Config.isSwitchEnabled("noUI", false)) {
            TmsCoreInstall.initAntarcticContext(this);
        }
        //蓝牙相关，注册bluetoothservice广播
        BluetoothService.getInstance().registerStateReceiver(this);

        // init pre download manager
        PreDownloadManager.INSTANCE.init2(this);
        // The provider, listener factory and predicate are all set before enable() and
        // restartPreDownload(). NotAcceleratingPredicate allows predownload only while sIsAcc is false.
        PreDownloadManager.INSTANCE.setAppInfoProvider2(new CdnAppInfoProvider.CdnProviderFactory().newProvider());
        PreDownloadManager.INSTANCE.setDownloadListenerManagerFactory2(new DownloadListenerManager.Factory());
        PreDownloadManager.INSTANCE.setPreDownloadPredicate2(new NotAcceleratingPredicate(this));
        PreDownloadManager.INSTANCE.enable();
        PreDownloadManager.INSTANCE.restartPreDownload();
    }
    /**
     * Copies the version name and device key from MnaContext into QosOrderService. The key is
     * turned into text with String.valueOf.
     */
    private void initVersionInfo() {
        QosOrderService.setVersionName(MnaContext.INSTANCE.getVersionName());
        QosOrderService.setDeviceKey(String.valueOf(MnaContext.INSTANCE.getDeviceKey()));
    }

    /**
     * 注册网络监听处理
     */
    private void registerNetworkReceiver() {
        // This receiver from the receiver package is separate from the utils NetworkChangeReceiver
        // registered in initCoreModules; both are active at once.
        networkReceiver = new com.tencent.mocmna.receiver.NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The connectivity and Wi-Fi network-state actions are always added. Each device block
        // below adds its dual-Wi-Fi actions only when both the model check and the runtime support
        // check pass.
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        if (ManufacturerUtil.isSupportDualWifiDeviceOfOppo() && DualWifiUtils.isDualWifiSupportedForOppo(getApplicationContext())) {
            intentFilter.addAction("android.net.wifi2.STATE_CHANGE");
        }
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);

        //芝芯不需要注册该广播
        if (!ZhixinInfo.isZhixin()) {
            // Skipped when ZhixinInfo.isZhixin() is true, though the dual-Wi-Fi block below can
            // still add it. IntentFilter.addAction ignores an action already present, so an action
            // added by several blocks is kept once.
            intentFilter.addAction("android.intent.action.ANY_DATA_STATE");
        }
        //add asus dualwifi(vice wifi) adapter
        if (ManufacturerUtil.isSupportDualWifiDeviceOfAsus() && DualWifiUtils.isDualWifiSupportedForAsus()) {
            // Which pair of action names is used depends on OSUtils.isAndroidQVersion().
            intentFilter.addAction(OSUtils.isAndroidQVersion() ? "asus.net.vicewifi.WIFI_STATE_CHANGED" : "com.asus.wifi.WIFI_STATE_CHANGED");
            intentFilter.addAction(OSUtils.isAndroidQVersion() ? "asus.net.vicewifi.STATE_CHANGE" : "asus.net.wifi.STATE_CHANGE");
            intentFilter.addAction("android.intent.action.ANY_DATA_STATE");
        }

        // 增加双WiFi广播监听
        if (ManufacturerUtil.isSupportDualWifiDeviceOfXiaomi() && DualWifiUtils.isDualWifiSupportedForXiaomi(getApplicationContext())) {
            intentFilter.addAction("android.net.vicewifi.STATE_CHANGE");
        }

        // 增加黑鲨的双WiFi监听
        if (VendorUtils.isModelSurportForBlackShark() && VendorUtils.isDualWifiSupportedForBlackshark(getApplicationContext())) {
            intentFilter.addAction("android.net.vicewifi.STATE_CHANGE");
            intentFilter.addAction("android.net.wifi.SLAVE_STATE_CHANGE");
        }
        // 增加vivo双WiFi广播监听
        if (ManufacturerUtil.isSupportDualWifiDeviceOfVivo() && DualWifiUtils.isDualWifiSupportedForVivo(getApplicationContext())) {
            intentFilter.addAction("android.net.extwifi.STATE_CHANGE");
            intentFilter.addAction("android.net.extwifi.supplicant.STATE_CHANGE");
            intentFilter.addAction("vivo_smart_wifi_extwifi_is_available");
        }
        // 支持魅族手机的双卡双Wi-Fi功能，广播监听Wi—Fi切换
        if(VendorUtils.isModelSurportDualWifiForMeizu() && VendorUtils.isDualWifiSupportedForMeizu(getApplicationContext())) {
            intentFilter.addAction("android.net.vicewifi.STATE_CHANGE");
            intentFilter.addAction("android.net.vicewifi.CONFIGURATION_CHANGED");
        }
        // Registered on the Application, so it stays registered for the life of the process unless
        // onTerminate unregisters it.
        registerReceiver(networkReceiver, intentFilter);
    }

    private void registerMobileSignalListener() {
        MobileUtil.registerMobileSignalListener(getApplicationContext());
        telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        phoneStateListener = new SignalStrengthListener();
        // LISTEN_SIGNAL_STRENGTHS routes signal-strength changes to SignalStrengthListener.
        // MobileUtil registers its own listener separately just above.
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }


    /**
     * Undoes the network, signal and Bluetooth registrations made in initCoreModules. The platform
     * calls onTerminate only in emulated process environments, not on production devices.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        unregisterReceiver(networkReceiver);
        NetworkChangeReceiver.unregister(this);
        BluetoothService.getInstance().unregisterStateReceiver(this);
    }
}
