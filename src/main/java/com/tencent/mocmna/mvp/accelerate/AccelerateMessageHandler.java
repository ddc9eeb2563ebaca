/*
 * Turns integer message codes from the acceleration and VPN side into UI and state changes on
 * AccelerateFragment. Each case reads or writes the fragment's package-private fields, such as
 * isAcc, realAccType and the Bluetooth counters, and then calls one of its handlers. Speed
 * failures are funnelled into handleSpeedFailed with a fixed code per message. Stop messages also
 * stop capture, may restart a VPN and report the session. As a Handler built with the no-argument
 * constructor, it runs every case on the looper of the thread that created it.
 */
package com.tencent.mocmna.mvp.accelerate;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mna.ext.Config;
import com.tencent.mna.lib.devices.WifiManagerWrapper;
import com.tencent.mna.lib.utils.ConvertUtils;
import com.tencent.mna.lib.utils.network.IpUtils;
import com.tencent.mna.report.MnaReportHelper;
import com.tencent.mna.utils.network.NetworkUtil;
import com.tencent.mnavpncomm.wrapper.VpnComm;
import com.tencent.mocmna.bluetooth.BluetoothService;
import com.tencent.mocmna.framework.MnaContext;
import com.tencent.mocmna.vpn.VpnStaticVariable;

import unnamed.DownloadDisplayText;
import unnamed.Logger;
import unnamed.QosOrderService;
import unnamed.R;
import unnamed.HandlerThreads;
import unnamed.UnicomOrderService;

class AccelerateMessageHandler extends Handler {

    /**
     * Shared with BluetoothReconnectTask, which reaches the fragment through this field to bump
     * its retry counter.
     */
    final AccelerateFragment fragment;

