/*
 * Turns numeric messages from the acceleration pipeline into state changes on AccSpeedService and
 * calls on its accSpeedListener. Failure codes stop capture and report a negative error to the
 * listener, progress values are rescaled to a percentage, and PVP messages pass their payload
 * through. Slower work, such as the mode hot switch and PVP storage, goes to ThreadManager, with
 * this handler as the route back to the service. Each listener call is skipped when
 * accSpeedListener is null, and a RemoteException from the listener is only printed.
 */
package com.tencent.mocmna.service;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.mna.ext.ThreadManager;
import com.tencent.mna.report.ReportEntity;
import com.tencent.mocmna.service.entity.PvpInfoForExternal;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.AccReportUtils;
import unnamed.EventReporter;
import unnamed.Logger;

/**
 * 加速过程中的消息处理类。
 */
class AccSpeedHandler extends Handler {
    AccSpeedService service;

    AccSpeedHandler(AccSpeedService service) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so
        // messages are handled on that thread and construction fails on a thread without a Looper.
        super();
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        String ret = null;
        String[] setAndProxyIds;
        switch (msg.what) {
            // Success handling lives in the service itself; this case sends nothing to the
            // listener.
            case 0:
                Logger.logWarn("MSG_SPEED_SUCCESS");
                service.handleSpeedSuccess();
                break;

            case 1:
                try {
                    // Capture is stopped before the listener hears of the failure, and it is
                    // stopped even when no listener is registered.
                    service.stopCapture();
                    ret = (String) msg.obj;
                    // An absent or empty error string is reported to the listener as 0.
                    if (ret == null || ret.length() == 0) {
                        ret = "0";
                    }
                    Log.i("AccSpeedService:::", "MSG_SPEED_FAILED err = " + ret);
                    if (service.accSpeedListener != null) {
                        service.accSpeedListener.onSpeedFailed(Integer.valueOf(ret));
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 13:
                try {
                    Log.i("AccSpeedService:::", "MSG_VPN_RUN_EXCEPTION");
                    service.stopCapture();
                    if (service.accSpeedListener != null) {
                        service.accSpeedListener.onSpeedFailed(-10007);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 12:
                try {
                    Log.i("AccSpeedService:::", "MSG_VPN_INTERFACE_STATUS");
                    service.stopCapture();
                    if (service.accSpeedListener != null) {
                        service.accSpeedListener.onSpeedFailed(-10005);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            // Message codes 7, 8 and 18 share one path and report the same -10005 as code 12.
            case 7:
            case 8:
            case 18:
                try {
                    Log.i("AccSpeedService:::", "ACC_SPEED_VPN_FAIL errno:" + msg.what);
                    service.stopCapture();
                    if (service.accSpeedListener != null) {
                        service.accSpeedListener.onSpeedFailed(-10005);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 5:
                try {
                    Log.i("AccSpeedService:::", "MSG_REQUEST_FILTER_IP_FAILED");
                    service.stopCapture();
                    if (service.accSpeedListener != null) {
                        service.accSpeedListener.onSpeedFailed(-10012);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;

            case 2:
                // The reset runs only while acceleration is flagged active, so repeated stop
                // messages change nothing. It sets accType to -1 and clears the in-progress,
                // VPN-occupied and success flags together.
                if (VpnStaticVariable.sIsAcc) {
                    Log.i("AccSpeedService:::", "AccSpeedService MSG_SEND_STOP_MSG_TO_UI mAccType = " + service.accType);
                    service.accType = -1;
                    service.accInProgress = false;
                    VpnStaticVariable.sIsVpnOccupied = false;
                    VpnStaticVariable.sIsAcc = false;
                    AccSpeedService.sIsAccSuccess = false;
                }
                break;

            case 6:
                Log.i("AccSpeedService:::", "mHandler Integer.parseInt((String) msg.obj)  " + (Integer) msg.obj);
                // Scales the raw value with integer division, treating 150 as 100 percent. For
                // example, 75 gives 75*100/150 = 50, and 100 gives 66. Here msg.obj must be an
                // Integer, unlike the String payloads of other cases.
                int accProgressRate = ((((Integer) msg.obj) * 100) / 150);
                service.handleAccResult(accProgressRate);
                if (service.accSpeedListener != null) {
                    try {
                        service.accSpeedListener.onSpeedProgress(accProgressRate);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 16:
                // The hot-switch check queries device and network state, so it runs on a
                // ThreadManager thread rather than on the handler's thread.
                ThreadManager.getInstance().execute(new AccTypeSwitchTask(this));
                break;

            case 100:
                // A stop request takes effect only if the static sNeedStopSelf flag is set at the
                // moment this message is handled.
                if (AccSpeedService.sNeedStopSelf) {
                    Log.i("AccSpeedService:::", "AccSpeedService stopSelf");
                    service.stopSelf();
                }
                break;

            case 27:
                // The payload may be null; PvpInfoSaveTask then returns without doing anything.
                final PvpInfoForExternal pvpInfoForExternal = (PvpInfoForExternal) msg.obj;
                ThreadManager.getInstance().execute(new PvpInfoSaveTask(this, pvpInfoForExternal));
                break;

            case 28:
                if (service.accSpeedListener != null) {
                    try {
                        Log.i("AccSpeedService:::", "MSG_PVP_START");
                        service.accSpeedListener.onPvpStart();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 20:
                if (service.accSpeedListener != null) {
                    try {
                        ret = (String) msg.obj;
                        // An empty or missing status is reported as 2.
                        if (ret == null || ret.length() == 0) {
                            ret = "2";
                        }
                        Log.i("AccSpeedService:::", "MSG_PVP_STATUS = " + ret);
                        service.accSpeedListener.onPvpStatus(Integer.valueOf(ret));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 22:
                if (service.accSpeedListener != null) {
                    try {
                        // The effect string is forwarded unchanged, including when it is null.
                        Log.i("AccSpeedService:::", "MSG_PVP_EFFECT = " + (String) msg.obj);
                        service.accSpeedListener.onPvpEffect((String) msg.obj);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 21:
                if (service.accSpeedListener != null) {
                    try {
                        ret = (String) msg.obj;
                        // An empty or missing cost is reported as 0.
                        if (ret == null || ret.length() == 0) {
                            ret = "0";
                        }
                        service.accSpeedListener.onPvpCost(Integer.valueOf(ret));
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 25:
                String qosResult = (String) msg.obj;
                Logger.logWarn("MSG_HANDLE_QOS_RESULT qosResult:" + qosResult);
                // Only the exact string "1" counts as a QoS success: progress jumps to 100 and
                // callback code 10006 is sent. Any other value, including null, skips both steps.
                if ("1".equals(qosResult)) {
                    service.handleAccResult(100);
                    service.notifyCallbackCode(10006);
                }
                // 上报加速结果
                if (VpnStaticVariable.sAccSpeedServiceAppInfo != null) {
                    // The report fires only when an app is recorded in sAccSpeedServiceAppInfo. It
                    // sends "0" as the result for a QoS success and the raw qosResult otherwise,
                    // and it reads the first two entries returned by getSetAndProxyIds.
                    setAndProxyIds = AccReportUtils.getSetAndProxyIds();
                    EventReporter.reportStartAccSpeed(
                            VpnStaticVariable.sAccSpeedServiceAppInfo.appId,
                            ReportEntity.sAccSwitchModeProcess,
                            "1".equals(qosResult) ? "0" : qosResult,
                            String.valueOf(ReportEntity.sSpeedErrcode),
                            ReportEntity.sAccStartTime,
                            ReportEntity.sSpeedIp,
                            setAndProxyIds[0],
                            setAndProxyIds[1],
                            ReportEntity.sGetErrno,
                            ReportEntity.sMainChannelSpeedErrcode + "_" + ReportEntity.sViceChannelSpeedErrcode,
                            "0",
                            "0",
                            "0",
                            ReportEntity.iplistCnt,
                            ReportEntity.sSpeedTestFdBindFailed,
                            "",
                            "-1000");
                }
                break;
            default:
                break;
        }
    }
}
