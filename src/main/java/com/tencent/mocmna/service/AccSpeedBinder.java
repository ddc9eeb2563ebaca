/*
 * Implements the AccSpeedService2 remote interface by forwarding to the owning AccSpeedService and
 * to the static state in VpnStaticVariable and ReportEntity. Clients register an AccSpeedListener,
 * which gets results as numeric codes through onSpeedChanged and onPingChanged; every notification
 * is skipped while no listener is registered. The start methods look up the requested appId in the
 * service's accAppList, store the match as the current app, then call startAccSpeedGame. setEntry
 * switches mode during an active acceleration, and setAppBoosted stops capture and reports the
 * end. isAppAccelerated, isRunning and getStatus read global flags directly.
 */
package com.tencent.mocmna.service;

import android.os.RemoteException;
import android.util.Log;

import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mna.update.MnaUpdateHelper;
import com.tencent.mna.update.SpecialModelUtils;
import com.tencent.mna.user.MnaUser;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccAppInfo;
import unnamed.AccModeManager;
import unnamed.AccReportUtils;
import unnamed.EventReporter;

// Binder exposing the acceleration service to clients
class AccSpeedBinder extends AccSpeedService2.Stub {
    final AccSpeedService service;

    AccSpeedBinder(AccSpeedService service) {
        this.service = service;
    }

    /**
     * Ends acceleration: stops capture first, records the current accType for reports, clears
     * sIsSwitch2TCloudProxy, reports an end_speed click if a current app is known, then sends
     * 10007 with the mode to the listener.
     */
    @Override
    public void setAppBoosted(String appId, boolean bStopService) throws RemoteException {
        Log.i("AccSpeedService:::",
                "AccSpeedService endAccSpeed appid =" + appId + ";bStopService = " + bStopService);
        service.stopCapture();
        ReportEntity.sAccSpeedMode = String.valueOf(service.accType);
        ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSpeedMode;
        VpnStaticVariable.sIsSwitch2TCloudProxy = false;
        if (VpnStaticVariable.sAccSpeedServiceAppInfo != null) {
            // Dividing the millisecond clock by 1000 gives whole seconds, e.g. 12345678 ms is sent
            // as "12345".
            MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "end_speed", "1", "-1000",
                    VpnStaticVariable.sAccSpeedServiceAppInfo.getAppId(), "-1000", "-1000", ReportEntity.sAccSpeedMode);
        }