    AccelerateMessageHandler(AccelerateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case 0: {
                Logger.logWarn("MSG_SPEED_SUCCESS");
                // The error flag is cleared before handleSpeedSuccess runs, so the success path
                // never sees a stale error from an earlier attempt.
                fragment.hasAccError = false;
                fragment.handleSpeedSuccess();
            } break;

            case 1: {
                Logger.logWarn("MSG_SPEED_FAILED");
                // msg.obj must be a String holding a decimal int. Anything else throws out of
                // handleMessage.
                int connectResultCode = Integer.parseInt((String) msg.obj);
                fragment.handleSpeedFailed(connectResultCode);
            } break;

            case 2: {
                Logger.logWarn("MSG_SEND_STOP_MSG_TO_UI stopCapture begin mIsAcc:" + fragment.isAcc);
                // The UI and capture teardown run only if acceleration is active. The VPN-restart
                // check and the end report below run on every stop message.
                if (fragment.isAcc) {
                    WifiManagerWrapper netManager = WifiManagerWrapper.Companion.getInstance();
                    Context appContext = MnaContext.INSTANCE.getApplicationContext();
                    int networkType = netManager.getNetType(appContext);
                    // The UI is switched to the not-accelerating state for the current network
                    // type before capture is stopped.
                    fragment.updateModeUI(false, networkType);
                    if (fragment.hasPresenter()) {
                        // The fragment's own stopCapture runs only when a real acc type has been
                        // set. The presenter's stopCapture runs whenever a presenter exists.
                        // Without a presenter, isAcc stays true.
                        if (fragment.realAccType != -1) {
                            Logger.logWarn("MSG_SEND_STOP_MSG_TO_UI stopCapture");
                            fragment.stopCapture();
                        }
                        if (fragment.hasPresenter()) {
                            AccelerateContract.AcceleratePresenter presenter = (AccelerateContract.AcceleratePresenter) fragment.getPresenter();
                            presenter.stopCapture();
                        }
                        fragment.isAcc = false;
                    }
                }

                // Parse config: "ckVpn" with default ""
                String keepVpnConfig = Config.readConfig("ckVpn", "");
                String[] configParts = keepVpnConfig.split("_");
                // The second underscore-separated field of "ckVpn" decides the restart check, and
                // it defaults to "1" when absent. For example, "1_2" gives 2 > 0, so the check
                // runs, while "1_0" gives 0, so it is skipped.
                boolean shouldKeepVpn = ConvertUtils.parseInt(ConvertUtils.getSafeValueFromArray(configParts, 1, "1")) > 0;

                if (shouldKeepVpn) {
                    Context appContext = MnaContext.INSTANCE.getApplicationContext();
                    String vpnIp = NetworkUtil.getVpnIp(appContext);

                    if (VpnStaticVariable.sIsVpnOccupied && !"10.2.0.1".equalsIgnoreCase(vpnIp)
                            && IpUtils.isValidIpv4Address(vpnIp)) {
                        Logger.logDebug("vpn restart vpnip = " + vpnIp);
                        VpnStaticVariable.sIsVpnOccupied = false;
                        fragment.postDelayedRefresh();

                        // The report's name field is the current Unix time in whole seconds.
                        long currentTime = System.currentTimeMillis() / 1000L;
                        MnaReportHelper.reportClickEvent(String.valueOf(currentTime), "reStartVpn", "1", "-1000", "-1000", "-1000", "-1000", "-1000");
                    }
                }

                // Runs even when isAcc was already false, so each stop message produces an
                // end-of-speed report.
                fragment.reportEndAccSpeed();
            } break;

            case 3: {
                fragment.handleSpeedFailed(81007);
                // Notification id 1000 is fixed, so repeated proxy failures post the notification
                // under the same id.
                fragment.showNotification(1000,
                        fragment.loadString(R.string.common_reminder_title),
                        fragment.loadString(R.string.proxy_server_breakdown));
            } break;

            case 5: {
                fragment.handleSpeedFailed(81008);
            } break;

            case 6: {
                // msg.obj must be a non-null Integer, because the cast unboxes it.
                int speedStatus = (Integer) msg.obj;

                // The speed status (CapCapture.sendSpeedStatus): the start's progress, 150 when done.
                // In 4G mode, 15 adds a resource message before the progress is set.
                if (VpnStaticVariable.sIs4gMode) {
                    if (speedStatus == 15) {
                        String vipMsg = fragment.loadString(R.string.base_vip_allocate_resources);
                        fragment.showMessage(vipMsg);
                    }
                }
                fragment.setProgress(speedStatus);
            } break;

            case 7: {
                fragment.handleSpeedFailed(81009);
            } break;

            case 8: {
                fragment.handleSpeedFailed(81010);
            } break;

            case 9: {
                fragment.handleVpnLongTimeClose();
            } break;

            case 11: {
                fragment.showWifiDisconnected(false);
            } break;

            case 12: {
                fragment.handleSpeedFailed(81025);
            } break;

            case 13: {
                fragment.handleSpeedFailed(81013);
            } break;

            case 15: {
                // When the status check flag is set, the message is only logged and nothing is
                // reported.
                if (VpnStaticVariable.sIsCheckVpnStatus) {
                    Logger.logWarn("vpn status is valid");
                    return;
                }

                Logger.logWarn("vpn status is not valid");
                // currentApp must be set, because its app id is the fifth field of the
                // "vpn_invalid" report.
                String gameId = fragment.currentApp.getAppId();
                MnaReportHelper.reportClickEvent(String.valueOf(System.currentTimeMillis() / 1000L), "vpn_invalid", "1", "-1000", gameId, "-1000", "-1000", "-1000");
            } break;

            case 16: {
                String titleStr = (String) msg.obj;
                fragment.showErrorCode(titleStr);
            } break;

            case 17: {
                BluetoothService btService = BluetoothService.getInstance();
                BluetoothAdapter btAdapter = btService.getAdapter();
                boolean isBtEnabled = btAdapter.isEnabled();

                // With Bluetooth off, the stop and the reminder happen only once.
                // bluetoothReminderShown blocks repeats until SaveBluetoothStateTask clears it on
                // reconnect.
                if (!isBtEnabled) {
                    Logger.logWarn("bluetooth MSG_BLUETOOTH_RECV_ERROR lost , but bluetooth is not enabled\uff0cmHasBlueToothDisconnected\uff1a" + fragment.bluetoothReminderShown);
                    boolean alreadyRemind = fragment.bluetoothReminderShown;
                    if (!alreadyRemind) {
                        VpnComm.stopBluetooth();
                        fragment.wifiDisconnectReminder.setVisibility(View.VISIBLE);
                        fragment.network4GText.setVisibility(View.GONE);
                        fragment.bluetoothReminderShown = true;
                    }
                } else {
                    // With Bluetooth on, each message schedules a reconnect 3000 ms later, and
                    // BluetoothReconnectTask increments bluetoothCheckCount. Once the count passes
                    // 600, the reminder shows and pending reconnects are cancelled instead.
                    int retryCount = fragment.bluetoothCheckCount;
                    int maxRetry = 600;
                    if (retryCount > maxRetry) {
                        Logger.logWarn("bluetooth MSG_BLUETOOTH lost , but count exceed:" + fragment.bluetoothCheckCount);
                        fragment.wifiDisconnectReminder.setVisibility(View.VISIBLE);
                        HandlerThreads.cancelReconnects();
                    } else {
                        Runnable reconnectTask = new BluetoothReconnectTask(AccelerateMessageHandler.this);
                        int delayMs = 3000;
                        HandlerThreads.postReconnect(reconnectTask, delayMs);
                    }
                }
            } break;

            case 18: {
                fragment.handleSpeedFailed(81020);
            } break;

            case 19: {
                Logger.logWarn("VpnConstants.MSG_VPN_STATUS sync");
                Intent intent = new Intent("com.tencent.cmocmna.accelerate.status");
                Activity activity = fragment.getActivity();
                // getActivity is null while the fragment is detached, and then the status
                // broadcast is skipped.
                if (activity != null) {
                    activity.sendBroadcast(intent);
                }
            } break;

            case 23: {
                Logger.logWarn("MSG_UPDATE_OPERATOR_INFO");
                // Without a presenter, the operator-info message is dropped. Otherwise the
                // presenter gets the network type as read at the moment of handling.
                if (fragment.hasPresenter()) {
                    WifiManagerWrapper netManager = WifiManagerWrapper.Companion.getInstance();
                    Context appContext = MnaContext.INSTANCE.getApplicationContext();
                    int networkType = netManager.getNetType(appContext);
                    AccelerateContract.AcceleratePresenter presenter = (AccelerateContract.AcceleratePresenter) fragment.getPresenter();
                    presenter.updateNetworkInfo(networkType);
                }
            } break;

            case 24: {
                if (msg != null) {
                    // The error code arrives in arg1, not obj. Zero means no error.
                    int errorCode = msg.arg1;
                    int lastClickedMode = fragment.lastClickedMode;
                    String logMsg = "MSG_NETWORK_STATUS erro = " + errorCode + ",mLastClickedMode = " + lastClickedMode;
                    Logger.logDebug(logMsg);

                    // The Wi-Fi reminder is touched only when mode 11 was the last one clicked.
                    // For any other mode, this message changes nothing on screen.
                    if (11 == lastClickedMode) {
                        boolean hasError = errorCode != 0;
                        if (hasError) {
                            fragment.wifiDisconnectReminder.setVisibility(View.VISIBLE);
                        } else {
                            fragment.wifiDisconnectReminder.setVisibility(View.GONE);
                        }
                    }
                }
            } break;

            case 25: {
                String qosResult = (String) msg.obj;
                String logPrefix = "MSG_HANDLE_QOS_RESULT qosResult:";
                String logMsg = logPrefix + qosResult;
                Logger.logDebug(logMsg);

                // Only the exact string "1" counts as success. A null or any other result goes to
                // handleQosFailed together with QosOrderService's failed step and message.
                boolean isSuccess = "1".equals(qosResult);
                if (isSuccess) {
                    fragment.handleQosSuccess();
                } else {
                    // The failed step and message are read from QosOrderService when this message
                    // is handled, not when it was sent.
                    int errorStep = QosOrderService.getErrorStep();
                    String errorMsg = QosOrderService.getErrorMsg();
                    fragment.handleQosFailed(qosResult, errorStep, errorMsg);
                }
            } break;

            case 26: {
                String unicomData = (String) msg.obj;
                boolean isUnicomOrder = UnicomOrderService.isOrderStatusTwoOrThree(unicomData);

                // The unicom flag is applied only while accelerating. If acceleration is not
                // running, the result is discarded.
                if (fragment.isAcc) {
                    fragment.setIsUnicomAcc(isUnicomOrder);
                }
            } break;

            case 29: {
                String toastMsg = (String) msg.obj;
                Logger.logWarn("MSG_SHOW_TOAST:" + toastMsg);
                // The toast text comes from msg.obj as a String. The false argument is passed
                // unchanged to showCustomToast.
                fragment.showCustomToast(toastMsg, false);
            } break;

            case 30: {
                // msg.obj must be a DownloadDisplayText, or the cast throws.
                DownloadDisplayText speedInfo = (DownloadDisplayText) msg.obj;
                fragment.updateDownloadEffect(speedInfo);
            } break;
        }
    }
}
