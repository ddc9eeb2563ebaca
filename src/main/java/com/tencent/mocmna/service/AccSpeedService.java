package com.tencent.mocmna.service;

import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.utils.device.DeviceInfo;
import com.tencent.mocmna.application.AppEventBus;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mna.ext.ThreadManager;
import com.tencent.mocmna.utils.AppPackageUtils;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import unnamed.AccAppInfo;
import unnamed.AccModeManager;
import unnamed.NetworkChangeEvent;

/**
 * The acceleration service that other apps bind to (AccSpeedService2 through AccSpeedBinder):
 * it keeps the game list (also written to AppDataContentProvider), starts and stops the CapCapture
 * VPN for a game, and reports progress and results to the registered AccSpeedListener.
 */
public class AccSpeedService extends Service {
    private static final String TAG = "AccSpeedService:::";

    public static boolean sIsAccSuccess = false;
    public static boolean sNeedStopSelf = false;
    public static boolean isRunning = false;

    int accType = -1;
    boolean accInProgress = false;
    boolean isSingleWiFiAcc = false;
    AccSpeedListener accSpeedListener;
    AccSpeedHandler delayHandler;
    List<AccAppInfo> accAppList;
    AccAppInfo pendingAppInfo;
    boolean shouldLaunchGame = false;
    boolean isServiceRunning = false;
    Intent vpnServiceIntent;
    String lastPingValue = "-1000";
    String previousPingValue = "-1000";

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        delayHandler = new AccSpeedHandler(this);
        isServiceRunning = true;
        isRunning = true;
        if (AppEventBus.getEventBus() != null && !AppEventBus.getEventBus().isRegistered(this)) {
            AppEventBus.getEventBus().register(this);
        }
        ThreadManager.getInstance().execute(new GameListRequester(this));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new AccSpeedBinder(this);
    }

    @Override
    public void onDestroy() {
        Log.i(TAG, "onDestroy");
        isServiceRunning = false;
        isRunning = false;
        if (AppEventBus.getEventBus() != null) {
            AppEventBus.getEventBus().unregister(this);
        }
        stopCapture();
        delayHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Loads the game list when the service has none yet. */
    void prepareAcceleration() {
        if (accAppList == null || accAppList.isEmpty()) {
            new GameListRequester(this).run();
        }
    }

    /** Starts the VPN for VpnStaticVariable.sAccSpeedServiceAppInfo; mode -100 picks the mode for the network. */
    void startAccSpeedGame(boolean launchGame, int mode) {
        if (accInProgress || VpnStaticVariable.sAccSpeedServiceAppInfo == null) {
            return;
        }
        shouldLaunchGame = launchGame;
        int curNetType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        if (DeviceInfo.isNetWorkOffline(curNetType)) {
            notifySpeedFailed(-10002);
            return;
        }
        accType = mode != -100 ? mode
                : AccModeManager.getAccMode(curNetType, DeviceInfo.isWiFiNetWork(curNetType), VpnStaticVariable.sIs4gMode);
        accInProgress = true;
        sIsAccSuccess = false;
        VpnStaticVariable.sIsAccFromApp = true;
        VpnStaticVariable.sRealAccType = accType;
        VpnStaticVariable.sUIAccType = AccModeManager.normalizeAccMode(accType);
        ReportEntity.sAccSpeedMode = String.valueOf(accType);
        ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSpeedMode;
        ReportEntity.sAccStartTime = String.valueOf(System.currentTimeMillis());
        Log.i(TAG, "startAccSpeedGame appId=" + VpnStaticVariable.sAccSpeedServiceAppInfo.appId + ",accType=" + accType);
        ThreadManager.getInstance().execute(new CapCaptureStarter(this));
    }

    /** Stops the VPN (CapCapture listens for "<package>.STOPVPN"). */
    void stopCapture() {
        Log.i(TAG, "stopCapture");
        accInProgress = false;
        sendBroadcast(new Intent(getPackageName() + ".STOPVPN").setPackage(getPackageName()));
    }

    void switchToMobileAcc(boolean isUse4G) {
        VpnStaticVariable.sIs4gMode = isUse4G;
        if (VpnStaticVariable.sIsAcc) {
            delayHandler.sendEmptyMessage(16);
        }
    }

    void handleSpeedSuccess() {
        sIsAccSuccess = true;
        VpnStaticVariable.sIsAcc = true;
        ThreadManager.getInstance().execute(new SpeedSuccessHandler(this));
        if (accSpeedListener != null) {
            try {
                accSpeedListener.onPingChanged(0, accType);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (shouldLaunchGame && VpnStaticVariable.sAccSpeedServiceAppInfo != null) {
            shouldLaunchGame = false;
            AppPackageUtils.launchAppFromInfo(this, VpnStaticVariable.sAccSpeedServiceAppInfo);
        }
    }

    /** Progress of the start in percent; 100 ends the start. */
    void handleAccResult(int progress) {
        if (progress >= 100) {
            accInProgress = false;
        }
    }

    void notifyCallbackCode(int code) {
        if (accSpeedListener != null) {
            try {
                accSpeedListener.onSpeedChanged(code);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    private void notifySpeedFailed(int code) {
        if (accSpeedListener != null) {
            try {
                accSpeedListener.onSpeedFailed(code);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    void reportNetworkChange(int oldNetType, int newNetType, int oldDtType, int newDtType, String lastMode, String curMode) {
        String appId = VpnStaticVariable.sAccSpeedServiceAppInfo != null ? VpnStaticVariable.sAccSpeedServiceAppInfo.appId : "-1000";
        ThreadManager.getInstance().execute(new NetChangeReporter(this, oldNetType, oldDtType, newNetType, newDtType,
                appId, lastMode + "_" + curMode));
    }

    /** Replaces the game list that AppDataContentProvider gives other apps. */
    void insertAppList(List<AccAppInfo> list) {
        Uri uri = Uri.parse("content://" + getPackageName() + ".service.provider.AppDataContentProvider/appdatas");
        getContentResolver().delete(uri, null, null);
        if (list == null) {
            return;
        }
        for (AccAppInfo info : list) {
            ContentValues values = new ContentValues();
            values.put("name", info.appName);
            values.put("packagename", info.packageName);
            values.put("iconurl", info.appIconUrl);
            values.put("appid", info.appId);
            getContentResolver().insert(uri, values);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void networkChange(NetworkChangeEvent event) {
        if (!VpnStaticVariable.sIsAcc) {
            return;
        }
        reportNetworkChange(event.lastNetType, event.netType, event.lastDtType, event.dtType,
                ReportEntity.sAccSpeedMode, ReportEntity.sAccSwitchModeProcess);
        delayHandler.sendEmptyMessage(16);
    }
}