        // This call is not wrapped, so a RemoteException from the listener leaves the method
        // before the update check and the delayed message below run.
        if (service.accSpeedListener != null) {
            service.accSpeedListener.onPingChanged(10007, service.accType);
        }
        // Only when the caller asks to stop the service: runs a silent update check on the
        // service, then posts message 100 to delayHandler after 300 ms.
        if (bStopService) {
            MnaUpdateHelper.INSTANCE.silentCheckUpdate(service, bStopService);
            service.delayHandler.sendEmptyMessageDelayed(100, 300);
        }
    }

    @Override
    public void setGlobalEnabled(boolean isUse4G) throws RemoteException {
        service.switchToMobileAcc(isUse4G);
    }

    /**
     * Always returns an empty string; no app state is read.
     */
    @Override
    public String getCurrentApp() throws RemoteException {
        return "";
    }

    @Override
    public int getSpeedLevel() {
        return MnaUser.INSTANCE.getLoginUserInfo().level;
    }

    /**
     * Runs prepareAcceleration and returns the package names from accAppList; a null or empty list
     * gives an empty list, and an unsupported model gets -10008 on the listener and a null result.
     */
    @Override
    public List<String> getNames() {
        Log.i("AccSpeedService:::", "requestGameList =");

        if (!SpecialModelUtils.isSurport()) {
            Log.i("AccSpeedService:::", "please check phone");
            if (service.accSpeedListener != null) {
                // The RemoteException is caught and printed so the null result still reaches the
                // caller.
                try {
                    service.accSpeedListener.onSpeedChanged(-10008);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        List<String> pkgNameList = new ArrayList<>();
        service.prepareAcceleration();
        if (service.accAppList != null && service.accAppList.size() > 0) {
            for (AccAppInfo appInfo : service.accAppList) {
                pkgNameList.add(appInfo.packageName);
            }
        }
        Log.i("AccSpeedService:::", "gameList size = " + pkgNameList.size());
        return pkgNameList;
    }

    /**
     * Acts only while sIsAcc is set, the VPN dt type is available and a current app with an appId
     * exists; otherwise the call does nothing and the listener hears nothing.
     */
    @Override
    public void setEntry(int mainAccType, String appID) throws RemoteException {
        int curNetType = WifiManagerWrapper.Companion.getInstance().getNetType(MnaContext.INSTANCE.getApplicationContext());
        NetworkUtil.DtTypeInfo dtTypeInfo = NetworkUtil.getDtTypeInfo(MnaContext.INSTANCE.getApplicationContext());
        int curDtType = dtTypeInfo.dtType;
        boolean vpnStatus = NetworkUtil.checkDtTypeAvailable(curDtType, NetworkUtil.DT_VPN);

        Log.i("AccSpeedService:::", "AccSpeedService hotSwitchAccMode curNetType:" + curNetType
                + ",curDtType:" + curDtType + ",preDtType:" + ";sIsAcc = " + VpnStaticVariable.sIsAcc + ";vpnstatus = " + vpnStatus);
        if (VpnStaticVariable.sIsAcc && vpnStatus && VpnStaticVariable.sAccSpeedServiceAppInfo != null
                && VpnStaticVariable.sAccSpeedServiceAppInfo.appId != null) {
            int newAccMode = AccModeManager.switchAccMode(MnaContext.INSTANCE.getApplicationContext(),
                    service.accType, curNetType, curDtType, VpnStaticVariable.sAccSpeedServiceAppInfo.appId, mainAccType);

            // A negative result from switchAccMode means the switch failed; accType, the report
            // fields and the listener stay as they were.
            if (newAccMode < 0) {
                Log.i("AccSpeedService:::", "hotSwitchAccMode is fail ");
                return;
            }
            // The new mode is copied into the service, the report fields, sRealAccType and the
            // normalized sUIAccType so every reader sees the same mode; getStatus returns
            // sRealAccType.
            service.accType = newAccMode;
            service.isSingleWiFiAcc = false;
            Log.i("AccSpeedService:::", "AccSpeedService mAccType = " + service.accType
                    + ";ReportEntity.sAccSpeedMode = " + ReportEntity.sAccSpeedMode);
            ReportEntity.sAccSpeedMode = String.valueOf(service.accType);
            ReportEntity.sAccSwitchModeProcess = ReportEntity.sAccSpeedMode;
            VpnStaticVariable.sRealAccType = service.accType;
            VpnStaticVariable.sUIAccType = AccModeManager.normalizeAccMode(service.accType);
            if (VpnStaticVariable.sAccSpeedServiceAppInfo != null) {
                String[] setAndProxyId = AccReportUtils.getSetAndProxyIds();
                // Reuses the start-acceleration report for the switch, with indexes 0 and 1 of
                // getSetAndProxyIds as the set and proxy ids and the main and vice channel
                // errcodes joined by an underscore, e.g. 0 and 3 give "0_3".
                EventReporter.reportStartAccSpeed(VpnStaticVariable.sAccSpeedServiceAppInfo.appId, ReportEntity.sAccSwitchModeProcess,
                        "0", String.valueOf(ReportEntity.sSpeedErrcode), ReportEntity.sAccStartTime,
                        ReportEntity.sSpeedIp, setAndProxyId[0], setAndProxyId[1], ReportEntity.sGetErrno,
                        (ReportEntity.sMainChannelSpeedErrcode + "_" + ReportEntity.sViceChannelSpeedErrcode),
                        "0", "0",
                        "0", ReportEntity.iplistCnt, ReportEntity.sSpeedTestFdBindFailed, "", "-1000");
            }
            // The listener gets 0 with the new mode; a RemoteException is printed and not
            // rethrown.
            if (service.accSpeedListener != null) {
                try {
                    service.accSpeedListener.onPingChanged(0, service.accType);
                    Log.i("AccSpeedService:::", "AccSpeedService mAccType = " + service.accType
                            + ";ReportEntity.sAccSpeedMode = " + ReportEntity.sAccSpeedMode);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            } else {
                Log.i("AccSpeedService:::", "AccSpeedService mIAccSpeedListener == null");
            }


        }
    }

    /**
     * The listener is stored even when null, which replaces any earlier listener so later
     * notifications are skipped.
     */
    @Override
    public void registerListener(AccSpeedListener listener) throws RemoteException {
        Log.d("AccSpeedService:::", "setAccSpeedListener");
        if (listener == null) {
            Log.d("AccSpeedService:::", "setAccSpeedListener accSpeedListener = null");
        }
        service.accSpeedListener = listener;
    }

    /**
     * Returns only the global sIsAcc flag; packageName does not affect the result.
     */
    @Override
    public boolean isAppAccelerated(String packageName) throws RemoteException {
        return VpnStaticVariable.sIsAcc;
    }

    /**
     * Prefers the app stored by this service and falls back to sAppInfo only while sIsAcc is set;
     * with neither, the result is an empty string, and a stored app whose appId is null gives
     * null.
     */
    @Override
    public String getSessionId() throws RemoteException {
        String appId = "";
        if (VpnStaticVariable.sAccSpeedServiceAppInfo != null) {
            appId = VpnStaticVariable.sAccSpeedServiceAppInfo.appId;
        } else {
            if (VpnStaticVariable.sIsAcc && VpnStaticVariable.sAppInfo != null) {
                appId = VpnStaticVariable.sAppInfo.appId;
            }
        }
        Log.i("AccSpeedService:::", "AccSpeedService getCurrentAccingGameAppID appid = " + appId);
        return appId;
    }

    /**
     * Returns the nick_name of the current login user.
     */
    @Override
    public String getServerAddress() {
        String nickName = MnaUser.INSTANCE.getLoginUserInfo().nick_name;
        Log.i("AccSpeedService:::", "AccSpeedService getVipNickName  = " + nickName);
        return nickName;
    }

    /**
     * True only when acceleration is active and sIsAccFromApp is also set.
     */
    @Override
    public boolean isRunning() throws RemoteException {
        Log.i("AccSpeedService:::", "isAccFromApp VpnStaticVariable.sIsAcc:" + VpnStaticVariable.sIsAcc
                + ",VpnStaticVariable.sIsAccFromApp:" + VpnStaticVariable.sIsAccFromApp);
        return VpnStaticVariable.sIsAcc && VpnStaticVariable.sIsAccFromApp;
    }

    /**
     * Starts acceleration for gameId with the given mode; setAppAccelerated follows the same steps
     * but passes -100 as the mode.
     */
    @Override
    public void setAppAcceleratedMode(String gameId, boolean bStartService, int mode) throws RemoteException {
        Log.i("AccSpeedService:::", "AccSpeedService startAccSpeedForMode gamePackage =" + gameId + ";VpnStaticVariable.sIsAcc = " + VpnStaticVariable.sIsAcc);
        if (!SpecialModelUtils.isSurport()) {
            Log.i("AccSpeedService:::", "please check phone");
            if (service.accSpeedListener != null) {
                service.accSpeedListener.onSpeedChanged(-10008); // 回调
            }
            return;
        }
        // While already accelerating, the request returns without any listener notification, so a
        // second start is ignored.
        if (VpnStaticVariable.sIsAcc) {
            return;
        }
        // shouldLaunchGame is recorded before the isServiceRunning check, so it changes even when
        // the call then returns early.
        service.shouldLaunchGame = bStartService;
        if (!service.isServiceRunning) {
            Log.e("AccSpeedService:::", "AccSpeedService mExistAccService =" + service.isServiceRunning);
            return;
        }
        // The first entry whose appId matches gameId by content wins; if none matches,
        // sAccSpeedServiceAppInfo keeps whatever an earlier call stored.
        if (service.accAppList != null && service.accAppList.size() > 0) {
            for (AccAppInfo appInfo : service.accAppList) {
                if (appInfo.appId.contentEquals(gameId)) {
                    service.pendingAppInfo = appInfo;
                    VpnStaticVariable.sAccSpeedServiceAppInfo = service.pendingAppInfo;
                    break;
                }
            }
        }

        // -10003 is sent and the start abandoned only if a listener is registered; without one,
        // startAccSpeedGame is still called.
        if (VpnStaticVariable.sAccSpeedServiceAppInfo == null && service.accSpeedListener != null) {
            Log.i("AccSpeedService:::", " VpnStaticVariable.sAccSpeedServiceAppInfo == null");
            service.accSpeedListener.onSpeedChanged(-10003);
            return;
        }
        service.startAccSpeedGame(bStartService, mode);
    }

    /**
     * Returns the raw mode in sRealAccType, which setEntry and SpeedSuccessHandler update, not the
     * normalized sUIAccType.
     */
    @Override
    public int getStatus() throws RemoteException {
        return VpnStaticVariable.sRealAccType;
    }

    /**
     * Same flow as setAppAcceleratedMode, passing -100 as the mode to startAccSpeedGame, the same
     * value AccAppResetTask passes.
     */
    @Override
    public void setAppAccelerated(String gameId, boolean bStartService) throws RemoteException {
        Log.i("AccSpeedService:::", "AccSpeedService startAccSpeed gamePackage =" + gameId + ";VpnStaticVariable.sIsAcc = " + VpnStaticVariable.sIsAcc);
        if (!SpecialModelUtils.isSurport()) {
            Log.i("AccSpeedService:::", "please check phone");
            if (service.accSpeedListener != null) {
                service.accSpeedListener.onSpeedChanged(-10008); // 回调
            }
            return;
        }
        if (VpnStaticVariable.sIsAcc) {
            return;
        }
        service.shouldLaunchGame = bStartService;
        if (!service.isServiceRunning) {
            Log.e("AccSpeedService:::", "AccSpeedService mExistAccService =" + service.isServiceRunning);
            return;
        }
        if (service.accAppList != null && service.accAppList.size() > 0) {
            for (AccAppInfo appInfo : service.accAppList) {
                if (appInfo.appId.contentEquals(gameId)) {
                    service.pendingAppInfo = appInfo;
                    VpnStaticVariable.sAccSpeedServiceAppInfo = service.pendingAppInfo;
                    break;
                }
            }
        }

        if (VpnStaticVariable.sAccSpeedServiceAppInfo == null && service.accSpeedListener != null) {
            Log.i("AccSpeedService:::", " VpnStaticVariable.sAccSpeedServiceAppInfo == null");
            service.accSpeedListener.onSpeedChanged(-10003);
            return;
        }
        service.startAccSpeedGame(bStartService, -100);
    }

    /**
     * Only runs silentCheckUpdate with the stop flag false; no capture is stopped and no
     * acceleration flag is cleared here.
     */
    @Override
    public void stopAcc() throws RemoteException {
        MnaUpdateHelper.INSTANCE.silentCheckUpdate(service, false);
    }
}
